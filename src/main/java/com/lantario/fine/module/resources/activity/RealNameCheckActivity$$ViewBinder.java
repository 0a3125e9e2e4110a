/*
 * Looks up the eight views of the real-name check screen inside a source and stores each one, cast
 * to its widget type, in the matching field of the target activity. unbind clears those same eight
 * fields. The activity must call bind before it touches any of these fields, because they stay
 * null until then. Every lookup is required, so if the layout lacks one of these ids, binding
 * fails instead of leaving that field null.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class RealNameCheckActivity$$ViewBinder<T extends RealNameCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btnBack2, "field 'btnBack2'");
    target.btnBack2 = (Button) finder.castView(view, R.id.btnBack2, "field 'btnBack2'");
    view = (View) finder.findRequiredView(source, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    target.textHeadTitle2 = (TextView) finder.castView(view, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    view = (View) finder.findRequiredView(source, R.id.inputName, "field 'inputName'");
    target.inputName = (EditText) finder.castView(view, R.id.inputName, "field 'inputName'");
    view = (View) finder.findRequiredView(source, R.id.inputIdCard, "field 'inputIdCard'");
    target.inputIdCard = (EditText) finder.castView(view, R.id.inputIdCard, "field 'inputIdCard'");
    view = (View) finder.findRequiredView(source, R.id.checkName, "field 'checkName'");
    target.checkName = (Button) finder.castView(view, R.id.checkName, "field 'checkName'");
    view = (View) finder.findRequiredView(source, R.id.errText, "field 'errText'");
    target.errText = (TextView) finder.castView(view, R.id.errText, "field 'errText'");
    // The view id is spelled err_tip while the field is errTip, so renaming either side means
    // keeping this pair matched by hand.
    view = (View) finder.findRequiredView(source, R.id.err_tip, "field 'errTip'");
    target.errTip = (LinearLayout) finder.castView(view, R.id.err_tip, "field 'errTip'");
    view = (View) finder.findRequiredView(source, R.id.realName_title, "field 'realName_title'");
    target.realName_title = (TextView) finder.castView(view, R.id.realName_title, "field 'realName_title'");
  }

  /**
   * Nulls exactly the references that bind set, so the activity no longer holds its views after
   * unbinding. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.btnBack2 = null;
    target.textHeadTitle2 = null;
    target.inputName = null;
    target.inputIdCard = null;
    target.checkName = null;
    target.errText = null;
    target.errTip = null;
    target.realName_title = null;
  }
}
