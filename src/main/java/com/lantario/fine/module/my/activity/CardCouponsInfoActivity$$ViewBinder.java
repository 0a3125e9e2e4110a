/*
 * Connects the card coupon detail screen's fields to its layout views and releases them again.
 * bind looks up each of the eight required views by id in source, casts it to the field's declared
 * type and stores it on target. unbind sets the same eight fields back to null. bind must
 * therefore run before the activity reads any of these fields, and after unbind they are unusable.
 */
package com.lantario.fine.module.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class CardCouponsInfoActivity$$ViewBinder<T extends CardCouponsInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent. castView
    // fails the same way if the view is not the field's type, so a mismatched layout surfaces at
    // bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.card_coupons_name, "field 'cardCouponsName'");
    target.cardCouponsName = finder.castView(view, R.id.card_coupons_name, "field 'cardCouponsName'");
    view = finder.findRequiredView(source, R.id.card_coupons_money, "field 'cardCouponsMoney'");
    target.cardCouponsMoney = finder.castView(view, R.id.card_coupons_money, "field 'cardCouponsMoney'");
    view = finder.findRequiredView(source, R.id.card_coupons_limit, "field 'cardCouponsLimit'");
    target.cardCouponsLimit = finder.castView(view, R.id.card_coupons_limit, "field 'cardCouponsLimit'");
    view = finder.findRequiredView(source, R.id.card_coupons_time, "field 'cardCouponsTime'");
    target.cardCouponsTime = finder.castView(view, R.id.card_coupons_time, "field 'cardCouponsTime'");
    view = finder.findRequiredView(source, R.id.card_coupons_useRage, "field 'cardCouponsUseRage'");
    target.cardCouponsUseRage = finder.castView(view, R.id.card_coupons_useRage, "field 'cardCouponsUseRage'");
    view = finder.findRequiredView(source, R.id.card_coupons_useRule, "field 'cardCouponsUseRule'");
    target.cardCouponsUseRule = finder.castView(view, R.id.card_coupons_useRule, "field 'cardCouponsUseRule'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.cardCouponsName = null;
    target.cardCouponsMoney = null;
    target.cardCouponsLimit = null;
    target.cardCouponsTime = null;
    target.cardCouponsUseRage = null;
    target.cardCouponsUseRule = null;
  }
}
