/*
 * Connects RegisterActivity's @Bind fields to its layout. bind finds each required id in source,
 * casts the view to the field's type and assigns it to target, stopping with an error that names
 * the field if an id is absent; unbind sets the same eight fields back to null.
 */
package com.lantario.fine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order, so a failure on one id leaves the fields before it already
    // assigned.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.et_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.register_next, "field 'registerNext'");
    target.registerNext = finder.castView(view, R.id.register_next, "field 'registerNext'");
    view = finder.findRequiredView(source, R.id.tv_log, "field 'tvLog'");
    target.tvLog = finder.castView(view, R.id.tv_log, "field 'tvLog'");
    view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'xieyi'");
    target.xieyi = finder.castView(view, R.id.tv_xieyi, "field 'xieyi'");
    view = finder.findRequiredView(source, R.id.register_err_note, "field 'registerErrNote'");
    target.registerErrNote = finder.castView(view, R.id.register_err_note, "field 'registerErrNote'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field, so a field added to one method must be added to the other.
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
