/*
 * Attaches the nine views of the add-house-info form to the activity's fields by resource id, and
 * clears them again. bind finds each required view and casts it to its field's type. unbind nulls
 * the same nine fields.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class HouseInfoAddActivity$$ViewBinder<T extends com.lantario.fine.module.resources.activity.HouseInfoAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no such id, so
    // the layout must contain all nine ids.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.et_house_info_house_id, "field 'etHouseInfoHouseId'");
    target.etHouseInfoHouseId = finder.castView(view, R.id.et_house_info_house_id, "field 'etHouseInfoHouseId'");
    view = finder.findRequiredView(source, R.id.et_house_info_house_area, "field 'etHouseInfoHouseArea'");
    target.etHouseInfoHouseArea = finder.castView(view, R.id.et_house_info_house_area, "field 'etHouseInfoHouseArea'");
    // The id and the field name differ here: btn_add_save fills the field save, and
    // Rl_inputHouseBuju fills RlInputHouseBuju.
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

  @Override
  public void unbind(T target) {
    // Clears the nine fields in the order bind set them, so the activity holds no view references
    // afterwards.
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
