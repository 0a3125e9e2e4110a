/*
 * Wires FindPasswordActivity1's six view fields to views looked up by id in the given source, and
 * clears those fields again on unbind. Each field is resolved with a find call followed by a cast
 * call.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class FindPasswordActivity1$$ViewBinder<T extends FindPasswordActivity1> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call is given a field description that ButterKnife reports if the id is
   * missing. castView then converts the found view to the type of the target field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.register_err_note, "field 'registerErrNote'");
    target.registerErrNote = finder.castView(view, R.id.register_err_note, "field 'registerErrNote'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding its views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.etCode = null;
    target.btnNext = null;
    target.registerErrNote = null;
    target.tvError = null;
  }
}
