/*
 * Wires each view that HouseInfoChangeActivity marks with @Bind to its field by resource id, and
 * clears those fields again. bind looks up every id in the given source through the Finder and
 * casts the result to the field's declared type. unbind nulls the same nine fields, so afterwards
 * they no longer point at views.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class HouseInfoChangeActivity$$ViewBinder<T extends com.lantario.fine.module.resources.activity.HouseInfoChangeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView rejects an id that is absent from the source, and castView
   * rejects a view whose type does not match the field; the quoted string only names the field in
   * that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.et_house_info_house_id, "field 'etHouseInfoHouseId'");
    target.etHouseInfoHouseId = finder.castView(view, R.id.et_house_info_house_id, "field 'etHouseInfoHouseId'");
    view = finder.findRequiredView(source, R.id.et_house_info_house_area, "field 'etHouseInfoHouseArea'");
    target.etHouseInfoHouseArea = finder.castView(view, R.id.et_house_info_house_area, "field 'etHouseInfoHouseArea'");
    // Field names need not follow the layout ids: the btn_add_save view lands in the field named
    // save.
    view = finder.findRequiredView(source, R.id.btn_add_save, "field 'save'");
    target.save = finder.castView(view, R.id.btn_add_save, "field 'save'");
    view = finder.findRequiredView(source, R.id.Rl_inputHouseBuju, "field 'RlInputHouseBuju'");
    target.RlInputHouseBuju = finder.castView(view, R.id.Rl_inputHouseBuju, "field 'RlInputHouseBuju'");
    view = finder.findRequiredView(source, R.id.roomNumber, "field 'roomNumber'");
    target.roomNumber = finder.castView(view, R.id.roomNumber, "field 'roomNumber'");
    view = finder.findRequiredView(source, R.id.tingNumber, "field 'tingNumber'");
    target.tingNumber = finder.castView(view, R.id.tingNumber, "field 'tingNumber'");
    view = finder.findRequiredView(source, R.id.weiNumber, "field 'weiNumber'");
    target.weiNumber = finder.castView(view, R.id.weiNumber, "field 'weiNumber'");
  }

  /**
   * Clears exactly the fields bind set, so a field added to bind must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.etHouseInfoHouseId = null;
    target.etHouseInfoHouseArea = null;
    target.save = null;
    target.RlInputHouseBuju = null;
    target.roomNumber = null;
    target.tingNumber = null;
    target.weiNumber = null;
  }
}
