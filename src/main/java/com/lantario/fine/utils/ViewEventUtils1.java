/*
 * Click and enable-state helpers without the phone and password validators of ViewEventUtils, plus
 * setVisibility. addTextViewEnableListener ties a shared TextWatcher to an Apply condition, and
 * the setOnClickListener overloads attach one listener to many views.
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

/**
 * 点击事件工具类
 */
public class ViewEventUtils1 {

    /**
     * One shared watcher on all the views. The direct call with null sets the starting enabled
     * state, and the watcher ignores the Editable.
     */
    public static void addTextViewEnableListener(View view, Apply apply, TextView... textViews) {
        TextWatcher textWatcher = new EnabledSimpleTextWatch(view, apply);
        for (TextView textView : textViews) {
            textView.addTextChangedListener(textWatcher);
        }
        textWatcher.afterTextChanged(null);
    }

    /**
     * Returns true and toasts message at the first null or empty string. Returns false when all
     * strings are non-empty or none are given.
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
     * Each id must resolve in the activity, or findViewById returns null and the call throws.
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

    private static class EnabledSimpleTextWatch extends SimpleTextWatcher {
        View view;
        Apply apply;

        public EnabledSimpleTextWatch(View view, Apply apply) {
            this.view = view;
            this.apply = apply;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-evaluates the condition on every edit of any watched view and mirrors the result
            // into the enabled flag.
            if (apply.apply()) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
        }
    }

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
            // True only while the send-code view shows one of the two get-code labels and the
            // phone is 11 characters starting with "1"; applyExtra is the hook for extra checks.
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

    /**
     * Calls setVisibility only when the value actually changes.
     */
    public static void setVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
