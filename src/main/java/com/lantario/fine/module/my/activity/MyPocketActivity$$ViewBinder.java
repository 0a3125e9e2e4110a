/*
 * Wires MyPocketActivity's view fields to its layout: bind looks up each of eight views by
 * resource id and casts it into the matching field, and unbind clears the same eight fields. bind
 * has to run after the activity's content view is set, because the lookups search the inflated
 * hierarchy.
 */
package com.lantario.fine.module.my.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class MyPocketActivity$$ViewBinder<T extends MyPocketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, and the quoted field name only
    // feeds the error message. A layout that lacks any of these ids therefore fails at bind time
    // rather than later with a null field.
    view = finder.findRequiredView(source, R.id.mine_pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.mine_pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btn_get_cash, "field 'btnGetCash'");
    target.btnGetCash = finder.castView(view, R.id.btn_get_cash, "field 'btnGetCash'");
    view = finder.findRequiredView(source, R.id.tv_mine_money, "field 'tvMineMoney'");
    target.tvMineMoney = finder.castView(view, R.id.tv_mine_money, "field 'tvMineMoney'");
    view = finder.findRequiredView(source, R.id.collectRecord, "field 'collectRecord'");
    target.collectRecord = finder.castView(view, R.id.collectRecord, "field 'collectRecord'");
    view = finder.findRequiredView(source, R.id.payRecord, "field 'payRecord'");
    target.payRecord = finder.castView(view, R.id.payRecord, "field 'payRecord'");
    view = finder.findRequiredView(source, R.id.RgRecord, "field 'RgRecord'");
    target.RgRecord = finder.castView(view, R.id.RgRecord, "field 'RgRecord'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views; listeners already
    // set on those views are left as they are.
    target.pager = null;
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnGetCash = null;
    target.tvMineMoney = null;
    target.collectRecord = null;
    target.payRecord = null;
    target.RgRecord = null;
  }
}
