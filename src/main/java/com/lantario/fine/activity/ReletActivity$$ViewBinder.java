/*
 * Attaches ReletActivity's view fields to the views of the given source and detaches them again.
 * bind looks up each view by resource id, casts it to the field's declared type and assigns it to
 * the target. unbind sets the same eleven fields back to null. bind has to run before the activity
 * touches any of these fields, because until then they are null.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class ReletActivity$$ViewBinder<T extends ReletActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not found in source, and the quoted field name goes
   * into that error message. The cast also fails if the view's class does not match the field's
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each found view is handed straight to castView for
    // its field.
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.rent_name_detail, "field 'rentNameDetail'");
    target.rentNameDetail = finder.castView(view, R.id.rent_name_detail, "field 'rentNameDetail'");
    view = finder.findRequiredView(source, R.id.rent_name, "field 'rentName'");
    target.rentName = finder.castView(view, R.id.rent_name, "field 'rentName'");
    view = finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.startTime, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.endItem, "field 'endItem'");
    target.endItem = finder.castView(view, R.id.endItem, "field 'endItem'");
    view = finder.findRequiredView(source, R.id.rent_money, "field 'rentMoney'");
    target.rentMoney = finder.castView(view, R.id.rent_money, "field 'rentMoney'");
    view = finder.findRequiredView(source, R.id.rl_startRent_time, "field 'rlStartRentTime'");
    target.rlStartRentTime = finder.castView(view, R.id.rl_startRent_time, "field 'rlStartRentTime'");
    view = finder.findRequiredView(source, R.id.rl_endTime, "field 'rlEndTime'");
    target.rlEndTime = finder.castView(view, R.id.rl_endTime, "field 'rlEndTime'");
    view = finder.findRequiredView(source, R.id.rl_rent_name, "field 'rlRentName'");
    target.rlRentName = finder.castView(view, R.id.rl_rent_name, "field 'rlRentName'");
  }

  /**
   * Clearing every field here leaves the target holding no references to the views that bind
   * assigned.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.rentNameDetail = null;
    target.rentName = null;
    target.startTime = null;
    target.endTime = null;
    target.endItem = null;
    target.rentMoney = null;
    target.rlStartRentTime = null;
    target.rlEndTime = null;
    target.rlRentName = null;
  }
}
