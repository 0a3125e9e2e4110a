/*
 * Looks up each of the payment screen's fourteen views by resource id and stores it in the
 * matching field of the activity, then clears those same fields on unbind. bind expects source to
 * already hold the inflated layout, because every lookup is a required one; unbind is the reverse
 * step that drops the view references.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

/**
 * T is bounded by OnlinePayActivity so the binder can assign the activity's package-private fields
 * directly, which works because both classes share a package.
 */
public class OnlinePayActivity$$ViewBinder<T extends OnlinePayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each view is fetched first and then cast to the
        // field's declared type.
        View view;
        // The quoted description goes into the error message when the id is absent, so a layout
        // without btnBack fails at bind time rather than later with a null field.
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
        view = finder.findRequiredView(source, R.id.paySn, "field 'paySn'");
        target.paySn = finder.castView(view, R.id.paySn, "field 'paySn'");
        view = finder.findRequiredView(source, R.id.shouldPayMoney, "field 'shouldPayMoney'");
        target.shouldPayMoney = finder.castView(view, R.id.shouldPayMoney, "field 'shouldPayMoney'");
        // Resource id and field names differ in form here (account_money to accountMoney); the
        // description always names the field, not the id.
        view = finder.findRequiredView(source, R.id.account_money, "field 'accountMoney'");
        target.accountMoney = finder.castView(view, R.id.account_money, "field 'accountMoney'");
        view = finder.findRequiredView(source, R.id.yu_e_payMoney, "field 'yuEPayMoney'");
        target.yuEPayMoney = finder.castView(view, R.id.yu_e_payMoney, "field 'yuEPayMoney'");
        view = finder.findRequiredView(source, R.id.surePay, "field 'surePay'");
        target.surePay = finder.castView(view, R.id.surePay, "field 'surePay'");
        view = finder.findRequiredView(source, R.id.payMoney_zfb, "field 'payMoneyZfb'");
        target.payMoneyZfb = finder.castView(view, R.id.payMoney_zfb, "field 'payMoneyZfb'");
        view = finder.findRequiredView(source, R.id.zfb_isPay, "field 'zfbIsPay'");
        target.zfbIsPay = finder.castView(view, R.id.zfb_isPay, "field 'zfbIsPay'");
        view = finder.findRequiredView(source, R.id.zfb_pay, "field 'zfbPay'");
        target.zfbPay = finder.castView(view, R.id.zfb_pay, "field 'zfbPay'");
        view = finder.findRequiredView(source, R.id.payMoney_weiXin, "field 'payMoneyWeiXin'");
        target.payMoneyWeiXin = finder.castView(view, R.id.payMoney_weiXin, "field 'payMoneyWeiXin'");
        view = finder.findRequiredView(source, R.id.weixin_isPay, "field 'weixinIsPay'");
        target.weixinIsPay = finder.castView(view, R.id.weixin_isPay, "field 'weixinIsPay'");
        view = finder.findRequiredView(source, R.id.weChat_pay, "field 'weChatPay'");
        target.weChatPay = finder.castView(view, R.id.weChat_pay, "field 'weChatPay'");
        view = finder.findRequiredView(source, R.id.isChoose_OtherPayWay, "field 'isChooseOtherPayWay'");
        target.isChooseOtherPayWay = finder.castView(view, R.id.isChoose_OtherPayWay, "field 'isChooseOtherPayWay'");
    }

    /**
     * Nulls every field that bind assigns, in the same order; a view added to bind needs a
     * matching line here.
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
