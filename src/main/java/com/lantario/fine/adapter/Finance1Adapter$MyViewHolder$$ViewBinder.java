/*
 * Binds the four TextViews of a Finance1Adapter.MyViewHolder to views looked up by id in the given
 * source, so the holder's fields are set before any row is filled. findRequiredView fails with the
 * quoted field name when an id is absent from the layout, and castView casts each view to its
 * field's type.
 */
package com.lantario.fine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class Finance1Adapter$MyViewHolder$$ViewBinder<T extends Finance1Adapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.moneyType, "field 'moneyType'");
    target.moneyType = finder.castView(view, R.id.moneyType, "field 'moneyType'");
    view = finder.findRequiredView(source, R.id.moneyNumber, "field 'moneyNumber'");
    target.moneyNumber = finder.castView(view, R.id.moneyNumber, "field 'moneyNumber'");
    view = finder.findRequiredView(source, R.id.adressInfo, "field 'adressInfo'");
    target.adressInfo = finder.castView(view, R.id.adressInfo, "field 'adressInfo'");
    view = finder.findRequiredView(source, R.id.payType, "field 'payType'");
    target.payType = finder.castView(view, R.id.payType, "field 'payType'");
  }

  /**
   * Clears every bound field so the holder keeps no references to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.moneyType = null;
    target.moneyNumber = null;
    target.adressInfo = null;
    target.payType = null;
  }
}
