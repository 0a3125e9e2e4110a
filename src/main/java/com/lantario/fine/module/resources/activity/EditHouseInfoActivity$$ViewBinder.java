/*
 * Binds each view field of EditHouseInfoActivity to the view with the matching id, and later
 * clears those fields. ButterKnife calls bind with a Finder and a source, which is the activity
 * after its content view is set. For each id, bind looks up the view, casts it to the field's
 * declared type and stores it on the target. unbind sets the same twenty-five fields back to null,
 * so the activity stops holding its views. bind must run after the layout is inflated, because
 * every lookup is required.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

/**
 * The bound T lets bind assign the activity's package-visible fields directly, for the activity or
 * any subclass of it, without reflection.
 */
public class EditHouseInfoActivity$$ViewBinder<T extends com.lantario.fine.module.resources.activity.EditHouseInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. castView infers the target type from the
    // field it is assigned to, so a layout view of the wrong class fails here rather than later.
    View view;
    view = finder.findRequiredView(source, R.id.rent_info_uncheck, "field 'rentInfoUncheck'");
    target.rentInfoUncheck = finder.castView(view, R.id.rent_info_uncheck, "field 'rentInfoUncheck'");
    view = finder.findRequiredView(source, R.id.rent_info_check, "field 'rentInfoCheck'");
    target.rentInfoCheck = finder.castView(view, R.id.rent_info_check, "field 'rentInfoCheck'");
    view = finder.findRequiredView(source, R.id.more_info_uncheck, "field 'moreInfoUncheck'");
    target.moreInfoUncheck = finder.castView(view, R.id.more_info_uncheck, "field 'moreInfoUncheck'");
    view = finder.findRequiredView(source, R.id.more_info_check, "field 'moreInfoCheck'");
    target.moreInfoCheck = finder.castView(view, R.id.more_info_check, "field 'moreInfoCheck'");
    view = finder.findRequiredView(source, R.id.register_err_note, "field 'registerErrNote'");
    target.registerErrNote = finder.castView(view, R.id.register_err_note, "field 'registerErrNote'");
    view = finder.findRequiredView(source, R.id.btn_add_info_finish, "field 'btnAddInfoFinish'");
    target.btnAddInfoFinish = finder.castView(view, R.id.btn_add_info_finish, "field 'btnAddInfoFinish'");
    view = finder.findRequiredView(source, R.id.add_house_photo_bg, "field 'addHousePhotoBg'");
    target.addHousePhotoBg = finder.castView(view, R.id.add_house_photo_bg, "field 'addHousePhotoBg'");
    view = finder.findRequiredView(source, R.id.tv_house_info, "field 'tvHouseInfo'");
    target.tvHouseInfo = finder.castView(view, R.id.tv_house_info, "field 'tvHouseInfo'");
    view = finder.findRequiredView(source, R.id.tv_rent_info, "field 'tvRentInfo'");
    target.tvRentInfo = finder.castView(view, R.id.tv_rent_info, "field 'tvRentInfo'");
    view = finder.findRequiredView(source, R.id.tv_more_info, "field 'tvMoreInfo'");
    target.tvMoreInfo = finder.castView(view, R.id.tv_more_info, "field 'tvMoreInfo'");
    view = finder.findRequiredView(source, R.id.iv_house_uncheck, "field 'ivHouseUncheck'");
    target.ivHouseUncheck = finder.castView(view, R.id.iv_house_uncheck, "field 'ivHouseUncheck'");
    view = finder.findRequiredView(source, R.id.iv_house_check, "field 'ivHouseCheck'");
    target.ivHouseCheck = finder.castView(view, R.id.iv_house_check, "field 'ivHouseCheck'");
    view = finder.findRequiredView(source, R.id.bgImageView, "field 'bgImageView'");
    target.bgImageView = finder.castView(view, R.id.bgImageView, "field 'bgImageView'");
    view = finder.findRequiredView(source, R.id.takePhone, "field 'takePhone'");
    target.takePhone = finder.castView(view, R.id.takePhone, "field 'takePhone'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.house_titleName, "field 'houseTitleName'");
    target.houseTitleName = finder.castView(view, R.id.house_titleName, "field 'houseTitleName'");
    view = finder.findRequiredView(source, R.id.takePhoneLater, "field 'takePhoneLater'");
    target.takePhoneLater = finder.castView(view, R.id.takePhoneLater, "field 'takePhoneLater'");
    view = finder.findRequiredView(source, R.id.xianshi, "field 'xianshi'");
    target.xianshi = finder.castView(view, R.id.xianshi, "field 'xianshi'");
    view = finder.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.cancelBtn, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.change_Name, "field 'changeName'");
    target.changeName = finder.castView(view, R.id.change_Name, "field 'changeName'");
    view = finder.findRequiredView(source, R.id.errText, "field 'errText'");
    target.errText = finder.castView(view, R.id.errText, "field 'errText'");
    view = finder.findRequiredView(source, R.id.llErrInfo, "field 'llErrInfo'");
    target.llErrInfo = finder.castView(view, R.id.llErrInfo, "field 'llErrInfo'");
    // The ids and field names do not always match. The id house_information fills houseInfo,
    // more_info fills moreInfo, rent_info fills rentInfo and change_Name fills changeName. The
    // description must quote the field name, not the id.
    view = finder.findRequiredView(source, R.id.house_information, "field 'houseInfo'");
    target.houseInfo = finder.castView(view, R.id.house_information, "field 'houseInfo'");
    view = finder.findRequiredView(source, R.id.more_info, "field 'moreInfo'");
    target.moreInfo = finder.castView(view, R.id.more_info, "field 'moreInfo'");
    view = finder.findRequiredView(source, R.id.rent_info, "field 'rentInfo'");
    target.rentInfo = finder.castView(view, R.id.rent_info, "field 'rentInfo'");
  }

  /**
   * unbind clears exactly the set of fields that bind fills. Any field added to bind needs a
   * matching null assignment here, or the activity keeps a reference to that view after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.rentInfoUncheck = null;
    target.rentInfoCheck = null;
    target.moreInfoUncheck = null;
    target.moreInfoCheck = null;
    target.registerErrNote = null;
    target.btnAddInfoFinish = null;
    target.addHousePhotoBg = null;
    target.tvHouseInfo = null;
    target.tvRentInfo = null;
    target.tvMoreInfo = null;
    target.ivHouseUncheck = null;
    target.ivHouseCheck = null;
    target.bgImageView = null;
    target.takePhone = null;
    target.btnBack = null;
    target.houseTitleName = null;
    target.takePhoneLater = null;
    target.xianshi = null;
    target.cancelBtn = null;
    target.changeName = null;
    target.errText = null;
    target.llErrInfo = null;
    target.houseInfo = null;
    target.moreInfo = null;
    target.rentInfo = null;
  }
}
