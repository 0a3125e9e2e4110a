/*
 * Connects the views of AddBankCardActivity2 to its fields and releases them again. bind looks up
 * each layout id in the source through the finder, casts the view to the field's declared type and
 * stores it on the target. unbind nulls the same ten fields. Because every lookup is required,
 * bind must run after the layout is inflated.
 */
package com.lantario.fine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

/**
 * The type bound lets one binder serve AddBankCardActivity2 and any subclass of it.
 */
public class AddBankCardActivity2$$ViewBinder<T extends com.lantario.fine.activity.AddBankCardActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, so a missing or wrongly typed view is
   * reported against that field. castView takes its cast from the type of the field the result is
   * assigned to.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_card_owner, "field 'tvCardOwner'");
    target.tvCardOwner = finder.castView(view, R.id.tv_card_owner, "field 'tvCardOwner'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.et_phone_code, "field 'etPhoneCode'");
    target.etPhoneCode = finder.castView(view, R.id.et_phone_code, "field 'etPhoneCode'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    view = finder.findRequiredView(source, R.id.add_bank_finish, "field 'addBankFinish'");
    target.addBankFinish = finder.castView(view, R.id.add_bank_finish, "field 'addBankFinish'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.register_err_note, "field 'registerErrNote'");
    target.registerErrNote = finder.castView(view, R.id.register_err_note, "field 'registerErrNote'");
    view = finder.findRequiredView(source, R.id.maskLayerView, "field 'maskLayerView'");
    target.maskLayerView = finder.castView(view, R.id.maskLayerView, "field 'maskLayerView'");
  }

  /**
   * Clears exactly the fields bind sets, so the activity keeps no view references after unbinding.
   * A new bound field needs a line in both methods.
   */
  @Override public void unbind(T target) {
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
