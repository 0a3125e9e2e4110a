/*
 * Binds the eleven views of the lease renewal screen into ReletActivity fields by id, casting each
 * one to its declared type. unbind nulls all eleven fields. bind must run before the activity
 * reads any of these fields, since they are null until then. Every lookup is required, so a layout
 * missing any of these ids makes binding fail rather than leave a field null.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class ReletActivity$$ViewBinder<T extends ReletActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted field name only labels the error raised when a lookup or cast fails. It must match
   * the field declared in ReletActivity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    // btnBack is bound as a LinearLayout, not a Button. The cast fails if the layout declares the
    // view as another type.
    target.btnBack = (LinearLayout) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = (View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    // Several ids use underscores (rent_name_detail, end_time, rl_startRent_time, rl_endTime)
    // while their fields use camel case, so this file alone keeps those pairs matched.
    view = (View) finder.findRequiredView(source, R.id.rent_name_detail, "field 'rentNameDetail'");
    target.rentNameDetail = (TextView) finder.castView(view, R.id.rent_name_detail, "field 'rentNameDetail'");
    view = (View) finder.findRequiredView(source, R.id.rent_name, "field 'rentName'");
    target.rentName = (TextView) finder.castView(view, R.id.rent_name, "field 'rentName'");
    view = (View) finder.findRequiredView(source, R.id.startTime, "field 'startTime'");
    target.startTime = (TextView) finder.castView(view, R.id.startTime, "field 'startTime'");
    view = (View) finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = (TextView) finder.castView(view, R.id.end_time, "field 'endTime'");
    // endItem is the view the date popup writes into and the renewal request reads its end time
    // from, separate from endTime.
    view = (View) finder.findRequiredView(source, R.id.endItem, "field 'endItem'");
    target.endItem = (TextView) finder.castView(view, R.id.endItem, "field 'endItem'");
    view = (View) finder.findRequiredView(source, R.id.rent_money, "field 'rentMoney'");
    target.rentMoney = (TextView) finder.castView(view, R.id.rent_money, "field 'rentMoney'");
    view = (View) finder.findRequiredView(source, R.id.rl_startRent_time, "field 'rlStartRentTime'");
    target.rlStartRentTime = (RelativeLayout) finder.castView(view, R.id.rl_startRent_time, "field 'rlStartRentTime'");
    view = (View) finder.findRequiredView(source, R.id.rl_endTime, "field 'rlEndTime'");
    target.rlEndTime = (RelativeLayout) finder.castView(view, R.id.rl_endTime, "field 'rlEndTime'");
    // The id rl_rent_name is bound to rlRentName, the row that opens the rent popup.
    view = (View) finder.findRequiredView(source, R.id.rl_rent_name, "field 'rlRentName'");
    target.rlRentName = (RelativeLayout) finder.castView(view, R.id.rl_rent_name, "field 'rlRentName'");
  }

  /**
   * Clears exactly the references bind set. Any field added to bind needs a matching line here.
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
