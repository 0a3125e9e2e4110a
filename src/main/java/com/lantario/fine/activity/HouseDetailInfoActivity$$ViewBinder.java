/*
 * Connects the view fields of HouseDetailInfoActivity to the views in its layout, and later
 * disconnects them. bind looks up each view by resource id in the given source through
 * ButterKnife's Finder, casts it to the field's declared type and stores it on the target. unbind
 * sets the same 29 fields back to null. bind only works once the layout is in place, because every
 * lookup is required, and the target's fields hold views only between bind and unbind.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.MyGridView;

/**
 * The type parameter lets the binder assign the package-visible fields of HouseDetailInfoActivity,
 * or of a subclass, directly, so the binder has to live in the same package as the activity.
 */
public class HouseDetailInfoActivity$$ViewBinder<T extends HouseDetailInfoActivity>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // One local is reused for all lookups; each pair of lines overwrites it and then casts it
        // into the next field.
        View view;
        // The quoted description appears only in error messages, so it must name the field being
        // filled for a failure to point at the right one.
        view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = (View) finder.findRequiredView(source, R.id.house_titleName, "field 'houseTitleName'");
        target.houseTitleName = finder.castView(view, R.id.house_titleName, "field 'houseTitleName'");
        view = (View) finder.findRequiredView(source, R.id.bianji, "field 'bianji'");
        target.bianji = finder.castView(view, R.id.bianji, "field 'bianji'");
        view = (View) finder.findRequiredView(source, R.id.headphoto, "field 'headphoto'");
        target.headphoto = finder.castView(view, R.id.headphoto, "field 'headphoto'");
        view = (View) finder.findRequiredView(source, R.id.take_phone_iv, "field 'takePhoneIv'");
        target.takePhoneIv = finder.castView(view, R.id.take_phone_iv, "field 'takePhoneIv'");
        view = (View) finder.findRequiredView(source, R.id.search_iv, "field 'searchIv'");
        target.searchIv = finder.castView(view, R.id.search_iv, "field 'searchIv'");
        view = (View) finder.findRequiredView(source, R.id.rent_name, "field 'rentName'");
        target.rentName = finder.castView(view, R.id.rent_name, "field 'rentName'");
        view = (View) finder.findRequiredView(source, R.id.rent_tv, "field 'rentTv'");
        target.rentTv = finder.castView(view, R.id.rent_tv, "field 'rentTv'");
        view = (View) finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = (View) finder.findRequiredView(source, R.id.heyue, "field 'heyue'");
        target.heyue = finder.castView(view, R.id.heyue, "field 'heyue'");
        view = (View) finder.findRequiredView(source, R.id.xuzu, "field 'xuzu'");
        target.xuzu = finder.castView(view, R.id.xuzu, "field 'xuzu'");
        view = (View) finder.findRequiredView(source, R.id.tuizu, "field 'tuizu'");
        target.tuizu = finder.castView(view, R.id.tuizu, "field 'tuizu'");
        view = (View) finder.findRequiredView(source, R.id.yaoqing, "field 'yaoqing'");
        target.yaoqing = finder.castView(view, R.id.yaoqing, "field 'yaoqing'");
        view = (View) finder.findRequiredView(source, R.id.inputhouseType, "field 'inputhouseType'");
        target.inputhouseType = finder.castView(view, R.id.inputhouseType, "field 'inputhouseType'");
        view = (View) finder.findRequiredView(source, R.id.inputfangxiang, "field 'inputfangxiang'");
        target.inputfangxiang = finder.castView(view, R.id.inputfangxiang, "field 'inputfangxiang'");
        view = (View) finder.findRequiredView(source, R.id.inputYafu, "field 'inputYafu'");
        target.inputYafu = finder.castView(view, R.id.inputYafu, "field 'inputYafu'");
        view = (View) finder.findRequiredView(source, R.id.inputmianji, "field 'inputmianji'");
        target.inputmianji = finder.castView(view, R.id.inputmianji, "field 'inputmianji'");
        // Both grid fields are MyGridView, so the layout must declare that class for gv_sheshi and
        // gv_exitMoney, or the cast fails.
        view = (View) finder.findRequiredView(source, R.id.gv_sheshi, "field 'gvSheshi'");
        target.gvSheshi = finder.castView(view, R.id.gv_sheshi, "field 'gvSheshi'");
        view = (View) finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = finder.castView(view, R.id.sv, "field 'sv'");
        view = (View) finder.findRequiredView(source, R.id.iv_yaoqing, "field 'ivYaoqing'");
        target.ivYaoqing = finder.castView(view, R.id.iv_yaoqing, "field 'ivYaoqing'");
        // llbag is the view the activity later passes to the status-bar helper, so it has to be
        // bound before onCreate reaches that call.
        view = (View) finder.findRequiredView(source, R.id.llbag, "field 'llbag'");
        target.llbag = finder.castView(view, R.id.llbag, "field 'llbag'");
        view = (View) finder.findRequiredView(source, R.id.iv_xuzu, "field 'ivXuzu'");
        target.ivXuzu = finder.castView(view, R.id.iv_xuzu, "field 'ivXuzu'");
        view = (View) finder.findRequiredView(source, R.id.ll_room_config, "field 'llRoomConfig'");
        target.llRoomConfig = finder.castView(view, R.id.ll_room_config, "field 'llRoomConfig'");
        view = (View) finder.findRequiredView(source, R.id.gv_exitMoney, "field 'gvExitMoney'");
        target.gvExitMoney = finder.castView(view, R.id.gv_exitMoney, "field 'gvExitMoney'");
        view = (View) finder.findRequiredView(source, R.id.ll_room_exit_money, "field 'llRoomExitMoney'");
        target.llRoomExitMoney = finder.castView(view, R.id.ll_room_exit_money, "field 'llRoomExitMoney'");
        view = (View) finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
        target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
        view = (View) finder.findRequiredView(source, R.id.iv_hexyue, "field 'ivHexyue'");
        target.ivHexyue = finder.castView(view, R.id.iv_hexyue, "field 'ivHexyue'");
        view = (View) finder.findRequiredView(source, R.id.iv_tuizu, "field 'ivTuizu'");
        target.ivTuizu = finder.castView(view, R.id.iv_tuizu, "field 'ivTuizu'");
        view = (View) finder.findRequiredView(source, R.id.zx, "field 'zx'");
        target.zx = finder.castView(view, R.id.zx, "field 'zx'");
    }

    /**
     * Clears every field that bind set, in the same order, so the activity stops referencing its
     * views. Afterwards any read of these fields on the target returns null. The method only nulls
     * fields and does nothing else to the views.
     */
    @Override
    public void unbind(T target)
    {
        target.btnBack = null;
        target.houseTitleName = null;
        target.bianji = null;
        target.headphoto = null;
        target.takePhoneIv = null;
        target.searchIv = null;
        target.rentName = null;
        target.rentTv = null;
        target.timeTv = null;
        target.heyue = null;
        target.xuzu = null;
        target.tuizu = null;
        target.yaoqing = null;
        target.inputhouseType = null;
        target.inputfangxiang = null;
        target.inputYafu = null;
        target.inputmianji = null;
        target.gvSheshi = null;
        target.sv = null;
        target.ivYaoqing = null;
        target.llbag = null;
        target.ivXuzu = null;
        target.llRoomConfig = null;
        target.gvExitMoney = null;
        target.llRoomExitMoney = null;
        target.ivBg = null;
        target.ivHexyue = null;
        target.ivTuizu = null;
        target.zx = null;
    }
}
