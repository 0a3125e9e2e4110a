/*
 * Binds nine views of the sign-in layout into SignInActivity's fields and clears them on unbind.
 * Every lookup uses findRequiredView, so a missing id fails at bind. Several field names differ
 * from their ids: et_phone fills etPhone, password fills etpassword, register_err_note fills
 * registerErrNote, btn_log fills btnLog, tv_forget_password fills forgetPassword and tv_error
 * fills tvError.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for each lookup; castView then converts it to the field's
   * declared type, and a view of another class is reported with the quoted field name in the
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = (View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = (Button) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = (View) finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = (View) finder.findRequiredView(source, R.id.password, "field 'etpassword'");
    target.etpassword = (EditText) finder.castView(view, R.id.password, "field 'etpassword'");
    view = (View) finder.findRequiredView(source, R.id.register_err_note, "field 'registerErrNote'");
    target.registerErrNote = (LinearLayout) finder.castView(view, R.id.register_err_note, "field 'registerErrNote'");
    view = (View) finder.findRequiredView(source, R.id.btn_log, "field 'btnLog'");
    target.btnLog = (Button) finder.castView(view, R.id.btn_log, "field 'btnLog'");
    view = (View) finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
    target.btnRegister = (Button) finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view = (View) finder.findRequiredView(source, R.id.tv_forget_password, "field 'forgetPassword'");
    target.forgetPassword = (TextView) finder.castView(view, R.id.tv_forget_password, "field 'forgetPassword'");
    view = (View) finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = (TextView) finder.castView(view, R.id.tv_error, "field 'tvError'");
  }

  /**
   * Clears the same nine fields that bind set, so none keeps a view after unbinding.
   */
  @Override public void unbind(T target) {
    target.textHeadTitle = null;
    target.btnBack = null;
    target.etPhone = null;
    target.etpassword = null;
    target.registerErrNote = null;
    target.btnLog = null;
    target.btnRegister = null;
    target.forgetPassword = null;
    target.tvError = null;
  }
}
