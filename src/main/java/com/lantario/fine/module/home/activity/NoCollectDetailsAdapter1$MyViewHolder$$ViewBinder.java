/*
 * Binds the two required text views of a fee row, details_rent and money_rent, to the holder's
 * detailsRent and moneyRent fields. unbind sets both back to null. A row layout missing either id
 * fails at bind, and the error quotes the field name.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class NoCollectDetailsAdapter1$MyViewHolder$$ViewBinder<T extends NoCollectDetailsAdapter1.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
