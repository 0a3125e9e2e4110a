/*
 * Copies six views from the inflated layout into the activity's annotated fields, and clears them
 * again later. ButterKnife.bind in the activity's onCreate runs bind, and ButterKnife.unbind in
 * onDestroy runs unbind, so the fields can only be used between those two calls.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.MyGridView;

public class MoreInfoChangeActivity$$ViewBinder<T extends MoreInfoChangeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps. findRequiredView looks up the id in source and fails with
   * the quoted field name if the view is absent; castView then converts the view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.bt_baocun, "field 'btBaocun'");
    target.btBaocun = finder.castView(view, R.id.bt_baocun, "field 'btBaocun'");
    view = finder.findRequiredView(source, R.id.gd_houseSetting, "field 'gdHouseSetting'");
    target.gdHouseSetting = finder.castView(view, R.id.gd_houseSetting, "field 'gdHouseSetting'");
    view = finder.findRequiredView(source, R.id.gd_houseMake, "field 'gdHouseMake'");
    target.gdHouseMake = finder.castView(view, R.id.gd_houseMake, "field 'gdHouseMake'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
  }

  /**
   * Sets every field bound above back to null so the activity no longer keeps references to its
   * views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btBaocun = null;
    target.gdHouseSetting = null;
    target.gdHouseMake = null;
    target.sv = null;
  }
}
