/*
 * Binds the five views of a HasRentAdpater.MyViewHolder, four TextViews and the ImageView
 * isTimeOver, to views found by id in the source. findRequiredView fails naming the field when an
 * id is missing from the layout, and castView casts each view to its field's type.
 */
package com.lantario.fine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
    view = finder.findRequiredView(source, R.id.isTime_over, "field 'isTimeOver'");
    target.isTimeOver = (ImageView) finder.castView(view, R.id.isTime_over, "field 'isTimeOver'");
  }

  /**
   * Nulls every field so the holder keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.houseName = null;
    target.houseAddress = null;
    target.rentname = null;
    target.rentTime = null;
    target.isTimeOver = null;
  }
}
