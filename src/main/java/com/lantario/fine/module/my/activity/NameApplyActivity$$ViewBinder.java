/*
 * Binds the eight view fields of NameApplyActivity from its layout and clears them again on
 * unbind. Each field is found by id with findRequiredView and then cast with castView. The quoted
 * field name is the label ButterKnife uses in its error when a view is missing or has another
 * type.
 */
package com.lantario.fine.module.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class NameApplyActivity$$ViewBinder<T extends com.lantario.fine.module.my.activity.NameApplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in field order. If one throws, binding stops there and the fields after it
   * stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_realyName, "field 'etRealyName'");
    target.etRealyName = (EditText) finder.castView(view, R.id.et_realyName, "field 'etRealyName'");
    view = finder.findRequiredView(source, R.id.et_IDCard, "field 'etIDCard'");
    target.etIDCard = (EditText) finder.castView(view, R.id.et_IDCard, "field 'etIDCard'");
    view = finder.findRequiredView(source, R.id.et_bankCard, "field 'etBankCard'");
    target.etBankCard = (EditText) finder.castView(view, R.id.et_bankCard, "field 'etBankCard'");
    view = finder.findRequiredView(source, R.id.bank_note, "field 'bankNote'");
    target.bankNote = (TextView) finder.castView(view, R.id.bank_note, "field 'bankNote'");
    view = finder.findRequiredView(source, R.id.bank_note_view, "field 'bankNoteView'");
    target.bankNoteView = (LinearLayout) finder.castView(view, R.id.bank_note_view, "field 'bankNoteView'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.bank_note_icon, "field 'bankNoteIcon'");
    target.bankNoteIcon = (ImageView) finder.castView(view, R.id.bank_note_icon, "field 'bankNoteIcon'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = (LinearLayout) finder.castView(view, R.id.btnBack, "field 'btnBack'");
  }

  /**
   * Nulls exactly the eight fields that bind assigns, so the activity no longer holds its views.
   * Any field added to bind needs a matching line here.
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
