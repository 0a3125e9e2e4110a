/*
 * Connects GetCashActivity's layout views to its annotated fields through ButterKnife and releases
 * them again. bind looks up each id in the given source, casts the view to the field's declared
 * type and stores it on the target. unbind sets the same fields back to null. Both methods cover
 * the same 19 fields, so a view added to one must be added to the other. bind must run after the
 * layout is set, so that every id can be found.
 */
package com.lantario.fine.module.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

/**
 * Typed on T so the same binder also serves subclasses of GetCashActivity; ButterKnife finds it by
 * the target class name followed by $$ViewBinder.
 */
public class GetCashActivity$$ViewBinder<T extends GetCashActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView throws an exception naming the field when the id
   * is absent from source, and castView throws when the view is not of the field's type. After a
   * normal return, no bound field is null.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only to build the error message when the lookup or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.nextStepToAddHouse, "field 'nextStepToAddHouse'");
    target.nextStepToAddHouse = finder.castView(view, R.id.nextStepToAddHouse, "field 'nextStepToAddHouse'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_bank_id, "field 'tvBankId'");
    target.tvBankId = finder.castView(view, R.id.tv_bank_id, "field 'tvBankId'");
    view = finder.findRequiredView(source, R.id.view_select_bank, "field 'viewSelectBank'");
    target.viewSelectBank = finder.castView(view, R.id.view_select_bank, "field 'viewSelectBank'");
    view = finder.findRequiredView(source, R.id.bt_withdrawals_all, "field 'btWithdrawalsAll'");
    target.btWithdrawalsAll = finder.castView(view, R.id.bt_withdrawals_all, "field 'btWithdrawalsAll'");
    view = finder.findRequiredView(source, R.id.input_money, "field 'inputMoney'");
    target.inputMoney = finder.castView(view, R.id.input_money, "field 'inputMoney'");
    view = finder.findRequiredView(source, R.id.account_balance, "field 'accountBalance'");
    target.accountBalance = finder.castView(view, R.id.account_balance, "field 'accountBalance'");
    view = finder.findRequiredView(source, R.id.withdrawals_rate, "field 'withdrawalsRate'");
    target.withdrawalsRate = finder.castView(view, R.id.withdrawals_rate, "field 'withdrawalsRate'");
    view = finder.findRequiredView(source, R.id.show_withdrawals_fate, "field 'showWithdrawalsFate'");
    target.showWithdrawalsFate = finder.castView(view, R.id.show_withdrawals_fate, "field 'showWithdrawalsFate'");
    view = finder.findRequiredView(source, R.id.fact_account, "field 'factAccount'");
    target.factAccount = finder.castView(view, R.id.fact_account, "field 'factAccount'");
    view = finder.findRequiredView(source, R.id.show_fact_in_account, "field 'showFactInAccount'");
    target.showFactInAccount = finder.castView(view, R.id.show_fact_in_account, "field 'showFactInAccount'");
    view = finder.findRequiredView(source, R.id.most_free_money, "field 'mostFreeMoney'");
    target.mostFreeMoney = finder.castView(view, R.id.most_free_money, "field 'mostFreeMoney'");
    view = finder.findRequiredView(source, R.id.show_free_MostMoney, "field 'showFreeMostMoney'");
    target.showFreeMostMoney = finder.castView(view, R.id.show_free_MostMoney, "field 'showFreeMostMoney'");
    view = finder.findRequiredView(source, R.id.errNote, "field 'errNote'");
    target.errNote = finder.castView(view, R.id.errNote, "field 'errNote'");
    view = finder.findRequiredView(source, R.id.do_Withdrawals, "field 'doWithdrawals'");
    target.doWithdrawals = finder.castView(view, R.id.do_Withdrawals, "field 'doWithdrawals'");
    view = finder.findRequiredView(source, R.id.upDate_way, "field 'upDateWay'");
    target.upDateWay = finder.castView(view, R.id.upDate_way, "field 'upDateWay'");
    view = finder.findRequiredView(source, R.id.show_update_way, "field 'showUpdateWay'");
    target.showUpdateWay = finder.castView(view, R.id.show_update_way, "field 'showUpdateWay'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity keeps no view references
   * after unbinding; listeners and the views themselves are left alone.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.nextStepToAddHouse = null;
    target.tvBankName = null;
    target.tvBankId = null;
    target.viewSelectBank = null;
    target.btWithdrawalsAll = null;
    target.inputMoney = null;
    target.accountBalance = null;
    target.withdrawalsRate = null;
    target.showWithdrawalsFate = null;
    target.factAccount = null;
    target.showFactInAccount = null;
    target.mostFreeMoney = null;
    target.showFreeMostMoney = null;
    target.errNote = null;
    target.doWithdrawals = null;
    target.upDateWay = null;
    target.showUpdateWay = null;
  }
}
