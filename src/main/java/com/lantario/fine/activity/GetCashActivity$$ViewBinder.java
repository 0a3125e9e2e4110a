/*
 * Connects GetCashActivity to its layout by finding eleven views by resource id and storing each
 * in the matching field of the activity. It can also clear those fields later. bind runs once the
 * layout is in place, and unbind releases the same set of fields.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class GetCashActivity$$ViewBinder<T extends com.lantario.fine.activity.GetCashActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks a view up by id in source, then casts it to the field's declared type
   * before assigning it. The quoted text names the field in the error raised when a lookup or cast
   * fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats every view as mandatory, so a layout missing any of these ids makes
    // binding fail instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = (Button) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = (TextView) finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_bank_id, "field 'tvBankId'");
    target.tvBankId = (TextView) finder.castView(view, R.id.tv_bank_id, "field 'tvBankId'");
    view = finder.findRequiredView(source, R.id.et_get_cash_num, "field 'etGetCashNum'");
    target.etGetCashNum = (EditText) finder.castView(view, R.id.et_get_cash_num, "field 'etGetCashNum'");
    view = finder.findRequiredView(source, R.id.tv_pocket_account_num, "field 'tvPocketAccountNum'");
    target.tvPocketAccountNum = (TextView) finder.castView(view, R.id.tv_pocket_account_num, "field 'tvPocketAccountNum'");
    view = finder.findRequiredView(source, R.id.tv_get_cash_all, "field 'tvGetCashAll'");
    target.tvGetCashAll = (TextView) finder.castView(view, R.id.tv_get_cash_all, "field 'tvGetCashAll'");
    view = finder.findRequiredView(source, R.id.btn_get_cash, "field 'btnGetCash'");
    target.btnGetCash = (Button) finder.castView(view, R.id.btn_get_cash, "field 'btnGetCash'");
    view = finder.findRequiredView(source, R.id.register_err_note, "field 'registerErrNote'");
    target.registerErrNote = (LinearLayout) finder.castView(view, R.id.register_err_note, "field 'registerErrNote'");
    view = finder.findRequiredView(source, R.id.view_select_bank, "field 'viewSelectBank'");
    target.viewSelectBank = (LinearLayout) finder.castView(view, R.id.view_select_bank, "field 'viewSelectBank'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = (TextView) finder.castView(view, R.id.tv_error, "field 'tvError'");
  }

  /**
   * Nulls exactly the fields set in bind so the activity no longer holds the views. A field added
   * to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.tvBankName = null;
    target.tvBankId = null;
    target.etGetCashNum = null;
    target.tvPocketAccountNum = null;
    target.tvGetCashAll = null;
    target.btnGetCash = null;
    target.registerErrNote = null;
    target.viewSelectBank = null;
    target.tvError = null;
  }
}
