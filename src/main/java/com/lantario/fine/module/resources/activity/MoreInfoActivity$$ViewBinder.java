/*
 * Wires the activity's six view fields to the views in its inflated layout, and releases them
 * again. bind looks up each view by resource id through the finder, which fails if the view is
 * missing, then casts it to the field's declared type. unbind sets the same fields back to null.
 * bind must run after the layout is set, and unbind runs from the activity's onDestroy.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.MyGridView;

public class MoreInfoActivity$$ViewBinder<T extends MoreInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view by id in source and casts it to the field type. The quoted
   * field name appears in the error if either step fails.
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
   * Clears every field that bind set, so the activity no longer holds the views once it is
   * destroyed.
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
