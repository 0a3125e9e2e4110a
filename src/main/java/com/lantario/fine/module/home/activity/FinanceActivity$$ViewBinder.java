/*
 * Connects FinanceActivity's view fields to the views of its layout and lets go of them again.
 * bind finds each view by resource ID in source through the Finder, casts it to the field's
 * declared type and stores it on target, and unbind sets the same fields back to null.
 * ButterKnife.bind(this) in FinanceActivity.onCreate leads here, and ButterKnife.unbind in
 * onDestroy leads to unbind, so the activity's views are usable only between those two calls.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;

import com.lantario.fine.R;

/**
 * T is bounded by FinanceActivity, so a subclass of the activity can be passed and its inherited
 * fields are filled the same way.
 */
public class FinanceActivity$$ViewBinder<T extends FinanceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: findRequiredView fails with an exception naming the quoted field
     * when source has no view with that ID, so the layout must contain all of these IDs. The
     * quoted text only feeds such error messages.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup. Each pair of lines finds a view and then casts
        // it, so a view whose type does not match its field fails at the castView step with the
        // same field description.
        View view;
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
        view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
        target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.btn_time, "field 'btnTime'");
        target.btnTime = finder.castView(view, R.id.btn_time, "field 'btnTime'");
        view = finder.findRequiredView(source, R.id.btn_down_time, "field 'btnDownTime'");
        target.btnDownTime = finder.castView(view, R.id.btn_down_time, "field 'btnDownTime'");
        // compound1 and compound2 are the containers FinanceActivity turns into drop-down
        // triggers, and their measured widths set the widths of those drop-downs.
        view = finder.findRequiredView(source, R.id.compound1, "field 'compound1'");
        target.compound1 = finder.castView(view, R.id.compound1, "field 'compound1'");
        view = finder.findRequiredView(source, R.id.tv_store, "field 'tvStore'");
        target.tvStore = finder.castView(view, R.id.tv_store, "field 'tvStore'");
        view = finder.findRequiredView(source, R.id.btn_store, "field 'btnStore'");
        target.btnStore = finder.castView(view, R.id.btn_store, "field 'btnStore'");
        view = finder.findRequiredView(source, R.id.btn_down_store, "field 'btnDownStore'");
        target.btnDownStore = finder.castView(view, R.id.btn_down_store, "field 'btnDownStore'");
        view = finder.findRequiredView(source, R.id.compound2, "field 'compound2'");
        target.compound2 = finder.castView(view, R.id.compound2, "field 'compound2'");
        // rccView is the list that FinanceActivity.initView gives a LinearLayoutManager and a
        // Finance1Adapter.
        view = finder.findRequiredView(source, R.id.rccView, "field 'rccView'");
        target.rccView = finder.castView(view, R.id.rccView, "field 'rccView'");
        view = finder.findRequiredView(source, R.id.allMoney, "field 'allMoney'");
        target.allMoney = finder.castView(view, R.id.allMoney, "field 'allMoney'");
        view = finder.findRequiredView(source, R.id.rentMoney, "field 'rentMoney'");
        target.rentMoney = finder.castView(view, R.id.rentMoney, "field 'rentMoney'");
        view = finder.findRequiredView(source, R.id.electMoney, "field 'electMoney'");
        target.electMoney = finder.castView(view, R.id.electMoney, "field 'electMoney'");
        view = finder.findRequiredView(source, R.id.waterMoney, "field 'waterMoney'");
        target.waterMoney = finder.castView(view, R.id.waterMoney, "field 'waterMoney'");
        view = finder.findRequiredView(source, R.id.otherMoney, "field 'otherMoney'");
        target.otherMoney = finder.castView(view, R.id.otherMoney, "field 'otherMoney'");
        // notsignview is the prompt FinanceActivity shows in place of the report when the user is
        // not signed in.
        view = finder.findRequiredView(source, R.id.notsignview, "field 'notsignview'");
        target.notsignview = finder.castView(view, R.id.notsignview, "field 'notsignview'");
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.pie_llayout, "field 'pieLlayout'");
        target.pieLlayout = finder.castView(view, R.id.pie_llayout, "field 'pieLlayout'");
        view = finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist'");
        target.tvRegist = finder.castView(view, R.id.tv_regist, "field 'tvRegist'");
        view = finder.findRequiredView(source, R.id.blankListView, "field 'blankListView'");
        target.blankListView = finder.castView(view, R.id.blankListView, "field 'blankListView'");
        view = finder.findRequiredView(source, R.id.blankListView2, "field 'blankListView2'");
        target.blankListView2 = finder.castView(view, R.id.blankListView2, "field 'blankListView2'");
        view = finder.findRequiredView(source, R.id.nextStepToAddHouse, "field 'nextStepToAddHouse'");
        target.nextStepToAddHouse = finder.castView(view, R.id.nextStepToAddHouse, "field 'nextStepToAddHouse'");
        view = finder.findRequiredView(source, R.id.unsign_iv, "field 'unsignIv'");
        target.unsignIv = finder.castView(view, R.id.unsign_iv, "field 'unsignIv'");
        view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
        view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
        target.iv = finder.castView(view, R.id.iv, "field 'iv'");
        view = finder.findRequiredView(source, R.id.textView4, "field 'textView4'");
        target.textView4 = finder.castView(view, R.id.textView4, "field 'textView4'");
        view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
        target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
        view = finder.findRequiredView(source, R.id.textView5, "field 'textView5'");
        target.textView5 = finder.castView(view, R.id.textView5, "field 'textView5'");
        // The resource ID cakeView feeds the field cv, and the description uses the field name, so
        // an error here mentions cv rather than cakeView.
        view = finder.findRequiredView(source, R.id.cakeView, "field 'cv'");
        target.cv = finder.castView(view, R.id.cakeView, "field 'cv'");
    }

    /**
     * Nulls each field that bind set, so the activity no longer holds its views after destruction.
     * FinanceActivity's report callback tests pieLlayout for null to detect a response that
     * arrives after this ran, which works only while that field is cleared here along with the
     * others.
     */
    @Override public void unbind(T target) {
        target.textHeadTitle = null;
        target.layoutHeader = null;
        target.tvTime = null;
        target.btnTime = null;
        target.btnDownTime = null;
        target.compound1 = null;
        target.tvStore = null;
        target.btnStore = null;
        target.btnDownStore = null;
        target.compound2 = null;
        target.rccView = null;
        target.allMoney = null;
        target.rentMoney = null;
        target.electMoney = null;
        target.waterMoney = null;
        target.otherMoney = null;
        target.notsignview = null;
        target.btnBack = null;
        target.pieLlayout = null;
        target.tvRegist = null;
        target.blankListView = null;
        target.blankListView2 = null;
        target.nextStepToAddHouse = null;
        target.unsignIv = null;
        target.tv1 = null;
        target.iv = null;
        target.textView4 = null;
        target.iv2 = null;
        target.textView5 = null;
        target.cv = null;
    }
}
