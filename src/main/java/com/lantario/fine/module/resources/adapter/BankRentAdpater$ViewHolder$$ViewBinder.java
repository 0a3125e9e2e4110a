/*
 * Fills the houseName, houseAddress and blankTime fields of a BankRentAdpater.ViewHolder from a
 * row view, looking each up by id through the finder and casting it to the field's type. unbind
 * sets the same three fields back to null. BankRentAdpater reaches bind through
 * ButterKnife.bind(viewHolder, convertView).
 */
package com.lantario.fine.module.resources.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class BankRentAdpater$ViewHolder$$ViewBinder<T extends BankRentAdpater.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here, and the quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.house_name, "field 'houseName'");
    target.houseName = finder.castView(view, R.id.house_name, "field 'houseName'");
    view = finder.findRequiredView(source, R.id.house_address, "field 'houseAddress'");
    target.houseAddress = finder.castView(view, R.id.house_address, "field 'houseAddress'");
    view = finder.findRequiredView(source, R.id.blank_time, "field 'blankTime'");
    target.blankTime = finder.castView(view, R.id.blank_time, "field 'blankTime'");
  }

  @Override public void unbind(T target) {
    target.houseName = null;
    target.houseAddress = null;
    target.blankTime = null;
  }
}
