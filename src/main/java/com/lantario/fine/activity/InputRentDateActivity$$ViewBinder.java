/*
 * Fills the fields of an InputRentDateActivity with views found by id in the source, and nulls
 * them again on unbind. bind resolves each of the eight ids with a required lookup and a cast to
 * the declared field type. unbind clears the same eight fields, so adding a bound view means
 * editing both methods.
 */
package com.lantario.fine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class InputRentDateActivity$$ViewBinder<T extends com.lantario.fine.activity.InputRentDateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout lacks any of these ids, the required lookup fails with a message naming the
    // quoted field.
    view = finder.findRequiredView(source, R.id.btnBack2, "field 'btnBack2'");
    target.btnBack2 = finder.castView(view, R.id.btnBack2, "field 'btnBack2'");
    view = finder.findRequiredView(source, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    target.textHeadTitle2 = finder.castView(view, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.rl_rentStart_time, "field 'rlRentStartTime'");
    target.rlRentStartTime = finder.castView(view, R.id.rl_rentStart_time, "field 'rlRentStartTime'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.rl_rentEnd_time, "field 'rlRentEndTime'");
    target.rlRentEndTime = finder.castView(view, R.id.rl_rentEnd_time, "field 'rlRentEndTime'");
    view = finder.findRequiredView(source, R.id.nextSureInfo, "field 'nextSureInfo'");
    target.nextSureInfo = finder.castView(view, R.id.nextSureInfo, "field 'nextSureInfo'");
  }

  @Override
  public void unbind(T target) {
    // After this call the target holds no view references, so code running later must not
    // dereference these fields.
    target.btnBack2 = null;
    target.textHeadTitle2 = null;
    target.layoutHeader = null;
    target.startTime = null;
    target.rlRentStartTime = null;
    target.endTime = null;
    target.rlRentEndTime = null;
    target.nextSureInfo = null;
  }
}
