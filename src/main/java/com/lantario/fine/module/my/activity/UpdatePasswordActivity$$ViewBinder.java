/*
 * Wires the password-change screen's widgets into the activity's fields and releases them again.
 * bind runs once per inflated layout: it looks up each of twelve views by resource id and casts it
 * to the field's type. unbind clears the same twelve fields so the activity no longer holds the
 * views. The two methods must stay in step with the activity's @Bind fields.
 */
package com.lantario.fine.module.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

/**
 * Typed to the activity so that bind and unbind can assign its package-visible fields directly.
 */
public class UpdatePasswordActivity$$ViewBinder<T extends com.lantario.fine.module.my.activity.UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; only the cast result is kept in the target.
        View view;
        // findRequiredView throws with the quoted field description if the layout lacks the id,
        // and castView throws if the view is not of the declared type. A layout change therefore
        // fails here at bind time rather than later as a null field.
        view = (View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = (LinearLayout) finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = (View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
        view = (View) finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
        target.etOldPassword = (EditText) finder.castView(view, R.id.et_old_password, "field 'etOldPassword'");
        view = (View) finder.findRequiredView(source, R.id.et_new_password_input, "field 'etNewPasswordInput'");
        target.etNewPasswordInput = (EditText) finder.castView(view, R.id.et_new_password_input, "field 'etNewPasswordInput'");
        view = (View) finder.findRequiredView(source, R.id.et_new_password_confirm, "field 'etNewPasswordConfirm'");
        target.etNewPasswordConfirm = (EditText) finder.castView(view, R.id.et_new_password_confirm, "field 'etNewPasswordConfirm'");
        view = (View) finder.findRequiredView(source, R.id.register_err_note, "field 'registerErrNote'");
        target.registerErrNote = (LinearLayout) finder.castView(view, R.id.register_err_note, "field 'registerErrNote'");
        view = (View) finder.findRequiredView(source, R.id.btn_update_password_confirm, "field 'btnUpdatePasswordConfirm'");
        target.btnUpdatePasswordConfirm = (Button) finder.castView(view, R.id.btn_update_password_confirm, "field 'btnUpdatePasswordConfirm'");
        view = (View) finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
        target.tvError = (TextView) finder.castView(view, R.id.tv_error, "field 'tvError'");
        view = (View) finder.findRequiredView(source, R.id.tv_toast, "field 'tvToast'");
        target.tvToast = (TextView) finder.castView(view, R.id.tv_toast, "field 'tvToast'");
        view = (View) finder.findRequiredView(source, R.id.maskLayerView, "field 'maskLayerView'");
        target.maskLayerView = (RelativeLayout) finder.castView(view, R.id.maskLayerView, "field 'maskLayerView'");
        // saveLevel and saveLevelview are the strength label and its container, which the
        // activity's text watcher updates.
        view = (View) finder.findRequiredView(source, R.id.saveLevel, "field 'saveLevel'");
        target.saveLevel = (TextView) finder.castView(view, R.id.saveLevel, "field 'saveLevel'");
        view = (View) finder.findRequiredView(source, R.id.saveLevelview, "field 'saveLevelview'");
        target.saveLevelview = (LinearLayout) finder.castView(view, R.id.saveLevelview, "field 'saveLevelview'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind assigns; a field added to bind needs a matching line here.
        target.btnBack = null;
        target.textHeadTitle = null;
        target.etOldPassword = null;
        target.etNewPasswordInput = null;
        target.etNewPasswordConfirm = null;
        target.registerErrNote = null;
        target.btnUpdatePasswordConfirm = null;
        target.tvError = null;
        target.tvToast = null;
        target.maskLayerView = null;
        target.saveLevel = null;
        target.saveLevelview = null;
    }
}
