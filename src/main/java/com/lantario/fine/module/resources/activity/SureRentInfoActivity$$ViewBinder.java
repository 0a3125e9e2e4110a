/*
 * Binds the rental confirmation screen's views to the annotated fields of SureRentInfoActivity.
 * bind looks up every view by its resource id in the given source and assigns it, cast to the
 * field's declared type, and unbind clears the same fields. ButterKnife.bind(this) in the
 * activity's onCreate finds this class by its name, so it must run after setContentView, when the
 * views exist.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

/**
 * T is bounded by the activity so the binder can write the activity's package-private view fields
 * directly.
 */
public class SureRentInfoActivity$$ViewBinder<T extends SureRentInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the eighteen fields is found with findRequiredView, which fails with an error quoting
   * the field description when an id is missing from the inflated layout, so every id here must
   * exist in the layout the activity sets. The one view local is reused for each lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack2, "field 'btnBack2'");
    target.btnBack2 = finder.castView(view, R.id.btnBack2, "field 'btnBack2'");
    view = finder.findRequiredView(source, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    target.textHeadTitle2 = finder.castView(view, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    view = finder.findRequiredView(source, R.id.addressName, "field 'addressName'");
    target.addressName = finder.castView(view, R.id.addressName, "field 'addressName'");
    view = finder.findRequiredView(source, R.id.detileNameAdress, "field 'detileNameAdress'");
    target.detileNameAdress = finder.castView(view, R.id.detileNameAdress, "field 'detileNameAdress'");
    view = finder.findRequiredView(source, R.id.rentMoney, "field 'rentMoney'");
    target.rentMoney = finder.castView(view, R.id.rentMoney, "field 'rentMoney'");
    view = finder.findRequiredView(source, R.id.RLRentMoney, "field 'RLRentMoney'");
    target.RLRentMoney = finder.castView(view, R.id.RLRentMoney, "field 'RLRentMoney'");
    view = finder.findRequiredView(source, R.id.RlYaFu, "field 'RlYaFu'");
    target.RlYaFu = finder.castView(view, R.id.RlYaFu, "field 'RlYaFu'");
    view = finder.findRequiredView(source, R.id.yajin, "field 'yajin'");
    target.yajin = finder.castView(view, R.id.yajin, "field 'yajin'");
    view = finder.findRequiredView(source, R.id.RlYaJin, "field 'RlYaJin'");
    target.RlYaJin = finder.castView(view, R.id.RlYaJin, "field 'RlYaJin'");
    view = finder.findRequiredView(source, R.id.allAdd, "field 'allAdd'");
    target.allAdd = finder.castView(view, R.id.allAdd, "field 'allAdd'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.IdCard, "field 'IdCard'");
    target.IdCard = finder.castView(view, R.id.IdCard, "field 'IdCard'");
    view = finder.findRequiredView(source, R.id.mobilePhone, "field 'mobilePhone'");
    target.mobilePhone = finder.castView(view, R.id.mobilePhone, "field 'mobilePhone'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.sc, "field 'sc'");
    target.sc = finder.castView(view, R.id.sc, "field 'sc'");
    // The layout id sure_chuzu maps to the camel-case field sureChuzu; every other field has the
    // same name as its id.
    view = finder.findRequiredView(source, R.id.sure_chuzu, "field 'sureChuzu'");
    target.sureChuzu = finder.castView(view, R.id.sure_chuzu, "field 'sureChuzu'");
    view = finder.findRequiredView(source, R.id.Ya, "field 'Ya'");
    target.Ya = finder.castView(view, R.id.Ya, "field 'Ya'");
    view = finder.findRequiredView(source, R.id.Fu, "field 'Fu'");
    target.Fu = finder.castView(view, R.id.Fu, "field 'Fu'");
  }

  /**
   * Nulls the same eighteen fields in the same order as bind, dropping the activity's references
   * to its views; any use of these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.btnBack2 = null;
    target.textHeadTitle2 = null;
    target.addressName = null;
    target.detileNameAdress = null;
    target.rentMoney = null;
    target.RLRentMoney = null;
    target.RlYaFu = null;
    target.yajin = null;
    target.RlYaJin = null;
    target.allAdd = null;
    target.name = null;
    target.IdCard = null;
    target.mobilePhone = null;
    target.time = null;
    target.sc = null;
    target.sureChuzu = null;
    target.Ya = null;
    target.Fu = null;
  }
}
