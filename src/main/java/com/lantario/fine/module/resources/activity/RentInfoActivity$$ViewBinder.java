/*
 * Connects the nine view fields of RentInfoActivity to the views in its inflated layout, and later
 * releases them. bind looks up each id in the source with findRequiredView, casts the view to the
 * field's widget type with castView, and stores it on the target. unbind sets the same fields back
 * to null. bind has to run after the layout is inflated and before any code reads these fields.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class RentInfoActivity$$ViewBinder<T extends com.lantario.fine.module.resources.activity.RentInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * If an id is missing or has the wrong widget type, ButterKnife raises an error, and the
   * description string names the field in that error. A new bound field needs a pair of lines here
   * and a matching null in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = (LinearLayout) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.rl_rentMoney, "field 'rlRentMoney'");
    target.rlRentMoney = (RelativeLayout) finder.castView(view, R.id.rl_rentMoney, "field 'rlRentMoney'");
    view = finder.findRequiredView(source, R.id.Ll_rentWay, "field 'llRentWay'");
    target.llRentWay = (LinearLayout) finder.castView(view, R.id.Ll_rentWay, "field 'llRentWay'");
    view = finder.findRequiredView(source, R.id.gv_rentInfo, "field 'gvRentInfo'");
    target.gvRentInfo = (GridView) finder.castView(view, R.id.gv_rentInfo, "field 'gvRentInfo'");
    view = finder.findRequiredView(source, R.id.bt_baocun, "field 'btBaocun'");
    target.btBaocun = (Button) finder.castView(view, R.id.bt_baocun, "field 'btBaocun'");
    view = finder.findRequiredView(source, R.id.et_input_rentMoney, "field 'etInputRentMoney'");
    target.etInputRentMoney = (EditText) finder.castView(view, R.id.et_input_rentMoney, "field 'etInputRentMoney'");
    view = finder.findRequiredView(source, R.id.yaNumber, "field 'yaNumber'");
    target.yaNumber = (TextView) finder.castView(view, R.id.yaNumber, "field 'yaNumber'");
    view = finder.findRequiredView(source, R.id.fuNumber, "field 'fuNumber'");
    target.fuNumber = (TextView) finder.castView(view, R.id.fuNumber, "field 'fuNumber'");
  }

  /**
   * Clears each field that bind assigned, so the target no longer holds views from the old layout.
   * A field left out here keeps its view reference after unbinding.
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
