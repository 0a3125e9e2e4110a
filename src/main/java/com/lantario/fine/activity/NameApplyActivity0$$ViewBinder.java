/*
 * Binds the seven views of the real-name application screen to the activity's fields, and clears
 * them again. bind looks up each view by resource id in the source and casts it to the type of the
 * field that receives it. unbind sets every one of those fields back to null.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class NameApplyActivity0$$ViewBinder<T extends NameApplyActivity0> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted field name
        // only labels that error. The cast target, such as LinearLayout, EditText or TextView,
        // comes from the type of the field being assigned.
        view = finder.findRequiredView(source, R.id.backHome, "field 'backHome'");
        target.backHome = finder.castView(view, R.id.backHome, "field 'backHome'");
        view = finder.findRequiredView(source, R.id.et_realyName, "field 'etRealyName'");
        target.etRealyName = finder.castView(view, R.id.et_realyName, "field 'etRealyName'");
        view = finder.findRequiredView(source, R.id.et_IDCard, "field 'etIDCard'");
        target.etIDCard = finder.castView(view, R.id.et_IDCard, "field 'etIDCard'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view = finder.findRequiredView(source, R.id.err_text, "field 'errText'");
        target.errText = finder.castView(view, R.id.err_text, "field 'errText'");
        view = finder.findRequiredView(source, R.id.err_note, "field 'errNote'");
        target.errNote = finder.castView(view, R.id.err_note, "field 'errNote'");
        view = finder.findRequiredView(source, R.id.back_name, "field 'backName'");
        target.backName = finder.castView(view, R.id.back_name, "field 'backName'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the target's hold on the old view tree, so the target should
        // not read these fields after unbind.
        target.backHome = null;
        target.etRealyName = null;
        target.etIDCard = null;
        target.btnSubmit = null;
        target.errText = null;
        target.errNote = null;
        target.backName = null;
    }
}
