/*
 * Copies the views of the second add-card screen into the fields of an AddBankCardActivity2 and
 * clears them again. Each line in bind finds a view under source by id through the finder, which
 * requires it to exist, then casts it to the declared field type. The quoted field name describes
 * the field if either step fails. unbind nulls the same ten fields.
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

public class AddBankCardActivity2$$ViewBinder<T extends AddBankCardActivity2> implements ButterKnife.ViewBinder<T> {
    public AddBankCardActivity2$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each binding stands alone, so the order of these lines has no effect on the result.
        target.btnBack = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.btnBack, "field \'btnBack\'"), R.id.btnBack, "field \'btnBack\'");
        target.textHeadTitle = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.textHeadTitle, "field \'textHeadTitle\'"), R.id.textHeadTitle, "field \'textHeadTitle\'");
        target.tvCardOwner = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_card_owner, "field \'tvCardOwner\'"), R.id.tv_card_owner, "field \'tvCardOwner\'");
        target.tvPhone = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field \'tvPhone\'"), R.id.tv_phone, "field \'tvPhone\'");
        target.etPhoneCode = (EditText)finder.castView((View) finder.findRequiredView(source, R.id.et_phone_code, "field \'etPhoneCode\'"), R.id.et_phone_code, "field \'etPhoneCode\'");
        // btnGetCode must be a Button, since the activity disables it and changes its text and
        // background while the code countdown runs.
        target.btnGetCode = (Button)finder.castView((View) finder.findRequiredView(source, R.id.btn_get_code, "field \'btnGetCode\'"), R.id.btn_get_code, "field \'btnGetCode\'");
        target.addBankFinish = (Button)finder.castView((View) finder.findRequiredView(source, R.id.add_bank_finish, "field \'addBankFinish\'"), R.id.add_bank_finish, "field \'addBankFinish\'");
        target.tvError = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_error, "field \'tvError\'"), R.id.tv_error, "field \'tvError\'");
        target.registerErrNote = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.register_err_note, "field \'registerErrNote\'"), R.id.register_err_note, "field \'registerErrNote\'");
        target.maskLayerView = (RelativeLayout)finder.castView((View) finder.findRequiredView(source, R.id.maskLayerView, "field \'maskLayerView\'"), R.id.maskLayerView, "field \'maskLayerView\'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, so a view added to bind needs a matching null
        // assignment in this method.
        target.btnBack = null;
        target.textHeadTitle = null;
        target.tvCardOwner = null;
        target.tvPhone = null;
        target.etPhoneCode = null;
        target.btnGetCode = null;
        target.addBankFinish = null;
        target.tvError = null;
        target.registerErrNote = null;
        target.maskLayerView = null;
    }
}
