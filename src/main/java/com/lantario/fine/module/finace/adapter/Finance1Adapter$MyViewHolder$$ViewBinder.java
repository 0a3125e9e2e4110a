/*
 * Wires the four TextView fields of a Finance1Adapter.MyViewHolder to the views with the same ids
 * found from source, and clears them again. bind runs for each holder through ButterKnife.bind in
 * the holder's constructor, and unbind sets every bound field back to null.
 */
package com.lantario.fine.module.finace.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class Finance1Adapter$MyViewHolder$$ViewBinder<T extends Finance1Adapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails the bind when the id is absent from the layout, and castView
        // converts the found view to the field's TextView type.
        view = finder.findRequiredView(source, R.id.moneyType, "field 'moneyType'");
        target.moneyType = finder.castView(view, R.id.moneyType, "field 'moneyType'");
        view = finder.findRequiredView(source, R.id.moneyNumber, "field 'moneyNumber'");
        target.moneyNumber = finder.castView(view, R.id.moneyNumber, "field 'moneyNumber'");
        view = finder.findRequiredView(source, R.id.adressInfo, "field 'adressInfo'");
        target.adressInfo = finder.castView(view, R.id.adressInfo, "field 'adressInfo'");
        view = finder.findRequiredView(source, R.id.payType, "field 'payType'");
        target.payType = finder.castView(view, R.id.payType, "field 'payType'");
    }

    @Override
    public void unbind(T target) {
        target.moneyType = null;
        target.moneyNumber = null;
        target.adressInfo = null;
        target.payType = null;
    }
}
