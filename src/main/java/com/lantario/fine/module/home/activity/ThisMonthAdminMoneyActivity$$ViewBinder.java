/*
 * Copies sixteen views from the inflated screen into the matching fields of a
 * ThisMonthAdminMoneyActivity and clears them again. bind looks up each view by resource id, casts
 * it to the field's type and assigns it. unbind sets the same sixteen fields back to null. The
 * activity calls ButterKnife.bind in onCreate, which runs bind before any of these fields are
 * read.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class ThisMonthAdminMoneyActivity$$ViewBinder<T extends com.lantario.fine.module.home.activity.ThisMonthAdminMoneyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so binding fails at once if the layout lacks one of these
   * ids. castView fails if the view is not of the field's type. The string argument names the
   * field in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack2, "field 'btnBack2'");
    target.btnBack2 = (Button) finder.castView(view, R.id.btnBack2, "field 'btnBack2'");
    view = finder.findRequiredView(source, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    target.textHeadTitle2 = (TextView) finder.castView(view, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    view = finder.findRequiredView(source, R.id.rent_name_detail, "field 'rentNameDetail'");
    target.rentNameDetail = (TextView) finder.castView(view, R.id.rent_name_detail, "field 'rentNameDetail'");
    view = finder.findRequiredView(source, R.id.address_name_detail, "field 'addressNameDetail'");
    target.addressNameDetail = (TextView) finder.castView(view, R.id.address_name_detail, "field 'addressNameDetail'");
    view = finder.findRequiredView(source, R.id.month_details, "field 'monthDetails'");
    target.monthDetails = (TextView) finder.castView(view, R.id.month_details, "field 'monthDetails'");
    view = finder.findRequiredView(source, R.id.money_details, "field 'moneyDetails'");
    target.moneyDetails = (TextView) finder.castView(view, R.id.money_details, "field 'moneyDetails'");
    view = finder.findRequiredView(source, R.id.all_item, "field 'allItem'");
    target.allItem = (TextView) finder.castView(view, R.id.all_item, "field 'allItem'");
    view = finder.findRequiredView(source, R.id.all_money, "field 'allMoney'");
    target.allMoney = (TextView) finder.castView(view, R.id.all_money, "field 'allMoney'");
    view = finder.findRequiredView(source, R.id.money_listView, "field 'moneyListView'");
    target.moneyListView = (ListView) finder.castView(view, R.id.money_listView, "field 'moneyListView'");
    view = finder.findRequiredView(source, R.id.message_tell, "field 'messageTell'");
    target.messageTell = (LinearLayout) finder.castView(view, R.id.message_tell, "field 'messageTell'");
    view = finder.findRequiredView(source, R.id.message_tell2, "field 'messageTell2'");
    target.messageTell2 = (LinearLayout) finder.castView(view, R.id.message_tell2, "field 'messageTell2'");
    view = finder.findRequiredView(source, R.id.goPay_iv, "field 'goPayIv'");
    target.goPayIv = (ImageView) finder.castView(view, R.id.goPay_iv, "field 'goPayIv'");
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlbg'");
    target.rlbg = (RelativeLayout) finder.castView(view, R.id.rl_bg, "field 'rlbg'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
    target.rlLayout = (RelativeLayout) finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
    view = finder.findRequiredView(source, R.id.view_xian, "field 'viewXian'");
    // No cast is needed here because the viewXian field is declared as a plain View.
    target.viewXian = view;
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = (TextView) finder.castView(view, R.id.tv_error, "field 'tvError'");
  }

  /**
   * Clears exactly the fields that bind set, so the target keeps no reference to the old view
   * tree. Any field added to bind must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.btnBack2 = null;
    target.textHeadTitle2 = null;
    target.rentNameDetail = null;
    target.addressNameDetail = null;
    target.monthDetails = null;
    target.moneyDetails = null;
    target.allItem = null;
    target.allMoney = null;
    target.moneyListView = null;
    target.messageTell = null;
    target.messageTell2 = null;
    target.goPayIv = null;
    target.rlbg = null;
    target.rlLayout = null;
    target.viewXian = null;
    target.tvError = null;
  }
}
