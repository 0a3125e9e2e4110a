/*
 * Binds the views of the registration-completion screen to the fields of a FinishRegisterActivity,
 * and clears them again. bind looks up each view by its resource ID in the given source, casts it
 * to the field's type and assigns it. unbind sets the same eleven fields back to null, so it
 * belongs after bind once the screen is finished with its views. The string passed with each
 * lookup names the target field, and the finder uses it when it reports a problem.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class FinishRegisterActivity$$ViewBinder<T extends FinishRegisterActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup here is required. A missing ID makes findRequiredView throw instead of leaving
     * the field null, and castView reports a view of the wrong type using the same description.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = (Button) finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
        target.etMessage = (EditText) finder.castView(view, R.id.et_message, "field 'etMessage'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = (EditText) finder.castView(view, R.id.et_password, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.register_err_note, "field 'registerErrNote'");
        target.registerErrNote = (LinearLayout) finder.castView(view, R.id.register_err_note, "field 'registerErrNote'");
        view = finder.findRequiredView(source, R.id.finish_register_next, "field 'finishRegisterNext'");
        target.finishRegisterNext = (Button) finder.castView(view, R.id.finish_register_next, "field 'finishRegisterNext'");
        view = finder.findRequiredView(source, R.id.btn_get_code, "field 'getCode'");
        target.getCode = (Button) finder.castView(view, R.id.btn_get_code, "field 'getCode'");
        view = finder.findRequiredView(source, R.id.saveLevel, "field 'saveLevel'");
        target.saveLevel = (TextView) finder.castView(view, R.id.saveLevel, "field 'saveLevel'");
        view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
        target.tvError = (TextView) finder.castView(view, R.id.tv_error, "field 'tvError'");
        view = finder.findRequiredView(source, R.id.saveLevelview, "field 'saveLevelview'");
        target.saveLevelview = (LinearLayout) finder.castView(view, R.id.saveLevelview, "field 'saveLevelview'");
    }

    /**
     * Drops the references taken in bind so the target no longer holds its views. The activity
     * reads these fields without null checks, so none of its view code may run after this call.
     */
    @Override public void unbind(T target) {
        target.textHeadTitle = null;
        target.btnBack = null;
        target.tvPhone = null;
        target.etMessage = null;
        target.etPassword = null;
        target.registerErrNote = null;
        target.finishRegisterNext = null;
        target.getCode = null;
        target.saveLevel = null;
        target.tvError = null;
        target.saveLevelview = null;
    }
}
