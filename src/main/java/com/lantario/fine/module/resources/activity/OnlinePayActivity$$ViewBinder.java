/*
 * Connects the views of OnlinePayActivity's layout to its fourteen annotated fields, then clears
 * them again. bind looks up each view by id in the given source and casts it straight onto the
 * target's field. unbind sets those same fields back to null. Because the fields are assigned
 * directly, they must stay non-private in the activity. ButterKnife.bind(this) in the activity
 * runs bind, so the fields stay null until that call.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

/**
 * The bound T may be OnlinePayActivity or any subclass, so one binder serves both.
 */
public class OnlinePayActivity$$ViewBinder<T extends OnlinePayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup. Each view is found first and then cast in a
        // separate call.
        View view;
        // findRequiredView throws when the id is absent from source. The "field 'btnBack'" text
        // names the field in that error, so the message points at the right member.
        view = (View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        // castView fails if the found view has a different type. For example, the btnBack view
        // must be a LinearLayout, or binding stops here.
        target.btnBack = (LinearLayout) finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = (View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
        view = (View) finder.findRequiredView(source, R.id.paySn, "field 'paySn'");
        target.paySn = (TextView) finder.castView(view, R.id.paySn, "field 'paySn'");
        view = (View) finder.findRequiredView(source, R.id.shouldPayMoney, "field 'shouldPayMoney'");
        target.shouldPayMoney = (TextView) finder.castView(view, R.id.shouldPayMoney, "field 'shouldPayMoney'");
        view = (View) finder.findRequiredView(source, R.id.account_money, "field 'accountMoney'");
        target.accountMoney = (TextView) finder.castView(view, R.id.account_money, "field 'accountMoney'");
        view = (View) finder.findRequiredView(source, R.id.yu_e_payMoney, "field 'yuEPayMoney'");
        target.yuEPayMoney = (TextView) finder.castView(view, R.id.yu_e_payMoney, "field 'yuEPayMoney'");
        view = (View) finder.findRequiredView(source, R.id.surePay, "field 'surePay'");
        target.surePay = (Button) finder.castView(view, R.id.surePay, "field 'surePay'");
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
    }

    /**
     * Mirrors bind field for field, so no reference to a view outlives the unbinding. The order of
     * the assignments does not matter.
     */
    @Override
    public void unbind(T target) {
        target.btnBack = null;
        target.textHeadTitle = null;
        target.paySn = null;
        target.shouldPayMoney = null;
        target.accountMoney = null;
        target.yuEPayMoney = null;
        target.surePay = null;
        target.payMoneyZfb = null;
        target.zfbIsPay = null;
        target.zfbPay = null;
        target.payMoneyWeiXin = null;
        target.weixinIsPay = null;
        target.weChatPay = null;
        target.isChooseOtherPayWay = null;
    }
}
