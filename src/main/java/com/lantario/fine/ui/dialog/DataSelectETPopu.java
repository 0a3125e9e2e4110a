/*
 * Shows a bottom popup month calendar and, on confirm, writes the picked day string into the
 * EditText given to the constructor. showDatePopu inflates the layout, wires the arrow buttons and
 * calendar listeners, then shows the window. The calendar's click listener stores the pick in the
 * date field, and the confirm button copies it out. Because date lives on the object, reopening
 * from the same instance starts on the last picked month with that day marked.
 */
package com.lantario.fine.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantario.fine.R;

public class DataSelectETPopu {
    private Activity context;
    private EditText setTime;

    public DataSelectETPopu(Activity context, EditText setTime) {
        this.context = context;
        this.setTime = setTime;
    }

    /**
     * Last day picked, kept across showDatePopu calls and not cleared by cancel; null until the
     * first pick. The text before the first '.' is read as the year and the text between the first
     * and last '.' as the month.
     */
    String date = null;
    public void showDatePopu(final String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_data_tab, null);
        final PopupWindow pw = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        TextView titleName = (TextView) view.findViewById(R.id.title_name);
        final TextView cMonth = (TextView) view.findViewById(R.id.c_month);
        final TextView cYear = (TextView) view.findViewById(R.id.c_year);
        ImageView monthLeftIv = (ImageView) view.findViewById(R.id.month_left_iv);
        ImageView monthRightIv = (ImageView) view.findViewById(R.id.month_right_iv);
        ImageView yearLeftIv = (ImageView) view.findViewById(R.id.year_left_iv);
        ImageView yearRightIv = (ImageView) view.findViewById(R.id.year_right_iv);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_pay);
        Button sureBtn = (Button) view.findViewById(R.id.sure_pay);
        final KCalendar kCalendar = (KCalendar) view.findViewById(R.id.kCalendar);
        sureBtn.setText("确定");
        titleName.setText(title);
        pw.setFocusable(true);
        pw.setTouchable(true);
        // A background drawable is set so that outside touches and back can dismiss the window.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);

        // Opened with 0.5 here; every close path below passes 1 back to SetPopuBgAlpha.set, so any
        // new close path must do the same.
        SetPopuBgAlpha.set(0.5f, context);
        cMonth.setText(kCalendar.getCalendarMonth() + "月");
        cYear.setText(kCalendar.getCalendarYear() + "");
        // Restores the previous pick: a string whose middle part is 7 shows month 7 and gives that
        // day the suredate background. A string without two '.' separators would throw in
        // substring.
        if (date != null) {
            int year = Integer.parseInt(date.substring(0, date.indexOf(".")));
            int month = Integer.parseInt(date.substring(date.indexOf(".") + 1, date.lastIndexOf(".")));
            cMonth.setText(month + "月");
            cYear.setText(year + "");
            kCalendar.showCalendar(year, month);
            kCalendar.setCalendarDayBgColor(date, R.drawable.suredate);
        }
        kCalendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            public void onCalendarClick(int row, int col, String dateFormat) {
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf(".") + 1, dateFormat.lastIndexOf(".")));
                // Clicks on days of the adjoining months page the calendar instead of selecting.
                // With shown month 5 and clicked month 4 the difference is 1, so it goes back;
                // shown 1 and clicked 12 gives -11 for the year wrap. Only a click in the shown
                // month reaches the else branch.
                if (kCalendar.getCalendarMonth() - month == 1//跳过上个月
                        || kCalendar.getCalendarMonth() - month == -11) {
                    kCalendar.lastMonth();

                } else if (month - kCalendar.getCalendarMonth() == 1 //跳过下个月
                        || month - kCalendar.getCalendarMonth() == -11) {
                    kCalendar.nextMonth();
                } else {
                    // Earlier marks are cleared first so that only one day stays highlighted.
                    kCalendar.removeAllBgColor();
                    kCalendar.setCalendarDayBgColor(dateFormat, R.drawable.suredate);
                    date = dateFormat;
                }
            }
        });
        // The month and year labels are refreshed only here, so every paging call relies on
        // KCalendar firing this listener.
        kCalendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            public void onCalendarDateChanged(int year, int month) {
                cMonth.setText(month + "月");
                cYear.setText(year + "");
            }
        });
        monthLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kCalendar.lastMonth();

            }
        });
        monthRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kCalendar.nextMonth();

            }
        });
        yearRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kCalendar.nextYears();

            }
        });
        yearLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kCalendar.lastYears();

            }
        });
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no pick, the field keeps its old text.
                if (date != null) {
                    setTime.setText(date);
                }
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        // The anchor only supplies the window token; BOTTOM places the popup at the foot of the
        // window.
        pw.showAtLocation(setTime, Gravity.BOTTOM, 0, 0);
    }
}
