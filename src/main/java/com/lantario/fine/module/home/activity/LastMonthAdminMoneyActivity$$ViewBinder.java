/*
 * ButterKnife binder for LastMonthAdminMoneyActivity. bind looks up each required view by resource
 * id, casts it to the field's type and stores it on the target, and unbind clears the same
 * thirteen fields.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class LastMonthAdminMoneyActivity$$ViewBinder<T extends LastMonthAdminMoneyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which fails when the id is absent from source.
   * castView then converts it to the field's declared type, and the quoted text names the field in
   * the failure message. The target must already have its content view set, or the first lookup
   * fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack2, "field 'btnBack2'");
    target.btnBack2 = finder.castView(view, R.id.btnBack2, "field 'btnBack2'");
    view = finder.findRequiredView(source, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    target.textHeadTitle2 = finder.castView(view, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    view = finder.findRequiredView(source, R.id.rent_name_detail, "field 'rentNameDetail'");
    target.rentNameDetail = finder.castView(view, R.id.rent_name_detail, "field 'rentNameDetail'");
    view = finder.findRequiredView(source, R.id.address_name_detail, "field 'addressNameDetail'");
    target.addressNameDetail = finder.castView(view, R.id.address_name_detail, "field 'addressNameDetail'");
    // rccView is bound to the pl_listview id, so the field name and the id differ; the id is what
    // the layout must define.
    view = finder.findRequiredView(source, R.id.pl_listview, "field 'rccView'");
    target.rccView = finder.castView(view, R.id.pl_listview, "field 'rccView'");
    view = finder.findRequiredView(source, R.id.all_item, "field 'allItem'");
    target.allItem = finder.castView(view, R.id.all_item, "field 'allItem'");
    view = finder.findRequiredView(source, R.id.all_money, "field 'allMoney'");
    target.allMoney = finder.castView(view, R.id.all_money, "field 'allMoney'");
    view = finder.findRequiredView(source, R.id.message_tell, "field 'messageTell'");
    target.messageTell = finder.castView(view, R.id.message_tell, "field 'messageTell'");
    view = finder.findRequiredView(source, R.id.message_tell2, "field 'messageTell2'");
    target.messageTell2 = finder.castView(view, R.id.message_tell2, "field 'messageTell2'");
    view = finder.findRequiredView(source, R.id.all_choose, "field 'allChoose'");
    target.allChoose = finder.castView(view, R.id.all_choose, "field 'allChoose'");
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlbg'");
    target.rlbg = finder.castView(view, R.id.rl_bg, "field 'rlbg'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.goPay_iv, "field 'goPayIv'");
    target.goPayIv = finder.castView(view, R.id.goPay_iv, "field 'goPayIv'");
  }

  /**
   * Nulls every bound field so the target no longer holds its views; reading any of them after
   * this gives null.
   */
  @Override public void unbind(T target) {
    target.btnBack2 = null;
    target.textHeadTitle2 = null;
    target.rentNameDetail = null;
    target.addressNameDetail = null;
    target.rccView = null;
    target.allItem = null;
    target.allMoney = null;
    target.messageTell = null;
    target.messageTell2 = null;
    target.allChoose = null;
    target.rlbg = null;
    target.tvError = null;
    target.goPayIv = null;
  }
}
