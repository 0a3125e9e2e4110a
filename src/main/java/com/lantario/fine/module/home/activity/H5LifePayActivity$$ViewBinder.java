/*
 * Looks up each view the payment screen uses in the given source and stores it, cast to its widget
 * type, in the matching package-visible field of an H5LifePayActivity. unbind later clears those
 * same fields. bind and unbind work as a pair. Every lookup is required, so bind must run after
 * the layout holding these ids has been set. unbind nulls exactly the nineteen fields that bind
 * assigned, so the target stops holding the views. The class is typed on T so it can serve the
 * activity or a subclass of it.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

/**
 * Implements the library's binder contract, so the library calls bind and unbind with the activity
 * as target.
 */
public class H5LifePayActivity$$ViewBinder<T extends H5LifePayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local is reused for every lookup; only the typed field assignments remain after each
    // pair.
    View view;
    view = (View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = (LinearLayout) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = (View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = (View) finder.findRequiredView(source, R.id.nextStepToAddHouse, "field 'nextStepToAddHouse'");
    target.nextStepToAddHouse = (TextView) finder.castView(view, R.id.nextStepToAddHouse, "field 'nextStepToAddHouse'");
    // Here, as with several ids below, the layout id differs from the field name; the description
    // string always follows the field name, not the id.
    view = (View) finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = (RelativeLayout) finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = (View) finder.findRequiredView(source, R.id.shouldPayMoney, "field 'shouldPayMoney'");
    target.shouldPayMoney = (TextView) finder.castView(view, R.id.shouldPayMoney, "field 'shouldPayMoney'");
    view = (View) finder.findRequiredView(source, R.id.account_money, "field 'accountMoney'");
    target.accountMoney = (TextView) finder.castView(view, R.id.account_money, "field 'accountMoney'");
    view = (View) finder.findRequiredView(source, R.id.yu_e_payMoney, "field 'yuEPayMoney'");
    target.yuEPayMoney = (TextView) finder.castView(view, R.id.yu_e_payMoney, "field 'yuEPayMoney'");
    view = (View) finder.findRequiredView(source, R.id.payMoney_zfb, "field 'payMoneyZfb'");
    target.payMoneyZfb = (TextView) finder.castView(view, R.id.payMoney_zfb, "field 'payMoneyZfb'");
    view = (View) finder.findRequiredView(source, R.id.zfb_isPay, "field 'zfbIsPay'");
    target.zfbIsPay = (LinearLayout) finder.castView(view, R.id.zfb_isPay, "field 'zfbIsPay'");
    view = (View) finder.findRequiredView(source, R.id.zfb_pay, "field 'zfbPay'");
    target.zfbPay = (RelativeLayout) finder.castView(view, R.id.zfb_pay, "field 'zfbPay'");
    view = (View) finder.findRequiredView(source, R.id.payMoney_weiXin, "field 'payMoneyWeiXin'");
    target.payMoneyWeiXin = (TextView) finder.castView(view, R.id.payMoney_weiXin, "field 'payMoneyWeiXin'");
    view = (View) finder.findRequiredView(source, R.id.weixin_isPay, "field 'weixinIsPay'");
    target.weixinIsPay = (LinearLayout) finder.castView(view, R.id.weixin_isPay, "field 'weixinIsPay'");
    view = (View) finder.findRequiredView(source, R.id.weChat_pay, "field 'weChatPay'");
    target.weChatPay = (RelativeLayout) finder.castView(view, R.id.weChat_pay, "field 'weChatPay'");
    view = (View) finder.findRequiredView(source, R.id.isChoose_OtherPayWay, "field 'isChooseOtherPayWay'");
    target.isChooseOtherPayWay = (LinearLayout) finder.castView(view, R.id.isChoose_OtherPayWay, "field 'isChooseOtherPayWay'");
    view = (View) finder.findRequiredView(source, R.id.surePay, "field 'surePay'");
    target.surePay = (Button) finder.castView(view, R.id.surePay, "field 'surePay'");
    // Binds the container whose id has the same name as the layout passed to setContentView.
    view = (View) finder.findRequiredView(source, R.id.activity_h5_life_pay, "field 'activityH5LifePay'");
    target.activityH5LifePay = (LinearLayout) finder.castView(view, R.id.activity_h5_life_pay, "field 'activityH5LifePay'");
    view = (View) finder.findRequiredView(source, R.id.canUseCardNum, "field 'canUseCardNum'");
    target.canUseCardNum = (TextView) finder.castView(view, R.id.canUseCardNum, "field 'canUseCardNum'");
    view = (View) finder.findRequiredView(source, R.id.cardMoney, "field 'cardMoney'");
    target.cardMoney = (TextView) finder.castView(view, R.id.cardMoney, "field 'cardMoney'");
    view = (View) finder.findRequiredView(source, R.id.usrCardCkeck, "field 'usrCardCkeck'");
    target.usrCardCkeck = (RelativeLayout) finder.castView(view, R.id.usrCardCkeck, "field 'usrCardCkeck'");
  }

  /**
   * Nulls each field set in bind, in the same order. After this the activity's view fields are
   * null, so any listener or callback that still reads them gets null.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.nextStepToAddHouse = null;
    target.layoutHeader = null;
    target.shouldPayMoney = null;
    target.accountMoney = null;
    target.yuEPayMoney = null;
    target.payMoneyZfb = null;
    target.zfbIsPay = null;
    target.zfbPay = null;
    target.payMoneyWeiXin = null;
    target.weixinIsPay = null;
    target.weChatPay = null;
    target.isChooseOtherPayWay = null;
    target.surePay = null;
    target.activityH5LifePay = null;
    target.canUseCardNum = null;
    target.cardMoney = null;
    target.usrCardCkeck = null;
  }
}
