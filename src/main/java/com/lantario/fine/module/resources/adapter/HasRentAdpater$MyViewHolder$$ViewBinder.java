/*
 * Fills the five views of a HasRentAdpater.MyViewHolder (houseName, houseAddress, rentname,
 * rentTime and isTimeOver) by looking each id up in the row through the finder and casting it to
 * the field's type. unbind sets the same five fields back to null. This runs when HasRentAdpater
 * calls ButterKnife.bind on a newly inflated row.
 */
package com.lantario.fine.module.resources.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class HasRentAdpater$MyViewHolder$$ViewBinder<T extends HasRentAdpater.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.house_name, "field 'houseName'");
    target.houseName = finder.castView(view, R.id.house_name, "field 'houseName'");
    view = finder.findRequiredView(source, R.id.house_address, "field 'houseAddress'");
    target.houseAddress = finder.castView(view, R.id.house_address, "field 'houseAddress'");
    view = finder.findRequiredView(source, R.id.rentname, "field 'rentname'");
    target.rentname = finder.castView(view, R.id.rentname, "field 'rentname'");
    view = finder.findRequiredView(source, R.id.rent_time, "field 'rentTime'");
    target.rentTime = finder.castView(view, R.id.rent_time, "field 'rentTime'");
    // isTimeOver is cast to an ImageView, so the view with this id must be one.
    view = finder.findRequiredView(source, R.id.isTime_over, "field 'isTimeOver'");
    target.isTimeOver = finder.castView(view, R.id.isTime_over, "field 'isTimeOver'");
  }

  @Override public void unbind(T target) {
    target.houseName = null;
    target.houseAddress = null;
    target.rentname = null;
    target.rentTime = null;
    target.isTimeOver = null;
  }
}
