/*
 * Stores the session and account state as key/value pairs in the private preferences file "config"
 * and reads them back through static getters and setters. Every accessor goes through prefs(), so
 * all of them need MyApplication.context to be set first. Each setter applies its own edit, so a
 * group of setters is several separate writes, not one. The account flags are booleans read
 * through negated hasNot* getters, which return true until the matching set call has stored true.
 */
package com.lantario.fine.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantario.fine.common.MyApplication;

/**
 * The signed-in session: tokens with their expiry times, user fields and the account flags, kept
 * in the preferences file "config".
 */
public class ConfigUtils {

    /**
     * Looks the file up on each call. Android returns the same instance for the same name within a
     * process, so the file is not reread every time.
     */
    private static SharedPreferences prefs() {
        return MyApplication.context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        // A key never written reads as an empty string rather than null, so callers should test
        // for emptiness rather than null.
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read straight after the call sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    private static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    private static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getAccess_token() {
        return getString("access_token");
    }

    public static void setAccess_token(String access_token) {
        putString("access_token", access_token);
    }

    public static String getRefresh_token() {
        return getString("refresh_token");
    }

    public static void setRefresh_token(String refresh_token) {
        putString("refresh_token", refresh_token);
    }

    /**
     * Times read 0 when never stored. They are stored and returned exactly as given, with no unit
     * or clock applied here.
     */
    public static long getAccess_tokenTime() {
        return prefs().getLong("access_token_time", 0);
    }

    public static void setAccess_tokenTime(long time) {
        putLong("access_token_time", time);
    }

    public static long getRefresh_tokenTime() {
        return prefs().getLong("refresh_token_time", 0);
    }

    public static void setRefresh_tokenTime(long time) {
        putLong("refresh_token_time", time);
    }

    public static String getUser_phonenum() {
        return getString("user_phonenum");
    }

    public static void setUser_phonenum(String phone) {
        putString("user_phonenum", phone);
    }

    public static void setUser_name(String name) {
        putString("user_name", name);
    }

    public static String getUser_real_name() {
        return getString("user_real_name");
    }

    public static void setUser_real_name(String realName) {
        putString("user_real_name", realName);
    }

    public static void setUser_id(int user_id) {
        putInt("user_id", user_id);
    }

    public static String getPartner_id() {
        return getString("partner_id");
    }

    public static void setPartner_id(String partner_id) {
        putString("partner_id", partner_id);
    }

    public static String getPartner_name() {
        return getString("partner_name");
    }

    public static void setPartner_name(String partner_name) {
        putString("partner_name", partner_name);
    }

    /**
     * Int fields read 0 when never stored, so a stored 0 cannot be told apart from an unset value.
     */
    public static int getPartner_manage_status() {
        return prefs().getInt("partner_manage_status", 0);
    }

    public static void setPartner_manage_status(int status) {
        putInt("partner_manage_status", status);
    }

    public static int getIdentity_type() {
        return prefs().getInt("identity_type", 0);
    }

    public static void setIdentity_type(int identity_type) {
        putInt("identity_type", identity_type);
    }

    public static String getMember_invite_code() {
        return getString("member_invite_code");
    }

    public static void setMember_invite_code(String code) {
        putString("member_invite_code", code);
    }

    public static void setPoundage(String poundage) {
        putString("poundage", poundage);
    }

    /**
     * Returns true on a fresh install, because the flag defaults to false and the result is
     * negated.
     */
    public static boolean hasNotSignin() {
        return !prefs().getBoolean("signin", false);
    }

    public static void setIsSignin() {
        putBoolean("signin", true);
    }

    /**
     * Clears only the flag; tokens and user fields stay in the file until they are overwritten.
     */
    public static void setIsSignOut() {
        putBoolean("signin", false);
    }

    /**
     * Follows the same pattern as the sign-in flag: true until setShiMingRenZheng stores true, and
     * true again after setHasNotShiMingRenZheng.
     */
    public static boolean hasNotShiMingRenZheng() {
        return !prefs().getBoolean("shimingrenzheng", false);
    }

    public static void setShiMingRenZheng() {
        putBoolean("shimingrenzheng", true);
    }

    public static void setHasNotShiMingRenZheng() {
        putBoolean("shimingrenzheng", false);
    }

    /**
     * band_card and record_house use the same negated pattern, each with its own set and clear
     * pair.
     */
    public static boolean hasNotBandCard() {
        return !prefs().getBoolean("band_card", false);
    }

    public static void setHasBandCard() {
        putBoolean("band_card", true);
    }

    public static void setHasNotBandCard() {
        putBoolean("band_card", false);
    }

    public static boolean hasNotRecordHouse() {
        return !prefs().getBoolean("record_house", false);
    }

    public static void setRecordHouse() {
        putBoolean("record_house", true);
    }

    public static void setHasNotRecordHouse() {
        putBoolean("record_house", false);
    }

    public static void setHasHistoryPaidRecorder() {
        putBoolean("history_paid_recorder", true);
    }

    public static void setHasNotHistoryPaidRecorder() {
        putBoolean("history_paid_recorder", false);
    }
}
