/*
 * Copies views from a layout source into the nine annotated fields of a RentInfoChangeActivity and
 * later clears them. ButterKnife.bind on the activity drives bind, and unbind releases the same
 * fields.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class RentInfoChangeActivity$$ViewBinder<T extends com.lantario.fine.module.resources.activity.RentInfoChangeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: findRequiredView looks the ID up in source, then castView
   * converts the view to the field's declared type. The quoted field name only appears in the
   * error raised when a view cannot be found or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.rl_rentMoney, "field 'rlRentMoney'");
    target.rlRentMoney = finder.castView(view, R.id.rl_rentMoney, "field 'rlRentMoney'");
    view = finder.findRequiredView(source, R.id.Ll_rentWay, "field 'llRentWay'");
    target.llRentWay = finder.castView(view, R.id.Ll_rentWay, "field 'llRentWay'");
    view = finder.findRequiredView(source, R.id.gv_rentInfo, "field 'gvRentInfo'");
    target.gvRentInfo = finder.castView(view, R.id.gv_rentInfo, "field 'gvRentInfo'");
    view = finder.findRequiredView(source, R.id.bt_baocun, "field 'btBaocun'");
    target.btBaocun = finder.castView(view, R.id.bt_baocun, "field 'btBaocun'");
    view = finder.findRequiredView(source, R.id.et_input_rentMoney, "field 'etInputRentMoney'");
    target.etInputRentMoney = finder.castView(view, R.id.et_input_rentMoney, "field 'etInputRentMoney'");
    view = finder.findRequiredView(source, R.id.yaNumber, "field 'yaNumber'");
    target.yaNumber = finder.castView(view, R.id.yaNumber, "field 'yaNumber'");
    view = finder.findRequiredView(source, R.id.fuNumber, "field 'fuNumber'");
    target.fuNumber = finder.castView(view, R.id.fuNumber, "field 'fuNumber'");
  }

  /**
   * Nulls exactly the nine fields that bind assigned, so the activity keeps no view references
   * afterwards. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.rlRentMoney = null;
    target.llRentWay = null;
    target.gvRentInfo = null;
    target.btBaocun = null;
    target.etInputRentMoney = null;
    target.yaNumber = null;
    target.fuNumber = null;
  }
}
