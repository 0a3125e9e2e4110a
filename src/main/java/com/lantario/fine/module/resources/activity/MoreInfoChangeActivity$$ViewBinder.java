/*
 * Attaches the six views of MoreInfoChangeActivity's layout to the activity's fields, and clears
 * them when the activity is unbound. Each field is found with findRequiredView and then cast to
 * the field's type with castView. The quoted field description is the text reported when a view
 * cannot be found.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;

import com.lantario.fine.R;

public class MoreInfoChangeActivity$$ViewBinder<T extends com.lantario.fine.module.resources.activity.MoreInfoChangeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Finds and assigns each view in turn. A required id that is missing from the inflated layout
   * stops binding at that field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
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
   * Nulls every field that bind assigned, so the activity stops holding references to its views
   * after teardown.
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
