/*
 * Connects the four views of the success screen to the activity's fields and clears them again.
 * bind finds each view by resource id in the source, casts it to the field's type and stores it on
 * the target. unbind sets the same four fields back to null.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class ApplySuccessActivity$$ViewBinder<T extends com.lantario.fine.module.home.activity.ApplySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source and uses the quoted text to
    // name the field, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btn_record, "field 'btnRecord'");
    target.btnRecord = (Button) finder.castView(view, R.id.btn_record, "field 'btnRecord'");
    view = finder.findRequiredView(source, R.id.btn_back_home, "field 'btnBackHome'");
    target.btnBackHome = (Button) finder.castView(view, R.id.btn_back_home, "field 'btnBackHome'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  /**
   * After this runs the fields are null, so the activity must not touch them until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.textHeadTitle = null;
    target.btnRecord = null;
    target.btnBackHome = null;
    target.tvName = null;
  }
}
