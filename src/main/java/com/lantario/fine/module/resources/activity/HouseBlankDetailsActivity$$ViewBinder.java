/*
 * Connects HouseBlankDetailsActivity's view fields to the views of its inflated layout, and clears
 * them again later. bind is reached through ButterKnife.bind(this) in the activity's onCreate,
 * after setContentView. For each field it looks the view up by id in source and casts it to the
 * field's declared type. unbind is reached through ButterKnife.unbind in onDestroy and sets the
 * same fields back to null. A field added to the activity with @Bind therefore needs a matching
 * line in each method, or it is either never set or never cleared.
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

/**
 * The binder is generic on T so it can serve the activity or a subclass. It writes the target's
 * fields directly, which works because they are package-private in the activity and this class is
 * in the same package.
 */
public class HouseBlankDetailsActivity$$ViewBinder<T extends HouseBlankDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single View local is reused for every lookup, and only the cast result is stored on
        // the target.
        View view;
        // findRequiredView throws, with the quoted field text in the message, when the id is
        // missing from source, so a layout without one of these ids stops bind at that line.
        // castView fails the same way when the found view is not of the field's type, for example
        // a btn_back that is not a Button.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.house_titleName, "field 'houseTitleName'");
        target.houseTitleName = finder.castView(view, R.id.house_titleName, "field 'houseTitleName'");
        view = finder.findRequiredView(source, R.id.bianji, "field 'bianji'");
        target.bianji = finder.castView(view, R.id.bianji, "field 'bianji'");
        view = finder.findRequiredView(source, R.id.input_rentInfo, "field 'inputRentInfo'");
        target.inputRentInfo = finder.castView(view, R.id.input_rentInfo, "field 'inputRentInfo'");
        view = finder.findRequiredView(source, R.id.rent_tv, "field 'rentTv'");
        target.rentTv = finder.castView(view, R.id.rent_tv, "field 'rentTv'");
        view = finder.findRequiredView(source, R.id.blankDays, "field 'blankDays'");
        target.blankDays = finder.castView(view, R.id.blankDays, "field 'blankDays'");
        view = finder.findRequiredView(source, R.id.heyue, "field 'heyue'");
        target.heyue = finder.castView(view, R.id.heyue, "field 'heyue'");
        view = finder.findRequiredView(source, R.id.iv_hexyue, "field 'ivHeYue'");
        target.ivHeYue = finder.castView(view, R.id.iv_hexyue, "field 'ivHeYue'");
        view = finder.findRequiredView(source, R.id.iv_xuzu, "field 'ivXuzu'");
        target.ivXuzu = finder.castView(view, R.id.iv_xuzu, "field 'ivXuzu'");
        view = finder.findRequiredView(source, R.id.xuzu, "field 'xuzu'");
        target.xuzu = finder.castView(view, R.id.xuzu, "field 'xuzu'");
        view = finder.findRequiredView(source, R.id.iv_tuizu, "field 'ivTuizu'");
        target.ivTuizu = finder.castView(view, R.id.iv_tuizu, "field 'ivTuizu'");
        view = finder.findRequiredView(source, R.id.tuizu, "field 'tuizu'");
        target.tuizu = finder.castView(view, R.id.tuizu, "field 'tuizu'");
        view = finder.findRequiredView(source, R.id.iv_yaoqing, "field 'ivYaoqing'");
        target.ivYaoqing = finder.castView(view, R.id.iv_yaoqing, "field 'ivYaoqing'");
        view = finder.findRequiredView(source, R.id.yaoqing, "field 'yaoqing'");
        target.yaoqing = finder.castView(view, R.id.yaoqing, "field 'yaoqing'");
        view = finder.findRequiredView(source, R.id.houseType, "field 'houseType'");
        target.houseType = finder.castView(view, R.id.houseType, "field 'houseType'");
        view = finder.findRequiredView(source, R.id.inputhouseType, "field 'inputhouseType'");
        target.inputhouseType = finder.castView(view, R.id.inputhouseType, "field 'inputhouseType'");
        view = finder.findRequiredView(source, R.id.fangxiang, "field 'fangxiang'");
        target.fangxiang = finder.castView(view, R.id.fangxiang, "field 'fangxiang'");
        view = finder.findRequiredView(source, R.id.inputfangxiang, "field 'inputfangxiang'");
        target.inputfangxiang = finder.castView(view, R.id.inputfangxiang, "field 'inputfangxiang'");
        view = finder.findRequiredView(source, R.id.yafu, "field 'yafu'");
        target.yafu = finder.castView(view, R.id.yafu, "field 'yafu'");
        view = finder.findRequiredView(source, R.id.inputYafu, "field 'inputYafu'");
        target.inputYafu = finder.castView(view, R.id.inputYafu, "field 'inputYafu'");
        view = finder.findRequiredView(source, R.id.mianji, "field 'mianji'");
        target.mianji = finder.castView(view, R.id.mianji, "field 'mianji'");
        view = finder.findRequiredView(source, R.id.inputmianji, "field 'inputmianji'");
        target.inputmianji = finder.castView(view, R.id.inputmianji, "field 'inputmianji'");
        // gv_sheshi and gv_exitMoney are cast to MyGridView, so the layout has to declare them
        // with that class for the cast to succeed.
        view = finder.findRequiredView(source, R.id.gv_sheshi, "field 'gvSheshi'");
        target.gvSheshi = finder.castView(view, R.id.gv_sheshi, "field 'gvSheshi'");
        // sv is the scroll view that initView scrolls when the screen starts.
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = finder.castView(view, R.id.sv, "field 'sv'");
        view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
        target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
        view = finder.findRequiredView(source, R.id.ll_room_config, "field 'llRoomConfig'");
        target.llRoomConfig = finder.castView(view, R.id.ll_room_config, "field 'llRoomConfig'");
        view = finder.findRequiredView(source, R.id.gv_exitMoney, "field 'gvExitMoney'");
        target.gvExitMoney = finder.castView(view, R.id.gv_exitMoney, "field 'gvExitMoney'");
        view = finder.findRequiredView(source, R.id.ll_room_exit_money, "field 'llRoomExitMoney'");
        target.llRoomExitMoney = finder.castView(view, R.id.ll_room_exit_money, "field 'llRoomExitMoney'");
        // bg_image receives the room picture once the room-info reply is handled.
        view = finder.findRequiredView(source, R.id.bg_image, "field 'bgImage'");
        target.bgImage = finder.castView(view, R.id.bg_image, "field 'bgImage'");
        view = finder.findRequiredView(source, R.id.zx, "field 'zx'");
        target.zx = finder.castView(view, R.id.zx, "field 'zx'");
        view = finder.findRequiredView(source, R.id.ll_zhuangxiu_kk, "field 'llZhuangxiuKk'");
        target.llZhuangxiuKk = finder.castView(view, R.id.ll_zhuangxiu_kk, "field 'llZhuangxiuKk'");
    }

    @Override
    public void unbind(T target) {
        // After this method runs, every field below is null. The activity's response handler
        // checks houseTitleName for null before touching any view, so it relies on this clearing
        // to stop a late reply from updating a destroyed screen.
        target.btnBack = null;
        target.houseTitleName = null;
        target.bianji = null;
        target.inputRentInfo = null;
        target.rentTv = null;
        target.blankDays = null;
        target.heyue = null;
        target.ivHeYue = null;
        target.ivXuzu = null;
        target.xuzu = null;
        target.ivTuizu = null;
        target.tuizu = null;
        target.ivYaoqing = null;
        target.yaoqing = null;
        target.houseType = null;
        target.inputhouseType = null;
        target.fangxiang = null;
        target.inputfangxiang = null;
        target.yafu = null;
        target.inputYafu = null;
        target.mianji = null;
        target.inputmianji = null;
        target.gvSheshi = null;
        target.sv = null;
        target.linearLayout = null;
        target.llRoomConfig = null;
        target.gvExitMoney = null;
        target.llRoomExitMoney = null;
        target.bgImage = null;
        target.zx = null;
        target.llZhuangxiuKk = null;
    }
}
