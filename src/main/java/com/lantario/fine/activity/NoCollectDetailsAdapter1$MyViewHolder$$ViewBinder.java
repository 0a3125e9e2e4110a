/*
 * Binds the two text views of a detail row to NoCollectDetailsAdapter1's plain holder, looking
 * each one up by id and casting it, and nulls both fields on unbind.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class NoCollectDetailsAdapter1$MyViewHolder$$ViewBinder<T extends NoCollectDetailsAdapter1.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The inflated item layout must contain both ids, or findRequiredView fails with the
        // quoted field name in its message.
        view = finder.findRequiredView(source, R.id.details_rent, "field 'detailsRent'");
        target.detailsRent = finder.castView(view, R.id.details_rent, "field 'detailsRent'");
        view = finder.findRequiredView(source, R.id.money_rent, "field 'moneyRent'");
        target.moneyRent = finder.castView(view, R.id.money_rent, "field 'moneyRent'");
    }

    @Override
    public void unbind(T target) {
        target.detailsRent = null;
        target.moneyRent = null;
    }
}
