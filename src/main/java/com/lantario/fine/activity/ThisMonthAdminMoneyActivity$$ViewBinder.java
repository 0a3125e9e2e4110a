/*
 * Connects each view field of ThisMonthAdminMoneyActivity to the widget with the matching resource
 * id in a given view source, and later clears those references. bind handles fifteen fields in a
 * fixed sequence. For each one it asks the finder for the required view by id, then casts it to
 * the field's declared type before assigning it. unbind sets the same fifteen fields back to null,
 * so the activity no longer holds the widgets. bind must run before any of those fields are read;
 * the activity's onCreate triggers it through ButterKnife.bind(this) right after setContentView.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

/**
 * The bound T lets the same binder fill the fields of this activity or of any subclass of it.
 */
public class ThisMonthAdminMoneyActivity$$ViewBinder<T extends ThisMonthAdminMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field when the id is absent from source.
    // A layout missing any of these ids therefore stops binding at that field instead of leaving
    // it null.
    view = finder.findRequiredView(source, R.id.btnBack2, "field 'btnBack2'");
    target.btnBack2 = finder.castView(view, R.id.btnBack2, "field 'btnBack2'");
    view = finder.findRequiredView(source, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    target.textHeadTitle2 = finder.castView(view, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    view = finder.findRequiredView(source, R.id.rent_name_detail, "field 'rentNameDetail'");
    target.rentNameDetail = finder.castView(view, R.id.rent_name_detail, "field 'rentNameDetail'");
    view = finder.findRequiredView(source, R.id.address_name_detail, "field 'addressNameDetail'");
    target.addressNameDetail = finder.castView(view, R.id.address_name_detail, "field 'addressNameDetail'");
    view = finder.findRequiredView(source, R.id.month_details, "field 'monthDetails'");
    target.monthDetails = finder.castView(view, R.id.month_details, "field 'monthDetails'");
    view = finder.findRequiredView(source, R.id.money_details, "field 'moneyDetails'");
    target.moneyDetails = finder.castView(view, R.id.money_details, "field 'moneyDetails'");
    view = finder.findRequiredView(source, R.id.all_item, "field 'allItem'");
    target.allItem = finder.castView(view, R.id.all_item, "field 'allItem'");
    view = finder.findRequiredView(source, R.id.all_money, "field 'allMoney'");
    target.allMoney = finder.castView(view, R.id.all_money, "field 'allMoney'");
    view = finder.findRequiredView(source, R.id.money_listView, "field 'moneyListView'");
    target.moneyListView = finder.castView(view, R.id.money_listView, "field 'moneyListView'");
    view = finder.findRequiredView(source, R.id.message_tell, "field 'messageTell'");
    target.messageTell = finder.castView(view, R.id.message_tell, "field 'messageTell'");
    view = finder.findRequiredView(source, R.id.goPay, "field 'goPay'");
    target.goPay = finder.castView(view, R.id.goPay, "field 'goPay'");
    view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlbg'");
    target.rlbg = finder.castView(view, R.id.rl_bg, "field 'rlbg'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
    target.rlLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
    // viewXian is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.view_xian, "field 'viewXian'");
    target.viewXian = view;
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
  }

  /**
   * Clears exactly the fields that bind filled; after this, the activity sees null in every one of
   * them.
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
    target.goPay = null;
    target.rlbg = null;
    target.rlLayout = null;
    target.viewXian = null;
    target.tvError = null;
  }
}
