/*
 * Connects MoreInfoActivity to its layout: bind looks up six views by id in the source, casts each
 * one to the type of its field and stores it in the target, and unbind sets the same six fields
 * back to null.
 */
package com.lantario.fine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class MoreInfoActivity$$ViewBinder<T extends MoreInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is absent from the source and uses the quoted field name
     * in its error; castView converts the found view to the declared field type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
        view = finder.findRequiredView(source, R.id.bt_baocun, "field 'btBaocun'");
        target.btBaocun = finder.castView(view, R.id.bt_baocun, "field 'btBaocun'");
        view = finder.findRequiredView(source, R.id.gd_houseSetting, "field 'gdHouseSetting'");
        target.gdHouseSetting = finder.castView(view, R.id.gd_houseSetting, "field 'gdHouseSetting'");
        view = finder.findRequiredView(source, R.id.gd_houseMake, "field 'gdHouseMake'");
        target.gdHouseMake = finder.castView(view, R.id.gd_houseMake, "field 'gdHouseMake'");
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    }

    /**
     * Clears every field that bind set, so the activity no longer holds its views once unbound.
     */
    @Override public void unbind(T target) {
        target.btnBack = null;
        target.textHeadTitle = null;
        target.btBaocun = null;
        target.gdHouseSetting = null;
        target.gdHouseMake = null;
        target.sv = null;
    }
}
