/*
 * Gives an AddBankCardActivity its views. bind fetches each of nine required views by id, casts it
 * to the field's declared type and assigns it. unbind nulls those same nine fields. Field names do
 * not always follow the id: add_bank_next goes to next, et_card_owner to et_cardOwner, and
 * register_err_note to registerErrNote. Any id added to the activity must be added to both
 * methods.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class AddBankCardActivity$$ViewBinder<T extends AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails immediately with the quoted field description if the layout lacks that id,
   * so the activity can assume all nine fields are non-null after binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    // The id and the field name differ here, so the id, not the field name, must match the layout.
    view = finder.findRequiredView(source, R.id.add_bank_next, "field 'next'");
    target.next = finder.castView(view, R.id.add_bank_next, "field 'next'");
    // castView casts to the field's declared type, which is TextView in the activity, so the
    // layout view must be a TextView or a subclass.
    view = finder.findRequiredView(source, R.id.et_card_owner, "field 'et_cardOwner'");
    target.et_cardOwner = finder.castView(view, R.id.et_card_owner, "field 'et_cardOwner'");
    view = finder.findRequiredView(source, R.id.et_card_num, "field 'etCardNum'");
    target.etCardNum = finder.castView(view, R.id.et_card_num, "field 'etCardNum'");
    view = finder.findRequiredView(source, R.id.register_err_note, "field 'registerErrNote'");
    target.registerErrNote = finder.castView(view, R.id.register_err_note, "field 'registerErrNote'");
    view = finder.findRequiredView(source, R.id.view_select_bank, "field 'viewSelectBank'");
    target.viewSelectBank = finder.castView(view, R.id.view_select_bank, "field 'viewSelectBank'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
  }

  /**
   * Nulling every view field releases the layout's views; the list mirrors bind one for one.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.next = null;
    target.et_cardOwner = null;
    target.etCardNum = null;
    target.registerErrNote = null;
    target.viewSelectBank = null;
    target.tvError = null;
    target.tvBankName = null;
  }
}
