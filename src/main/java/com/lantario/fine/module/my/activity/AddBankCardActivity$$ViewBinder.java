/*
 * Copies the views of the first add-card screen into the fields of an AddBankCardActivity and
 * clears them again. bind looks up each id under source through the finder, which requires the
 * view to be present, then casts it to the field's declared type. The quoted field name describes
 * the field if either step fails. unbind sets the same eight fields to null, so the activity must
 * not touch them after that.
 */
package com.lantario.fine.module.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class AddBankCardActivity$$ViewBinder<T extends AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
    public AddBankCardActivity$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.btnBack = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.btnBack, "field \'btnBack\'"), R.id.btnBack, "field \'btnBack\'");
        target.textHeadTitle = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.textHeadTitle, "field \'textHeadTitle\'"), R.id.textHeadTitle, "field \'textHeadTitle\'");
        // The field next is filled from the add_bank_next id, so here the field name and the id
        // differ.
        target.next = (Button)finder.castView((View) finder.findRequiredView(source, R.id.add_bank_next, "field \'next\'"), R.id.add_bank_next, "field \'next\'");
        // The view is cast to TextView, so any TextView subclass in the layout fits this field, an
        // EditText included.
        target.et_cardOwner = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.et_card_owner, "field \'et_cardOwner\'"), R.id.et_card_owner, "field \'et_cardOwner\'");
        target.etCardNum = (EditText)finder.castView((View) finder.findRequiredView(source, R.id.et_card_num, "field \'etCardNum\'"), R.id.et_card_num, "field \'etCardNum\'");
        target.registerErrNote = (LinearLayout)finder.castView((View) finder.findRequiredView(source, R.id.register_err_note, "field \'registerErrNote\'"), R.id.register_err_note, "field \'registerErrNote\'");
        target.tvError = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_error, "field \'tvError\'"), R.id.tv_error, "field \'tvError\'");
        target.bankName = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.bankName, "field \'bankName\'"), R.id.bankName, "field \'bankName\'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here, so a view added to bind needs a matching
        // line in this method.
        target.btnBack = null;
        target.textHeadTitle = null;
        target.next = null;
        target.et_cardOwner = null;
        target.etCardNum = null;
        target.registerErrNote = null;
        target.tvError = null;
        target.bankName = null;
    }
}
