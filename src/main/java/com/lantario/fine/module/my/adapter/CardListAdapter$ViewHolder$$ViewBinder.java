/*
 * Binds the six views of a coupon row into the fields of CardListAdapter.ViewHolder and clears
 * them again on unbind. bind looks up each view by its id in the source view and casts it to the
 * field's declared type; the quoted field name is only used to describe a failed lookup or cast.
 */
package com.lantario.fine.module.my.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class CardListAdapter$ViewHolder$$ViewBinder<T extends CardListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the row layout lacks this id, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.cardCouMoney, "field 'cardCouMoney'");
    target.cardCouMoney = (TextView) finder.castView(view, R.id.cardCouMoney, "field 'cardCouMoney'");
    view = finder.findRequiredView(source, R.id.cardCouRange, "field 'cardCouRange'");
    target.cardCouRange = (TextView) finder.castView(view, R.id.cardCouRange, "field 'cardCouRange'");
    view = finder.findRequiredView(source, R.id.cardCouName, "field 'cardCouName'");
    target.cardCouName = (TextView) finder.castView(view, R.id.cardCouName, "field 'cardCouName'");
    view = finder.findRequiredView(source, R.id.cardCouUseTime, "field 'cardCouUseTime'");
    target.cardCouUseTime = (TextView) finder.castView(view, R.id.cardCouUseTime, "field 'cardCouUseTime'");
    view = finder.findRequiredView(source, R.id.lookCardCouInfo, "field 'lookCardCouInfo'");
    target.lookCardCouInfo = (TextView) finder.castView(view, R.id.lookCardCouInfo, "field 'lookCardCouInfo'");
    view = finder.findRequiredView(source, R.id.cardBg, "field 'cardBg'");
    target.cardBg = (RelativeLayout) finder.castView(view, R.id.cardBg, "field 'cardBg'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.cardCouMoney = null;
    target.cardCouRange = null;
    target.cardCouName = null;
    target.cardCouUseTime = null;
    target.lookCardCouInfo = null;
    target.cardBg = null;
  }
}
