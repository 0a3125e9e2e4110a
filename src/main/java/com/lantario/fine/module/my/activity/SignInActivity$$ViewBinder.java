/*
 * Generated ButterKnife binder for SignInActivity. bind looks up each of the nine annotated views
 * in the source by resource id, casts it to the field's declared type and assigns it to the
 * target. unbind clears the same nine fields. bind must run before the activity touches any of
 * these fields, and the fields here have to match the @Bind fields in SignInActivity one for one.
 */
package com.lantario.fine.module.my.activity;

import android.view.View;

import butterknife.ButterKnife;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes binding
     * fail at once instead of leaving a null field. The quoted description names the field in that
     * error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.textHeadTitle = finder.castView((View) finder.findRequiredView(source, com.lantario.fine.R.id.textHeadTitle, "field 'textHeadTitle'"), com.lantario.fine.R.id.textHeadTitle, "field 'textHeadTitle'");
        target.btnBack = finder.castView((View) finder.findRequiredView(source, com.lantario.fine.R.id.btnBack, "field 'btnBack'"), com.lantario.fine.R.id.btnBack, "field 'btnBack'");
        target.etPhone = finder.castView((View) finder.findRequiredView(source, com.lantario.fine.R.id.et_phone, "field 'etPhone'"), com.lantario.fine.R.id.et_phone, "field 'etPhone'");
        target.etpassword = finder.castView((View) finder.findRequiredView(source, com.lantario.fine.R.id.password, "field 'etpassword'"), com.lantario.fine.R.id.password, "field 'etpassword'");
        target.registerErrNote = finder.castView((View) finder.findRequiredView(source, com.lantario.fine.R.id.register_err_note, "field 'registerErrNote'"), com.lantario.fine.R.id.register_err_note, "field 'registerErrNote'");
        target.btnLog = finder.castView((View) finder.findRequiredView(source, com.lantario.fine.R.id.btn_log, "field 'btnLog'"), com.lantario.fine.R.id.btn_log, "field 'btnLog'");
        target.btnRegister = finder.castView((View) finder.findRequiredView(source, com.lantario.fine.R.id.btn_register, "field 'btnRegister'"), com.lantario.fine.R.id.btn_register, "field 'btnRegister'");
        target.forgetPassword = finder.castView((View) finder.findRequiredView(source, com.lantario.fine.R.id.tv_forget_password, "field 'forgetPassword'"), com.lantario.fine.R.id.tv_forget_password, "field 'forgetPassword'");
        target.tvError = finder.castView((View) finder.findRequiredView(source, com.lantario.fine.R.id.tv_error, "field 'tvError'"), com.lantario.fine.R.id.tv_error, "field 'tvError'");
    }

    /**
     * Nulls each field so the target no longer holds the views after unbinding; any field added to
     * bind must also be cleared here.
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
