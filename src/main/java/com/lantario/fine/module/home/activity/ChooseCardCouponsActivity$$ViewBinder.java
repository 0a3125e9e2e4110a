/*
 * Wires five fields of a ChooseCardCouponsActivity to the views with matching ids: the back
 * button, the title, the no-coupon button, the coupon list and the empty-state layout. It clears
 * them again on unbind. bind casts each found view to its field's declared type, so a layout view
 * of another type fails at bind time rather than later.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class ChooseCardCouponsActivity$$ViewBinder<T extends ChooseCardCouponsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
        view = finder.findRequiredView(source, R.id.buttonNoUseCard, "field 'buttonNoUseCard'");
        target.buttonNoUseCard = finder.castView(view, R.id.buttonNoUseCard, "field 'buttonNoUseCard'");
        view = finder.findRequiredView(source, R.id.chooseListView, "field 'chooseListView'");
        target.chooseListView = finder.castView(view, R.id.chooseListView, "field 'chooseListView'");
        view = finder.findRequiredView(source, R.id.nocardbg, "field 'nocardbg'");
        target.nocardbg = finder.castView(view, R.id.nocardbg, "field 'nocardbg'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the activity drop its view references after unbind.
        target.btnBack = null;
        target.textHeadTitle = null;
        target.buttonNoUseCard = null;
        target.chooseListView = null;
        target.nocardbg = null;
    }
}
