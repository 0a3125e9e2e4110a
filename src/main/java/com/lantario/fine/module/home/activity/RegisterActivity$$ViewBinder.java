/*
 * Connects RegisterActivity's title, back button, phone input, next button, login and agreement
 * links, and error note with its message text to its fields by resource id. It also clears all of
 * them when unbound. bind takes each view from source through the finder and casts it to the
 * field's declared type. The string passed with each id names the target field and is used when
 * that view is missing or of the wrong type. bind has to run after the activity's layout is set,
 * because the required views must already exist in source.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class RegisterActivity$$ViewBinder<T extends com.lantario.fine.module.home.activity.RegisterActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = (LinearLayout) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    // The layout id et_phone goes to the field named phone, and the ids register_next, tv_xieyi
    // and register_err_note go to registerNext, xieyi and registerErrNote. Names in the layout and
    // in the class do not always match.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phone'");
    target.phone = (EditText) finder.castView(view, R.id.et_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.register_next, "field 'registerNext'");
    target.registerNext = (Button) finder.castView(view, R.id.register_next, "field 'registerNext'");
    view = finder.findRequiredView(source, R.id.tv_log, "field 'tvLog'");
    target.tvLog = (TextView) finder.castView(view, R.id.tv_log, "field 'tvLog'");
    view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'xieyi'");
    target.xieyi = (TextView) finder.castView(view, R.id.tv_xieyi, "field 'xieyi'");
    view = finder.findRequiredView(source, R.id.register_err_note, "field 'registerErrNote'");
    target.registerErrNote = (LinearLayout) finder.castView(view, R.id.register_err_note, "field 'registerErrNote'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = (TextView) finder.castView(view, R.id.tv_error, "field 'tvError'");
  }

  /**
   * Nulls the same eight fields that bind filled, in the same order.
   */
  @Override public void unbind(T target) {
    target.textHeadTitle = null;
    target.btnBack = null;
    target.phone = null;
    target.registerNext = null;
    target.tvLog = null;
    target.xieyi = null;
    target.registerErrNote = null;
    target.tvError = null;
  }
}
