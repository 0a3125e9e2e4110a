/*
 * Connects the views of a SearchDetailInfoActivity to its fields and releases them again. bind
 * looks up each of nine views by resource id in the given source, casts it to the field's declared
 * type and stores it on the target, and unbind sets the same nine fields back to null. bind has to
 * run before the activity reads any of these fields.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class SearchDetailInfoActivity$$ViewBinder<T extends com.lantario.fine.module.resources.activity.SearchDetailInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a required view and then casts it, and the quoted description names
   * the field so ButterKnife can say which binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack2, "field 'btnBack2'");
    target.btnBack2 = finder.castView(view, R.id.btnBack2, "field 'btnBack2'");
    view = finder.findRequiredView(source, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    target.textHeadTitle2 = finder.castView(view, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    view = finder.findRequiredView(source, R.id.adress_name, "field 'adressName'");
    target.adressName = finder.castView(view, R.id.adress_name, "field 'adressName'");
    view = finder.findRequiredView(source, R.id.rent_name, "field 'rentName'");
    target.rentName = finder.castView(view, R.id.rent_name, "field 'rentName'");
    view = finder.findRequiredView(source, R.id.has_rent_time, "field 'hasRentTime'");
    target.hasRentTime = finder.castView(view, R.id.has_rent_time, "field 'hasRentTime'");
    view = finder.findRequiredView(source, R.id.ID_card, "field 'IDCard'");
    target.IDCard = finder.castView(view, R.id.ID_card, "field 'IDCard'");
    view = finder.findRequiredView(source, R.id.phone_keepTouch, "field 'phoneKeepTouch'");
    target.phoneKeepTouch = finder.castView(view, R.id.phone_keepTouch, "field 'phoneKeepTouch'");
    view = finder.findRequiredView(source, R.id.listView_moneyRecode, "field 'listViewMoneyRecode'");
    target.listViewMoneyRecode = finder.castView(view, R.id.listView_moneyRecode, "field 'listViewMoneyRecode'");
    view = finder.findRequiredView(source, R.id.zongji, "field 'zongji'");
    target.zongji = finder.castView(view, R.id.zongji, "field 'zongji'");
  }

  /**
   * Clearing the fields lets the target drop its view references once unbinding is done.
   */
  @Override public void unbind(T target) {
    target.btnBack2 = null;
    target.textHeadTitle2 = null;
    target.adressName = null;
    target.rentName = null;
    target.hasRentTime = null;
    target.IDCard = null;
    target.phoneKeepTouch = null;
    target.listViewMoneyRecode = null;
    target.zongji = null;
  }
}
