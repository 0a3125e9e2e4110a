/*
 * Attaches RentInfoActivity's nine view fields, including the fee grid, the rent input and the two
 * deposit and payment count labels, to views found by id in the given source. bind assigns each
 * field and unbind sets the same fields back to null. The activity calls bind before initData,
 * which writes into these views.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class RentInfoActivity$$ViewBinder<T extends RentInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws, with the quoted field name in the message, if the id is absent or the
   * view's class does not match the field's type.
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
   * After this the activity keeps no view references. Any later call that touches these fields
   * would hit a null.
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
