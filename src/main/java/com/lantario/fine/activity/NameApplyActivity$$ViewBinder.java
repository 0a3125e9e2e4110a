/*
 * Binds the eight views NameApplyActivity uses to its fields by id, and nulls them on unbind.
 * These are the real-name, ID and card inputs, the bank note row, and the submit and back
 * controls. Each binding is a findRequiredView lookup followed by castView to the field's type.
 */
package com.lantario.fine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class NameApplyActivity$$ViewBinder<T extends NameApplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Ids are resolved against source in declaration order. The first missing id aborts binding with
   * an error naming its field, leaving later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_realyName, "field 'etRealyName'");
    target.etRealyName = finder.castView(view, R.id.et_realyName, "field 'etRealyName'");
    view = finder.findRequiredView(source, R.id.et_IDCard, "field 'etIDCard'");
    target.etIDCard = finder.castView(view, R.id.et_IDCard, "field 'etIDCard'");
    view = finder.findRequiredView(source, R.id.et_bankCard, "field 'etBankCard'");
    target.etBankCard = finder.castView(view, R.id.et_bankCard, "field 'etBankCard'");
    view = finder.findRequiredView(source, R.id.bank_note, "field 'bankNote'");
    target.bankNote = finder.castView(view, R.id.bank_note, "field 'bankNote'");
    view = finder.findRequiredView(source, R.id.bank_note_view, "field 'bankNoteView'");
    target.bankNoteView = finder.castView(view, R.id.bank_note_view, "field 'bankNoteView'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // bankNoteIcon and btnBack are declared as ImageView in the activity, so castView yields
    // ImageView here, while btnBack in MyPocketActivity is a Button.
    view = finder.findRequiredView(source, R.id.bank_note_icon, "field 'bankNoteIcon'");
    target.bankNoteIcon = finder.castView(view, R.id.bank_note_icon, "field 'bankNoteIcon'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
  }

  /**
   * Clears all eight fields; a later bind call fills them again.
   */
  @Override public void unbind(T target) {
    target.etRealyName = null;
    target.etIDCard = null;
    target.etBankCard = null;
    target.bankNote = null;
    target.bankNoteView = null;
    target.btnSubmit = null;
    target.bankNoteIcon = null;
    target.btnBack = null;
  }
}
