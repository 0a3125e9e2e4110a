/*
 * Form helpers for login-style screens. One group wires a TextWatcher that enables a view only
 * while an Apply condition holds. Another validates phone numbers and passwords into a {code,
 * message} pair, with code RULE_OK or RULE_ERROR. A third attaches one click listener to many
 * views. The *Tip methods pass a validator's pair to tip, which shows the message as a toast and
 * returns true when the input is invalid.
 */
package com.lantario.fine.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.interf.SimpleTextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 点击事件工具类
 */
public class ViewEventUtils {
    /**
     * Status codes stored in element 0 of the arrays returned by invalidPhone and invalidPwd.
     */
    public static final String RULE_OK = "0";
    public static final String RULE_ERROR = "-1";

    /**
     * One watcher is shared by all the text views, so editing any of them re-runs apply. The
     * direct call with null sets the initial enabled state before any typing; the watcher ignores
     * its argument.
     */
    public static void addTextViewEnableListener(View view, Apply apply, TextView... textViews) {
        TextWatcher textWatcher = new EnabledSimpleTextWatch(view, apply);
        for (TextView textView : textViews) {
            textView.addTextChangedListener(textWatcher);
        }
        textWatcher.afterTextChanged(null);
    }

    /**
     * Returns true (error) and toasts message at the first null or empty argument. Returns false
     * when all arguments are non-empty or none are given.
     */
    public static boolean checkStringNotNull(String message, String... args) {
        for (String s : args) {
            if (TextUtils.isEmpty(s)) {
                ToastUtils.tip(message);
                return true;
            }
        }
        return false;
    }

    /**
     * The while(true) loop always breaks after one pass. "1381234567" (10 chars) gives the length
     * error, "12812345678" fails because the second digit is outside 3-9, and "13812345678"
     * returns {RULE_OK, null}.
     */
    public static String[] invalidPhone(String phone) {
        String[] results = new String[]{RULE_ERROR, null};
        while (true) {
            if (TextUtils.isEmpty(phone)) {
                results[1] = AppUtils.getString(R.string.please_enter_the_phone_number);
            } else if (phone.length() != 11) {
                results[1] = AppUtils.getString(R.string.phone_number_length_error);

            } else {
                Matcher m = Pattern.compile("^(1[3-9])\\d{9}$").matcher(phone);
                if (m.matches()) {
                    results[0] = RULE_OK;
                } else {
                    results[1] = AppUtils.getString(R.string.phone_number_invalid);
                }
            }
            break;
        }
        return results;
    }

    public static boolean invalidPhoneTip(String phone) {
        return tip(invalidPhone(phone));
    }

    /**
     * Length under 6 is checked before the pattern, so the pattern alone enforces the 16-character
     * limit and the allowed characters. "abc12" gives the length message, "abc_123" passes, and
     * "abc-123" or a 17-character string gives password_rules.
     */
    public static String[] invalidPwd(String pwd) {
        String[] results = new String[]{RULE_ERROR, null};
        while (true) {
            if (TextUtils.isEmpty(pwd)) {
                results[1] = AppUtils.getString(R.string.please_enter_the_password);
            } else if (pwd.length() < 6) {
                results[1] = AppUtils.getString(R.string.password_length_cannot_less_6);
            } else if (Pattern.compile("^[a-zA-Z0-9_]{6,16}$").matcher(pwd).matches()) {
                results[0] = RULE_OK;
            } else {
                results[1] = AppUtils.getString(R.string.password_rules);
            }
            break;
        }
        return results;
    }

    public static boolean invalidPwdTip(String pwd) {
        String results[] = invalidPwd(pwd);
        return tip(results);
    }

    /**
     * Returns false only when pwd is valid and equals pwd2. pwd is non-null once it passes
     * validation, so a null pwd2 just yields the mismatch toast.
     */
    public static boolean invalidPwdTip(String pwd, String pwd2) {
        String results[] = invalidPwd(pwd);
        if (RULE_OK.equals(results[0])) {
            if ((pwd).equals(pwd2)) {
                return false;
            } else {
                ToastUtils.tip(AppUtils.getString(R.string.passwords_are_not_consistent));
            }
        } else {
            ToastUtils.tip(results[1]);
        }
        return true;
    }

    /**
     * Each id must exist in the activity's layout; a missing id makes findViewById return null and
     * the call throws.
     */
    public static void setOnClickListener(Activity activity, View.OnClickListener onClickListener, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).setOnClickListener(onClickListener);
        }
    }


    public static void setOnClickListener(View.OnClickListener onClickListener, View... views) {
        for (View view : views) {
            view.setOnClickListener(onClickListener);
        }
    }

    public static void setOnClickListener(View view, View.OnClickListener onClickListener, int... ids) {
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(onClickListener);
        }
    }


    /**
     * 返回true表示有错
     */
    private static boolean tip(String[] messages) {
        if (!RULE_OK.equals(messages[0])) {
            ToastUtils.tip(messages[1]);
            return true;
        }
        return false;
    }

    /**
     * Enables the target view when apply returns true and disables it otherwise, whatever the
     * edited text is.
     */
    private static class EnabledSimpleTextWatch extends SimpleTextWatcher {
        View view;
        Apply apply;

        public EnabledSimpleTextWatch(View view, Apply apply) {
            this.view = view;
            this.apply = apply;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (apply.apply()) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
        }
    }

    /**
     * Passes only while the send-code view shows one of the two get-code labels and the phone text
     * is 11 characters starting with "1". This is looser than invalidPhone: "12000000000" passes
     * here. Subclasses add conditions through applyExtra.
     */
    public static class VerifyCodeApply implements Apply {
        TextView tvPhone;
        TextView tvSendCode;

        public VerifyCodeApply(TextView tvPhone, TextView tvSendCode) {
            this.tvPhone = tvPhone;
            this.tvSendCode = tvSendCode;
        }

        @Override
        public boolean apply() {
            String getSendCode = tvSendCode.getText().toString();
            if (getSendCode.equals(AppUtils.getString(R.string.get_verify_code))
                    || getSendCode.equals(AppUtils.getString(R.string.re_get_verify_code))) {
                String phone = tvPhone.getText().toString();
                if (phone.length() == 11 && phone.startsWith("1")) {
                    return applyExtra();
                }
            }
            return false;
        }

        protected boolean applyExtra() {
            return true;
        }
    }

}
