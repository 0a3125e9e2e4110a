/*
 * Shows a popup at the bottom of the window with a month calendar, and reports the day the user
 * picks as a string through a listener. The constructor builds and shows the popup at once. A
 * listener set afterwards still works, because it is read only when the confirm button is tapped.
 * Tapping a day from a neighbouring month only flips the calendar. Tapping a day in the shown
 * month stores its string in `date`, which the confirm button checks before it closes the popup
 * and calls back. The activity is dimmed to 0.5 alpha while the popup is open and restored to 1.0
 * when it closes.
 */
package com.lantario.fine.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.utils.OwerToastShow;

/**
 * 描述：日期选择弹窗
 */
public class SelectDatePopuUtils implements View.OnClickListener{

    private PopupWindow datePopu;
    private View view;
    private final LayoutInflater inflater;
    private Activity context;
    /**
     * Holds the picked day as text shaped year.month.day; it stays null until a day in the shown
     * month is tapped.
     */
    String date = null;
    private String name;
    private SelectDateListener impl;

    public SelectDatePopuUtils(Activity context, String name) {
        this.context = context;
        this.name = name;
        inflater = LayoutInflater.from(context);
        showDatePopu();
    }
    /**
     * Acts only while the popup is showing, so calling it a second time, or from the dismiss
     * listener after the popup has closed, does nothing.
     */
    private void dissDatePopu() {
        if (datePopu != null && datePopu.isShowing()) {
            datePopu.dismiss();
            SetPopuBgAlpha.set(1.0f, context);
        }
    }
    private void showDatePopu() {
        // The view and the window are created only when they are missing, so the same instances
        // are reused.
        if (view == null) {
            view = inflater
                    .inflate(R.layout.popupwindow_data_tab, null);
        }
        if (datePopu == null) {
            datePopu = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        final TextView titleName = (TextView) view.findViewById(R.id.title_name);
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
        titleName.setText(name);
        // A background drawable together with outside-touchable lets a touch outside the popup, or
        // the Back key, close it.
        datePopu.setFocusable(true);
        datePopu.setTouchable(true);
        datePopu.setBackgroundDrawable(new BitmapDrawable());
        datePopu.setOutsideTouchable(true);
        SetPopuBgAlpha.set(0.5f, context);
        cMonth.setText((kCalendar.getCalendarMonth()) + "月");
        cYear.setText(kCalendar.getCalendarYear() + "");
        if (date != null) {
            // The year is the text before the first dot, and the month is the text between the
            // first and last dot.
            int year = Integer.parseInt(date.substring(0, date.indexOf(".")));
            int month = Integer.parseInt(date.substring(date.indexOf(".") + 1, date.lastIndexOf(".")));
            cMonth.setText((month) + "月");
            cYear.setText(year + "");
            kCalendar.showCalendar(year,month);
            kCalendar.setCalendarDayBgColor(date, R.drawable.suredate);
        }

        kCalendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int year,int month,String date) {
                // The month in the clicked string is parsed the same way, by taking the text
                // between the first and last dot.
                int clickedMonth = Integer.parseInt(date.substring(date.indexOf(".") + 1, date.lastIndexOf(".")));
                // A clicked month one below the shown one moves the calendar back. The -11 case
                // covers the year wrap: with January shown and December clicked, 1 - 12 = -11. The
                // next branch mirrors this: with December shown and January clicked, 1 - 12 = -11
                // gives nextMonth.
                if(kCalendar.getCalendarMonth() - clickedMonth == 1 || kCalendar.getCalendarMonth() - clickedMonth == -11) {
                    kCalendar.lastMonth();
                } else if(clickedMonth - kCalendar.getCalendarMonth() == 1 || clickedMonth - kCalendar.getCalendarMonth() == -11) {
                    kCalendar.nextMonth();
                }else {
                    // Clears the earlier mark, so only one day is highlighted at a time.
                    kCalendar.removeAllBgColor();
                    kCalendar.setCalendarDayBgColor(date, R.drawable.suredate);
                    SelectDatePopuUtils.this.date = date;
                }
            }
        });

        // Keeps the month and year header in step whenever the arrows or a neighbour-month tap
        // change the shown month.
        kCalendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                cMonth.setText((month) + "月");
                cYear.setText(year + "");
            }
        });

        monthLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kCalendar.lastMonth();
            }
        });
        monthRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kCalendar.nextMonth();
            }
        });
        yearRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kCalendar.nextYears();
            }
        });
        yearLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kCalendar.lastYears();
            }
        });
        datePopu.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // At this point the popup is no longer showing, so dissDatePopu skips its body;
                // that is why the alpha is restored again on the next line for Back and
                // outside-touch closes.
                dissDatePopu();
                SetPopuBgAlpha.set(1.0f, context);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dissDatePopu();
            }
        });
        // The confirm button is routed to this object's onClick, which checks the selection.
        sureBtn.setOnClickListener(this);
        datePopu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @SuppressWarnings("all")
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sure_pay://确定选择
                // isEmpty treats both null and "" as no selection, so the popup stays open and a
                // toast is shown.
                if (TextUtils.isEmpty(date)){
                    OwerToastShow.show("您还没有选择时间");
                }else {
                    // The popup is closed before the listener runs, so a listener that opens
                    // another screen starts with the background already restored.
                    dissDatePopu();
                    if (impl != null){

                        impl.selectDateResult(date);
                    }
                }
                break;
        }
    }
    //回调监听
    public void setSelectDateListener(SelectDateListener impl){
        this.impl = impl;
    }
    public interface SelectDateListener{
        void selectDateResult(String selectDate);
    }
}
