/*
 * Binds each @Bind field of PayRentActivity to its view in the inflated layout, then clears those
 * fields again. bind goes through the layout IDs one at a time. It looks up each view in the
 * source, casts it to the type of the matching field and stores it on the activity, so the
 * activity can use its views directly once binding has run. unbind sets the same twenty-four
 * fields back to null, so the activity no longer holds view references. The IDs here must match
 * both the activity's @Bind fields and the layout it inflates.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

/**
 * Typed on the activity so each field is written directly, without reflection. This requires the
 * activity's fields to be non-private and in this package.
 */
public class PayRentActivity$$ViewBinder<T extends com.lantario.fine.module.home.activity.PayRentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, which is the activity when it calls
   * ButterKnife.bind(this). Every lookup is required, so a layout without one of these IDs makes
   * binding fail at the first missing ID instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // into castView.
    View view;
    // The quoted text names the field and is used only in the error message when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    // castView converts the found view to the field's declared type, a LinearLayout here. If the
    // layout uses another view class under this ID, binding fails at this point.
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.nextStepToAddHouse, "field 'nextStepToAddHouse'");
    target.nextStepToAddHouse = finder.castView(view, R.id.nextStepToAddHouse, "field 'nextStepToAddHouse'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.pay_rent_award_rule, "field 'payRentAwardRule'");
    target.payRentAwardRule = finder.castView(view, R.id.pay_rent_award_rule, "field 'payRentAwardRule'");
    view = finder.findRequiredView(source, R.id.pay_rent_invite_tip1, "field 'payRentInviteTip1'");
    target.payRentInviteTip1 = finder.castView(view, R.id.pay_rent_invite_tip1, "field 'payRentInviteTip1'");
    view = finder.findRequiredView(source, R.id.pay_rent_invite_tip2, "field 'payRentInviteTip2'");
    target.payRentInviteTip2 = finder.castView(view, R.id.pay_rent_invite_tip2, "field 'payRentInviteTip2'");
    view = finder.findRequiredView(source, R.id.pay_rent_invite_btn, "field 'payRentInviteBtn'");
    target.payRentInviteBtn = finder.castView(view, R.id.pay_rent_invite_btn, "field 'payRentInviteBtn'");
    view = finder.findRequiredView(source, R.id.pay_rent_invite_view, "field 'payRentInviteView'");
    target.payRentInviteView = finder.castView(view, R.id.pay_rent_invite_view, "field 'payRentInviteView'");
    view = finder.findRequiredView(source, R.id.pay_rent_money_tv, "field 'payRentMoneyTv'");
    target.payRentMoneyTv = finder.castView(view, R.id.pay_rent_money_tv, "field 'payRentMoneyTv'");
    view = finder.findRequiredView(source, R.id.pay_rent_item_tv, "field 'payRentItemTv'");
    target.payRentItemTv = finder.castView(view, R.id.pay_rent_item_tv, "field 'payRentItemTv'");
    view = finder.findRequiredView(source, R.id.pay_rent_have_view, "field 'payRentHaveView'");
    target.payRentHaveView = finder.castView(view, R.id.pay_rent_have_view, "field 'payRentHaveView'");
    view = finder.findRequiredView(source, R.id.pay_rent_no_view, "field 'payRentNoView'");
    target.payRentNoView = finder.castView(view, R.id.pay_rent_no_view, "field 'payRentNoView'");
    view = finder.findRequiredView(source, R.id.pay_rent_history_btn, "field 'payRentHistoryBtn'");
    target.payRentHistoryBtn = finder.castView(view, R.id.pay_rent_history_btn, "field 'payRentHistoryBtn'");
    view = finder.findRequiredView(source, R.id.pay_rent_pay_btn, "field 'payRentPayBtn'");
    target.payRentPayBtn = finder.castView(view, R.id.pay_rent_pay_btn, "field 'payRentPayBtn'");
    view = finder.findRequiredView(source, R.id.pay_rent_old_view, "field 'payRentOldView'");
    target.payRentOldView = finder.castView(view, R.id.pay_rent_old_view, "field 'payRentOldView'");
    view = finder.findRequiredView(source, R.id.pay_rent_auto_tip1, "field 'payRentAutoTip1'");
    target.payRentAutoTip1 = finder.castView(view, R.id.pay_rent_auto_tip1, "field 'payRentAutoTip1'");
    view = finder.findRequiredView(source, R.id.pay_rent_auto_tip2, "field 'payRentAutoTip2'");
    target.payRentAutoTip2 = finder.castView(view, R.id.pay_rent_auto_tip2, "field 'payRentAutoTip2'");
    view = finder.findRequiredView(source, R.id.pay_rent_auto_view, "field 'payRentAutoView'");
    target.payRentAutoView = finder.castView(view, R.id.pay_rent_auto_view, "field 'payRentAutoView'");
    view = finder.findRequiredView(source, R.id.pay_rent_auto_history_btn, "field 'payRentAutoHistoryBtn'");
    target.payRentAutoHistoryBtn = finder.castView(view, R.id.pay_rent_auto_history_btn, "field 'payRentAutoHistoryBtn'");
    view = finder.findRequiredView(source, R.id.pay_rent_auto_pay_btn, "field 'payRentAutoPayBtn'");
    target.payRentAutoPayBtn = finder.castView(view, R.id.pay_rent_auto_pay_btn, "field 'payRentAutoPayBtn'");
    view = finder.findRequiredView(source, R.id.pay_rent_auto_red_point_iv, "field 'payRentAutoRedPointIv'");
    target.payRentAutoRedPointIv = finder.castView(view, R.id.pay_rent_auto_red_point_iv, "field 'payRentAutoRedPointIv'");
    view = finder.findRequiredView(source, R.id.pay_rent_scrollview, "field 'payRentScrollview'");
    target.payRentScrollview = finder.castView(view, R.id.pay_rent_scrollview, "field 'payRentScrollview'");
    // The screen's root layout is bound like any other view. Each lookup is independent, so the
    // order of these pairs does not affect the result.
    view = finder.findRequiredView(source, R.id.activity_pay_rent, "field 'activityPayRent'");
    target.activityPayRent = finder.castView(view, R.id.activity_pay_rent, "field 'activityPayRent'");
  }

  /**
   * Clears exactly the set of fields that bind wrote. After this, code in the activity that
   * touches any of these fields reads null.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.nextStepToAddHouse = null;
    target.layoutHeader = null;
    target.payRentAwardRule = null;
    target.payRentInviteTip1 = null;
    target.payRentInviteTip2 = null;
    target.payRentInviteBtn = null;
    target.payRentInviteView = null;
    target.payRentMoneyTv = null;
    target.payRentItemTv = null;
    target.payRentHaveView = null;
    target.payRentNoView = null;
    target.payRentHistoryBtn = null;
    target.payRentPayBtn = null;
    target.payRentOldView = null;
    target.payRentAutoTip1 = null;
    target.payRentAutoTip2 = null;
    target.payRentAutoView = null;
    target.payRentAutoHistoryBtn = null;
    target.payRentAutoPayBtn = null;
    target.payRentAutoRedPointIv = null;
    target.payRentScrollview = null;
    target.activityPayRent = null;
  }
}
