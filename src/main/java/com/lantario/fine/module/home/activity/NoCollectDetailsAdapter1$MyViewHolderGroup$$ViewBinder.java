/*
 * Binds the three required views of a period header row: the two text views month and month_time,
 * and the cb_isCollect checkbox. Each is stored in its matching holder field, and unbind sets all
 * three back to null. A header layout missing any of these ids fails at bind, and the error quotes
 * the field.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class NoCollectDetailsAdapter1$MyViewHolderGroup$$ViewBinder<T extends NoCollectDetailsAdapter1.MyViewHolderGroup> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.month, "field 'month'");
    target.month = finder.castView(view, R.id.month, "field 'month'");
    view = finder.findRequiredView(source, R.id.month_time, "field 'monthTime'");
    target.monthTime = finder.castView(view, R.id.month_time, "field 'monthTime'");
    view = finder.findRequiredView(source, R.id.cb_isCollect, "field 'cbIsCollect'");
    target.cbIsCollect = finder.castView(view, R.id.cb_isCollect, "field 'cbIsCollect'");
  }

  @Override
  public void unbind(T target) {
    target.month = null;
    target.monthTime = null;
    target.cbIsCollect = null;
  }
}
