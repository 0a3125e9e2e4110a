/*
 * Looks up each of the 22 views that FinanceFragment declares with @Bind, by its resource id under
 * the given source, casts it to the field's declared type and stores it in the target's field;
 * unbind later sets those same fields back to null. ButterKnife.bind(this, view) in the fragment
 * reaches bind, and ButterKnife.unbind reaches unbind, so the fragment's view fields hold live
 * views only between those two calls.
 */
package com.lantario.fine.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.CirclePercentView;

/**
 * The type parameter lets the same binder fill any FinanceFragment subclass, since it only touches
 * fields declared on FinanceFragment.
 */
public class FinanceFragment$$ViewBinder<T extends FinanceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an exception naming the field when the id is absent under
        // source, so every id here must exist in the inflated layout; the quoted string is only
        // message text. castView then checks the found view against the field's type, so changing
        // a field's type in the fragment without changing the layout breaks here.
        target.textHeadTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'"), R.id.textHeadTitle, "field 'textHeadTitle'");
        target.layoutHeader = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'"), R.id.layout_header, "field 'layoutHeader'");
        target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.btnTime = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_time, "field 'btnTime'"), R.id.btn_time, "field 'btnTime'");
        target.btnDownTime = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_down_time, "field 'btnDownTime'"), R.id.btn_down_time, "field 'btnDownTime'");
        target.compound1 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.compound1, "field 'compound1'"), R.id.compound1, "field 'compound1'");
        target.tvStore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_store, "field 'tvStore'"), R.id.tv_store, "field 'tvStore'");
        target.btnStore = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_store, "field 'btnStore'"), R.id.btn_store, "field 'btnStore'");
        target.btnDownStore = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_down_store, "field 'btnDownStore'"), R.id.btn_down_store, "field 'btnDownStore'");
        target.compound2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.compound2, "field 'compound2'"), R.id.compound2, "field 'compound2'");
        target.rccView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rccView, "field 'rccView'"), R.id.rccView, "field 'rccView'");
        // CirclePercentView is an app view class, so this cast only succeeds if the layout
        // declares that class or a subclass under cirPerView.
        target.cirPerView = (CirclePercentView) finder.castView((View) finder.findRequiredView(source, R.id.cirPerView, "field 'cirPerView'"), R.id.cirPerView, "field 'cirPerView'");
        target.allMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.allMoney, "field 'allMoney'"), R.id.allMoney, "field 'allMoney'");
        target.rentMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rentMoney, "field 'rentMoney'"), R.id.rentMoney, "field 'rentMoney'");
        target.electMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.electMoney, "field 'electMoney'"), R.id.electMoney, "field 'electMoney'");
        target.waterMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.waterMoney, "field 'waterMoney'"), R.id.waterMoney, "field 'waterMoney'");
        target.otherMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.otherMoney, "field 'otherMoney'"), R.id.otherMoney, "field 'otherMoney'");
        // notsignview, tvRegist and blankListView are bound whether or not the user is signed in;
        // the fragment only toggles their visibility later.
        target.notsignview = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.notsignview, "field 'notsignview'"), R.id.notsignview, "field 'notsignview'");
        target.btnBack = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'"), R.id.btnBack, "field 'btnBack'");
        target.pieLlayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.pie_llayout, "field 'pieLlayout'"), R.id.pie_llayout, "field 'pieLlayout'");
        target.tvRegist = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist'"), R.id.tv_regist, "field 'tvRegist'");
        target.blankListView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.blankListView, "field 'blankListView'"), R.id.blankListView, "field 'blankListView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the destroyed view tree; any later
        // callback that reads them gets null, which is why the report callback checks pieLlayout
        // before touching views.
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
        target.cirPerView = null;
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
    }
}
