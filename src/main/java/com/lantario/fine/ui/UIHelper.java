/*
 * Starts the app's activities from a given Activity; each static method builds an explicit Intent
 * for one screen. Most go through show, which adds nothing to the Intent. The others put String
 * extras under fixed keys, which the opened activity has to read with the same names. showHome
 * also adds FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.lantario.fine.ui;

import android.app.Activity;
import android.content.Intent;

import com.lantario.fine.module.home.activity.FindPasswordActivity0;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.home.activity.RegisterActivity;
import com.lantario.fine.module.home.activity.XieYiActivity;
import com.lantario.fine.module.my.activity.AddBankCardActivity;
import com.lantario.fine.module.my.activity.BankCardActivity;
import com.lantario.fine.module.my.activity.CardCouponsActivity;
import com.lantario.fine.module.my.activity.FeedBackActivity;
import com.lantario.fine.module.my.activity.HelpCenterActivity;
import com.lantario.fine.module.my.activity.InviteAwardActivity;
import com.lantario.fine.module.my.activity.MyPocketActivity;
import com.lantario.fine.module.my.activity.PersonalInfoActivity;
import com.lantario.fine.module.my.activity.SettingActivity;
import com.lantario.fine.module.my.activity.SignInActivity;
import com.lantario.fine.module.my.activity.UpdatePasswordActivity;
import com.lantario.fine.module.my.activity.UpdatePhoneActivity;
import com.lantario.fine.module.resources.activity.AddHouseActivity;
import com.lantario.fine.module.resources.activity.ReletActivity;
import com.lantario.fine.module.resources.activity.UnRentActivity;

/**
 * Opens the app's screens.
 */
public class UIHelper {

    /**
     * Starts screen from the calling activity with a plain Intent, with no extras and no flags;
     * every one-argument show method below relies on it.
     */
    private static void show(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    /**
     * The main screen; a main screen already open below is replaced.
     */
    public static void showHome(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // With CLEAR_TOP, activities stacked above an existing MainActivity in the task are
        // finished instead of a new screen being pushed over them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void showLogActivity(Activity activity) {
        // Despite its name, this opens SignInActivity.
        show(activity, SignInActivity.class);
    }

    public static void showRegisterActivity(Activity activity) {
        show(activity, RegisterActivity.class);
    }

    public static void showFindPasswordActivity(Activity activity) {
        show(activity, FindPasswordActivity0.class);
    }

    public static void showXieYiActivity(Activity activity) {
        show(activity, XieYiActivity.class);
    }

    public static void showUpdatePasswordActivity(Activity activity) {
        show(activity, UpdatePasswordActivity.class);
    }

    public static void showUpdatePhoneActivity(Activity activity) {
        show(activity, UpdatePhoneActivity.class);
    }

    public static void showFeedBackActivity(Activity activity) {
        show(activity, FeedBackActivity.class);
    }

    public static void showHelpCenterActivity(Activity activity) {
        show(activity, HelpCenterActivity.class);
    }

    public static void showAddBankCardActivity(Activity activity) {
        show(activity, AddBankCardActivity.class);
    }

    public static void showBankCardActivity(Activity activity) {
        show(activity, BankCardActivity.class);
    }

    public static void showCardCouponsActivity(Activity activity) {
        show(activity, CardCouponsActivity.class);
    }

    public static void showSettingActivity(Activity activity) {
        show(activity, SettingActivity.class);
    }

    public static void showInviteAwardActivity(Activity activity) {
        show(activity, InviteAwardActivity.class);
    }

    public static void showMyPocketActivity(Activity activity, String validMoney) {
        Intent intent = new Intent(activity, MyPocketActivity.class);
        // The value is stored under the key validmoney, and MyPocketActivity must read it with
        // exactly that spelling.
        intent.putExtra("validmoney", validMoney);
        activity.startActivity(intent);
    }

    public static void showHeadImageActivity(Activity activity, String headImage) {
        // Despite the method name, this opens PersonalInfoActivity and passes the image string
        // under the key HeadImage.
        Intent intent = new Intent(activity, PersonalInfoActivity.class);
        intent.putExtra("HeadImage", headImage);
        activity.startActivity(intent);
    }

    public static void showAddHouseActivity(Activity activity) {
        show(activity, AddHouseActivity.class);
    }

    public static void showReletActivity(Activity activity, String rent_money, String order_id,
                                         String adress_title, String tenant_name, String room_id,
                                         String showTime) {
        // Each of the six values goes in under a key spelled like its parameter, adress_title
        // included, so ReletActivity must read the same keys.
        Intent intent = new Intent(activity, ReletActivity.class);
        intent.putExtra("rent_money", rent_money);
        intent.putExtra("order_id", order_id);
        intent.putExtra("adress_title", adress_title);
        intent.putExtra("tenant_name", tenant_name);
        intent.putExtra("room_id", room_id);
        intent.putExtra("showTime", showTime);
        activity.startActivity(intent);
    }

    public static void showUnRentActivity(Activity activity, String order_id) {
        Intent intent = new Intent(activity, UnRentActivity.class);
        // Only the order id is passed, under the key order_id.
        intent.putExtra("order_id", order_id);
        activity.startActivity(intent);
    }
}
