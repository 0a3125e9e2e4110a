/*
 * Connects each annotated view field of the rent-info activity to the view with the matching
 * layout id, and clears those fields again. bind finds each id with findRequiredView, casts the
 * view to the field's declared type with castView, and stores it on the target. unbind sets the
 * same thirteen fields back to null. bind must run after the activity's content view is set,
 * because every lookup runs against that layout.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

/**
 * T is bounded by the activity type, so the binder can assign the activity's package-private
 * fields directly.
 */
public class InputRentInfoActivity$$ViewBinder<T extends com.lantario.fine.activity.InputRentInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The quoted description passed with each id is the text ButterKnife puts in its error if that
     * id is absent from the layout. A single missing id stops the whole bind.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btnBack2, "field 'btnBack2'");
        target.btnBack2 = finder.castView(view, R.id.btnBack2, "field 'btnBack2'");
        view = finder.findRequiredView(source, R.id.textHeadTitle2, "field 'textHeadTitle2'");
        target.textHeadTitle2 = finder.castView(view, R.id.textHeadTitle2, "field 'textHeadTitle2'");
        view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
        target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
        view = finder.findRequiredView(source, R.id.et_mobileNumber, "field 'etMobileNumber'");
        target.etMobileNumber = finder.castView(view, R.id.et_mobileNumber, "field 'etMobileNumber'");
        view = finder.findRequiredView(source, R.id.et_Name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_Name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.et_IdCard, "field 'etIdCard'");
        target.etIdCard = finder.castView(view, R.id.et_IdCard, "field 'etIdCard'");
        view = finder.findRequiredView(source, R.id.next_inputTime, "field 'nextInputTime'");
        target.nextInputTime = finder.castView(view, R.id.next_inputTime, "field 'nextInputTime'");
        view = finder.findRequiredView(source, R.id.err_text, "field 'errText'");
        target.errText = finder.castView(view, R.id.err_text, "field 'errText'");
        view = finder.findRequiredView(source, R.id.llErr, "field 'llErr'");
        target.llErr = finder.castView(view, R.id.llErr, "field 'llErr'");
        view = finder.findRequiredView(source, R.id.et_check_code, "field 'etCheckCode'");
        target.etCheckCode = finder.castView(view, R.id.et_check_code, "field 'etCheckCode'");
        view = finder.findRequiredView(source, R.id.iv_codeNumber, "field 'ivCodeNumber'");
        target.ivCodeNumber = finder.castView(view, R.id.iv_codeNumber, "field 'ivCodeNumber'");
        // codeView is declared as a plain View, so it is assigned without a castView step.
        view = finder.findRequiredView(source, R.id.code_view, "field 'codeView'");
        target.codeView = view;
        view = finder.findRequiredView(source, R.id.ll_checkcode, "field 'llCheckcode'");
        target.llCheckcode = finder.castView(view, R.id.ll_checkcode, "field 'llCheckcode'");
    }

    /**
     * Called through ButterKnife.unbind from the activity's onDestroy. Any code that reads these
     * fields afterwards gets null.
     */
    @Override public void unbind(T target) {
        target.btnBack2 = null;
        target.textHeadTitle2 = null;
        target.layoutHeader = null;
        target.etMobileNumber = null;
        target.etName = null;
        target.etIdCard = null;
        target.nextInputTime = null;
        target.errText = null;
        target.llErr = null;
        target.etCheckCode = null;
        target.ivCodeNumber = null;
        target.codeView = null;
        target.llCheckcode = null;
    }
}
