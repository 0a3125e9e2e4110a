/*
 * Copies the activity's views into its fields and clears them again. bind looks up each view by
 * resource id through the ButterKnife Finder, casts it to the field's declared type and stores it
 * on the target. unbind sets the same thirty fields back to null. bind has to run after the layout
 * is set and before any code reads these fields, and after unbind every one of them is null.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.MyGridView;
import com.lantario.fine.ui.circleimageview.CircleImageView;

/**
 * Generic over T so one binder serves the activity and any subclass. It writes the target's
 * package-visible fields directly, which works because it sits in the activity's package.
 */
public class HouseDetailInfoActivity$$ViewBinder<T extends HouseDetailInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two calls. findRequiredView resolves the id against source and fails with
     * the quoted field description when the view is absent. castView then converts the view to the
     * field's type and fails with the same description on a type mismatch. A missing or mistyped
     * id stops binding at that pair, so the fields after it stay unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Scratch variable reused by every pair below; each lookup overwrites it before the cast.
        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.house_titleName, "field 'houseTitleName'");
        target.houseTitleName = finder.castView(view, R.id.house_titleName, "field 'houseTitleName'");
        view = finder.findRequiredView(source, R.id.bianji, "field 'bianji'");
        target.bianji = finder.castView(view, R.id.bianji, "field 'bianji'");
        // castView's return type is inferred from the field being assigned, so headphoto comes
        // back as a CircleImageView without an explicit cast here.
        view = finder.findRequiredView(source, R.id.headphoto, "field 'headphoto'");
        target.headphoto = finder.castView(view, R.id.headphoto, "field 'headphoto'");
        view = finder.findRequiredView(source, R.id.take_phone_iv, "field 'takePhoneIv'");
        target.takePhoneIv = finder.castView(view, R.id.take_phone_iv, "field 'takePhoneIv'");
        view = finder.findRequiredView(source, R.id.search_iv, "field 'searchIv'");
        target.searchIv = finder.castView(view, R.id.search_iv, "field 'searchIv'");
        view = finder.findRequiredView(source, R.id.rent_name, "field 'rentName'");
        target.rentName = finder.castView(view, R.id.rent_name, "field 'rentName'");
        view = finder.findRequiredView(source, R.id.rent_tv, "field 'rentTv'");
        target.rentTv = finder.castView(view, R.id.rent_tv, "field 'rentTv'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.heyue, "field 'heyue'");
        target.heyue = finder.castView(view, R.id.heyue, "field 'heyue'");
        view = finder.findRequiredView(source, R.id.xuzu, "field 'xuzu'");
        target.xuzu = finder.castView(view, R.id.xuzu, "field 'xuzu'");
        view = finder.findRequiredView(source, R.id.tuizu, "field 'tuizu'");
        target.tuizu = finder.castView(view, R.id.tuizu, "field 'tuizu'");
        view = finder.findRequiredView(source, R.id.yaoqing, "field 'yaoqing'");
        target.yaoqing = finder.castView(view, R.id.yaoqing, "field 'yaoqing'");
        view = finder.findRequiredView(source, R.id.inputhouseType, "field 'inputhouseType'");
        target.inputhouseType = finder.castView(view, R.id.inputhouseType, "field 'inputhouseType'");
        view = finder.findRequiredView(source, R.id.inputfangxiang, "field 'inputfangxiang'");
        target.inputfangxiang = finder.castView(view, R.id.inputfangxiang, "field 'inputfangxiang'");
        view = finder.findRequiredView(source, R.id.inputYafu, "field 'inputYafu'");
        target.inputYafu = finder.castView(view, R.id.inputYafu, "field 'inputYafu'");
        view = finder.findRequiredView(source, R.id.inputmianji, "field 'inputmianji'");
        target.inputmianji = finder.castView(view, R.id.inputmianji, "field 'inputmianji'");
        view = finder.findRequiredView(source, R.id.gv_sheshi, "field 'gvSheshi'");
        target.gvSheshi = finder.castView(view, R.id.gv_sheshi, "field 'gvSheshi'");
        // sv must be bound with the rest because initView scrolls it straight after binding.
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = finder.castView(view, R.id.sv, "field 'sv'");
        view = finder.findRequiredView(source, R.id.iv_yaoqing, "field 'ivYaoqing'");
        target.ivYaoqing = finder.castView(view, R.id.iv_yaoqing, "field 'ivYaoqing'");
        view = finder.findRequiredView(source, R.id.llbag, "field 'llbag'");
        target.llbag = finder.castView(view, R.id.llbag, "field 'llbag'");
        view = finder.findRequiredView(source, R.id.iv_xuzu, "field 'ivXuzu'");
        target.ivXuzu = finder.castView(view, R.id.iv_xuzu, "field 'ivXuzu'");
        view = finder.findRequiredView(source, R.id.ll_room_config, "field 'llRoomConfig'");
        target.llRoomConfig = finder.castView(view, R.id.ll_room_config, "field 'llRoomConfig'");
        view = finder.findRequiredView(source, R.id.gv_exitMoney, "field 'gvExitMoney'");
        target.gvExitMoney = finder.castView(view, R.id.gv_exitMoney, "field 'gvExitMoney'");
        view = finder.findRequiredView(source, R.id.ll_room_exit_money, "field 'llRoomExitMoney'");
        target.llRoomExitMoney = finder.castView(view, R.id.ll_room_exit_money, "field 'llRoomExitMoney'");
        view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
        target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
        view = finder.findRequiredView(source, R.id.iv_hexyue, "field 'ivHexyue'");
        target.ivHexyue = finder.castView(view, R.id.iv_hexyue, "field 'ivHexyue'");
        view = finder.findRequiredView(source, R.id.iv_tuizu, "field 'ivTuizu'");
        target.ivTuizu = finder.castView(view, R.id.iv_tuizu, "field 'ivTuizu'");
        view = finder.findRequiredView(source, R.id.zx, "field 'zx'");
        target.zx = finder.castView(view, R.id.zx, "field 'zx'");
        view = finder.findRequiredView(source, R.id.ll_zhuangxiu_info, "field 'llZhuangxiuInfo'");
        target.llZhuangxiuInfo = finder.castView(view, R.id.ll_zhuangxiu_info, "field 'llZhuangxiuInfo'");
    }

    /**
     * Drops the activity's references to its views, in the same order they were bound; reading any
     * of these fields afterwards yields null.
     */
    @Override
    public void unbind(T target) {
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
        target.llZhuangxiuInfo = null;
    }
}
