/*
 * Binds six views of MyPocketActivity's layout to its fields by id, and clears them again on
 * unbind. For each field, bind looks up the id with findRequiredView and casts the result to the
 * field's declared type with castView; unbind sets the same six fields to null.
 */
package com.lantario.fine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class MyPocketActivity$$ViewBinder<T extends MyPocketActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted string names the field in the error ButterKnife raises when a required id is absent
   * from source. A layout missing any of these ids therefore fails here instead of leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.mine_tabs, "field 'tabs'");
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
  }

  /**
   * Only the activity's references are dropped; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.tabs = null;
    target.pager = null;
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnGetCash = null;
    target.tvMineMoney = null;
  }
}
