/*
 * Offers two variants of one popup month calendar that write the picked day into a TextView.
 * showDatePopu passes 0.5 and then 1 to SetPopuBgAlpha.set around the popup. showDatePopuBg leaves
 * that call out, anchors to a caller-supplied RelativeLayout and hides it when the popup closes.
 * Both read and write the single date field, so a pick made in either variant shows marked when
 * either is next opened on the same object. In each variant the calendar's click listener stores
 * the pick and the confirm button copies it out.
 */
package com.lantario.fine.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantario.fine.R;

public class DataSelectPopu {
    private Activity context;
    private TextView setTime;

    public DataSelectPopu(Activity context, TextView setTime) {
        this.context = context;
        this.setTime = setTime;
    }

    /**
     * Last day picked in either method, kept across calls and not cleared by cancel; null until
     * the first pick. The text before the first '.' is the year, and the text between the first
     * and last '.' is the month.
     */
    String date = null;
    public void showDatePopu(final String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_data_tab, null);
        // Passing true makes the window focusable from construction; it spans the screen width and
        // its height follows the layout.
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
        sureBtn.setText("确定");
        final KCalendar kCalendar = (KCalendar) view.findViewById(R.id.kCalendar);
        titleName.setText(title);
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        // This white ColorDrawable replaces the BitmapDrawable set two lines up, so the popup
        // background is white; having a background is what lets outside touches and back dismiss
        // it.
        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // Opened with 0.5; the dismiss listener, cancel and confirm each pass 1, so any new close
        // path must do the same.
        SetPopuBgAlpha.set(0.5f, context);
        cMonth.setText(kCalendar.getCalendarMonth() + "月");
        cYear.setText(kCalendar.getCalendarYear() + "");
        // Restores the previous pick: a string whose middle part is 7 shows month 7 and gives that
        // day the suredate background. A string lacking two '.' separators would throw in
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
                // Clicks on days of the adjoining months page the calendar rather than select.
                // With shown month 5 and clicked month 4 the result is 1, so it goes back; shown 1
                // and clicked 12 gives -11 across the year boundary. The next-month test mirrors
                // this, for example shown 12 and clicked 1 gives -11. Only days of the shown month
                // reach the else branch.
                if (kCalendar.getCalendarMonth() - month == 1//跳过上个月
                        || kCalendar.getCalendarMonth() - month == -11) {
                    kCalendar.lastMonth();

                } else if (month - kCalendar.getCalendarMonth() == 1 //跳过下个月
                        || month - kCalendar.getCalendarMonth() == -11) {
                    kCalendar.nextMonth();
                } else {
                    // Earlier marks are cleared first so that a single day stays highlighted.
                    kCalendar.removeAllBgColor();
                    kCalendar.setCalendarDayBgColor(dateFormat, R.drawable.suredate);
                    date = dateFormat;
                }
            }
        });
        // The month and year labels change only here, so the arrow buttons and the paging on
        // adjoining-month clicks rely on KCalendar firing this listener.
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
        // Outside touches and back reach this listener, so the 1 is passed on those paths as well
        // as on the buttons.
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

                // With no pick, setTime keeps its old text.
                if (date != null) {
                    setTime.setText(date);
                }
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        // setTime only supplies the window token; BOTTOM places the popup at the foot of the
        // window.
        pw.showAtLocation(setTime, Gravity.BOTTOM, 0, 0);
    }
    /**
     * 关闭popu时同时隐藏背景 rlBg
     *
     * @param title 标题
     * @param rlBg  背景
     */
    public void showDatePopuBg(final String title, final RelativeLayout rlBg) {
        // Unlike showDatePopu, this never calls SetPopuBgAlpha.set and leaves the confirm button's
        // layout text unchanged. Nothing here makes rlBg visible, and every close path sets it
        // GONE.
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
        titleName.setText(title);
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        cMonth.setText(kCalendar.getCalendarMonth() + "月");
        cYear.setText(kCalendar.getCalendarYear() + "");
        // Because date is shared with showDatePopu, a day picked there is restored and marked here
        // too.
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
                // The clicked cell's month is the text between the first and last '.' of
                // dateFormat, and it drives the same paging as in showDatePopu.
                int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf(".") + 1, dateFormat.lastIndexOf(".")));
                if (kCalendar.getCalendarMonth() - month == 1//跳过上个月
                        || kCalendar.getCalendarMonth() - month == -11) {
                    kCalendar.lastMonth();

                } else if (month - kCalendar.getCalendarMonth() == 1 //跳过下个月
                        || month - kCalendar.getCalendarMonth() == -11) {
                    kCalendar.nextMonth();
                } else {
                    kCalendar.removeAllBgColor();
                    kCalendar.setCalendarDayBgColor(dateFormat, R.drawable.suredate);
                    date = dateFormat;
                }
            }
        });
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
        // rlBg is hidden on outside-touch and back dismissal as well as on cancel and confirm.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rlBg.setVisibility(View.GONE);
                pw.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlBg.setVisibility(View.GONE);
                pw.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (date != null) {
                    setTime.setText(date);
                }
                rlBg.setVisibility(View.GONE);
                pw.dismiss();
            }
        });
        // Anchored to rlBg rather than setTime; only its window token is used, with the popup
        // placed at the bottom.
        pw.showAtLocation(rlBg, Gravity.BOTTOM, 0, 0);
    }
}
