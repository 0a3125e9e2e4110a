/*
 * Connects the views of the FindPasswordActivity0 layout to that activity's six @Bind fields. bind
 * finds each view by resource id in the source and casts it to the field's type, throwing with the
 * quoted field description when an id is missing or the type does not match. unbind clears all six
 * fields.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class FindPasswordActivity0$$ViewBinder<T extends FindPasswordActivity0> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.register_err_note, "field 'registerErrNote'");
    target.registerErrNote = finder.castView(view, R.id.register_err_note, "field 'registerErrNote'");
    view = finder.findRequiredView(source, R.id.btn_log, "field 'btnLog'");
    target.btnLog = finder.castView(view, R.id.btn_log, "field 'btnLog'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
  }

  /**
   * After unbind, textHeadTitle, btnBack, etPhone, registerErrNote, btnLog and tvError are null
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.textHeadTitle = null;
    target.btnBack = null;
    target.etPhone = null;
    target.registerErrNote = null;
    target.btnLog = null;
    target.tvError = null;
  }
}
