/*
 * Binds the update-phone activity's views. bind looks up each required view in source by id, casts
 * it to the field's widget type and assigns it to the target. The quoted field names label any
 * lookup or cast error. unbind clears the same fields. bind must run before the activity touches
 * any of these fields.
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
 * T is bounded by UpdatePhoneActivity so that bind can write that activity's package-private view
 * fields directly.
 */
public class UpdatePhoneActivity$$ViewBinder<T extends UpdatePhoneActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each step is a ButterKnife findRequiredView followed by castView. A view id that is absent
     * from source, or a view of the wrong type, fails the bind instead of leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = (LinearLayout) finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
        view = finder.findRequiredView(source, R.id.et_new_phone, "field 'etNewPhone'");
        target.etNewPhone = (EditText) finder.castView(view, R.id.et_new_phone, "field 'etNewPhone'");
        view = finder.findRequiredView(source, R.id.et_phone_code, "field 'etPhoneCode'");
        target.etPhoneCode = (EditText) finder.castView(view, R.id.et_phone_code, "field 'etPhoneCode'");
        view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode'");
        target.btnGetCode = (Button) finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
        view = finder.findRequiredView(source, R.id.et_log_password, "field 'etLogPassword'");
        target.etLogPassword = (EditText) finder.castView(view, R.id.et_log_password, "field 'etLogPassword'");
        view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
        target.tvError = (TextView) finder.castView(view, R.id.tv_error, "field 'tvError'");
        view = finder.findRequiredView(source, R.id.register_err_note, "field 'registerErrNote'");
        target.registerErrNote = (LinearLayout) finder.castView(view, R.id.register_err_note, "field 'registerErrNote'");
        view = finder.findRequiredView(source, R.id.btn_update_phone_confirm, "field 'btnUpdatePhoneConfirm'");
        target.btnUpdatePhoneConfirm = (Button) finder.castView(view, R.id.btn_update_phone_confirm, "field 'btnUpdatePhoneConfirm'");
        view = finder.findRequiredView(source, R.id.maskLayerView, "field 'maskLayerView'");
        target.maskLayerView = (RelativeLayout) finder.castView(view, R.id.maskLayerView, "field 'maskLayerView'");
    }

    /**
     * Nulls the same fields that bind assigned, so the target keeps no references to its views
     * after unbinding.
     */
    @Override public void unbind(T target) {
        target.btnBack = null;
        target.textHeadTitle = null;
        target.etNewPhone = null;
        target.etPhoneCode = null;
        target.btnGetCode = null;
        target.etLogPassword = null;
        target.tvError = null;
        target.registerErrNote = null;
        target.btnUpdatePhoneConfirm = null;
        target.maskLayerView = null;
    }
}
