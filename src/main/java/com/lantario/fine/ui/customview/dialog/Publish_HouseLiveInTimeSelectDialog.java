/*
 * Shows a bottom-anchored picker with three wheels: a year (the current year and the nine after
 * it), a month (1 to 12) and a day of that month. The constructor fills the value lists in
 * initData before setCustomView wraps them in adapters, so that order must be kept. The chosen
 * values live in room_num, room_hall_num and room_toilet_num. setCustomView aligns them with the
 * wheels, and the scroll listeners refresh them each time a wheel stops. The confirm button closes
 * the dialog and hands the three stored values to the registered HouseTypeSelectListener.
 */
package com.lantario.fine.ui.customview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.ui.customview.wheelview.AbstractWheelAdapter;
import com.lantario.fine.ui.customview.wheelview.OnWheelScrollListener;
import com.lantario.fine.ui.customview.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 功能：发布房源 入住
 */
public class Publish_HouseLiveInTimeSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be an Activity: windowDeploy casts it to read the display height, and TypeAdapter
     * inflates its rows from it.
     */
    private Context context;
    /**
     * Selected year, month and day. They start as the constructor arguments, are replaced in
     * setCustomView by the entries the wheels actually show, and after that change only when a
     * wheel stops scrolling.
     */
    private int room_num;
    private int room_hall_num;
    private int room_toilet_num;
    /**
     * Backing lists for the three wheels. Each adapter keeps a reference to its list, so the day
     * list is cleared and refilled in place rather than replaced.
     */
    private ArrayList<Integer> roomNumList;
    private ArrayList<Integer> roomHallNumList;
    private ArrayList<Integer> roomToiletNumList;
    private TypeAdapter roomNumAdapter;
    private WheelView wv_selectRoomNum;
    private TypeAdapter roomHallNumAdapter;
    private WheelView wv_selectRoomHallNum;
    private TypeAdapter roomToiletNumAdapter;
    private WheelView wv_selectRoomToiletNum;
    private HouseTypeSelectListener impl;

    public Publish_HouseLiveInTimeSelectDialog(Context context, int room_num, int room_hall_num, int room_toilet_num) {
        super(context, R.style.dialog_public_style);
        this.context = context;
        this.room_num = room_num;
        this.room_hall_num = room_hall_num;
        this.room_toilet_num = room_toilet_num;
        initData();
        setCustomView(room_num, room_hall_num, room_toilet_num);
    }

    private void cancelDialog() {
        dismiss();
    }

    /**
     * roomNumList holds the current year and the nine years after it. roomHallNumList holds 1 to
     * 12. roomToiletNumList starts as 1 to 31 and is rebuilt when the year or month wheel stops.
     */
    private void initData() {
        roomNumList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int current = calendar.get(Calendar.YEAR);
        for (int i = current; i < current + 10; i++) {
            roomNumList.add(i);
        }
        roomHallNumList = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            roomHallNumList.add(i);
        }
        roomToiletNumList = new ArrayList<>();
        for (int i = 1; i < 32; i++) {
            roomToiletNumList.add(i);
        }
    }

    /**
     * 滚轮停止后更新选中的年、月、日
     */
    private void setChangingAndScrollingListener() {
        wv_selectRoomNum.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Stopping this wheel rebuilds the day list for the stored month, as a month
                // scroll does.
                room_num = roomNumList.get(wheel.getCurrentItem());
                // The count is the length of the stored month in the newly chosen year, so only
                // month 2 can change here, between 28 and 29.
                int dayNum = getMonthMaxDay(room_num, room_hall_num);
                roomToiletNumList.clear();
                for (int i = 1; i < dayNum + 1; i++) {
                    roomToiletNumList.add(i);
                }
                // A fresh adapter is set so the wheel re-reads the item count; it wraps the same
                // list object the old adapter held.
                roomToiletNumAdapter = new TypeAdapter(roomToiletNumList);
                wv_selectRoomToiletNum.setCurrentItem(0);
                wv_selectRoomToiletNum.setViewAdapter(roomToiletNumAdapter);
                // The stored day becomes 1, matching the wheel that was moved to index 0 above.
                room_toilet_num = roomToiletNumList.get(0);
            }
        });
        wv_selectRoomHallNum.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                room_hall_num = roomHallNumList.get(wheel.getCurrentItem());
                // Example: with month 4 chosen the list becomes 1 to 30, and with month 2 it
                // becomes 1 to 28 or 1 to 29 depending on the stored year.
                int dayNum = getMonthMaxDay(room_num, room_hall_num);
                roomToiletNumList.clear();
                for (int i = 1; i < dayNum + 1; i++) {
                    roomToiletNumList.add(i);
                }
                roomToiletNumAdapter = new TypeAdapter(roomToiletNumList);
                wv_selectRoomToiletNum.setVisibleItems(5);
                // The day wheel jumps back to its first entry here, and room_toilet_num follows it.
                wv_selectRoomToiletNum.setCurrentItem(0);
                wv_selectRoomToiletNum.setViewAdapter(roomToiletNumAdapter);
                room_toilet_num = roomToiletNumList.get(0);
            }
        });
        wv_selectRoomToiletNum.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Only the day field changes here; the range of the day list is set by the other
                // two listeners.
                room_toilet_num = roomToiletNumList.get(wheel.getCurrentItem());
            }
        });
    }

    /**
     * Each wheel is positioned by a linear scan for the passed value, and the last matching index
     * wins. When nothing matches, the index stays 0 and the field takes the first entry. So a year
     * outside the ten-year range becomes the current year, and a day outside 1 to 31 becomes 1.
     */
    private void setCustomView(int room_num, int room_hall_num, int room_toilet_num) {
        setContentView(getLayoutInflater().inflate(R.layout.dialog_publish_liveintimeselect, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wv_selectRoomNum = (WheelView) findViewById(R.id.wv_selectYearNum);
        roomNumAdapter = new TypeAdapter(roomNumList);
        wv_selectRoomNum.setVisibleItems(5);
        wv_selectRoomNum.setViewAdapter(roomNumAdapter);
        int index = 0;
        for (int i = 0; i < roomNumList.size(); i++) {
            if (room_num == roomNumList.get(i)) {
                index = i;
            }
        }
        wv_selectRoomNum.setCurrentItem(index);
        this.room_num = roomNumList.get(index);

        wv_selectRoomHallNum = (WheelView) findViewById(R.id.wv_selectMonthNum);
        roomHallNumAdapter = new TypeAdapter(roomHallNumList);
        wv_selectRoomHallNum.setVisibleItems(5);
        wv_selectRoomHallNum.setViewAdapter(roomHallNumAdapter);
        index = 0;
        for (int i = 0; i < roomHallNumList.size(); i++) {
            if (room_hall_num == roomToiletNumList.get(i)) {
                index = i;
            }
        }
        wv_selectRoomHallNum.setCurrentItem(index);
        this.room_hall_num = roomHallNumList.get(index);

        wv_selectRoomToiletNum = (WheelView) findViewById(R.id.wv_selectDayNum);
        roomToiletNumAdapter = new TypeAdapter(roomToiletNumList);
        wv_selectRoomToiletNum.setVisibleItems(5);
        wv_selectRoomToiletNum.setViewAdapter(roomToiletNumAdapter);
        index = 0;
        for (int i = 0; i < roomToiletNumList.size(); i++) {
            if (room_toilet_num == roomToiletNumList.get(i)) {
                index = i;
            }
        }
        wv_selectRoomToiletNum.setCurrentItem(index);
        this.room_toilet_num = roomToiletNumList.get(index);

        findViewById(R.id.btn_confirm).setOnClickListener(this);
        // Listeners are added only after the initial positions are set, so the setCurrentItem
        // calls above cannot reach them.
        setChangingAndScrollingListener();
        windowDeploy();
        setCanceledOnTouchOutside(true);
    }

    /**
     * 获取对应月份的天数
     */
    public int getMonthMaxDay(int year, int month) {
        // A zero year or month yields 0 days; the wheels here never supply 0, since years start at
        // the current year and months at 1.
        if (year == 0 || month == 0) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        // Day 1 is set before year and month so that a current day such as the 31st cannot push a
        // shorter target month into the next one.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so month 2 becomes Calendar.MONTH 1, and
        // getActualMaximum then returns 28 or 29 for it and 30 for month 4.
        cal.set(Calendar.MONTH, month - 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);

    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, then the values the wheels show are reported. With no
        // listener set, confirming only closes the dialog.
        switch (v.getId()) {
            case R.id.btn_confirm:
                cancelDialog();
                if (impl != null) {
                    impl.houseTypeSelectResult(room_num, room_hall_num, room_toilet_num);
                }
                break;
        }
    }

    public void setHouseTypeSelectListener(HouseTypeSelectListener impl) {
        this.impl = impl;
    }

    //屏幕底部弹出的动画
    public void windowDeploy() {
        // Only the offset and size of the existing attributes change: full width, height of the
        // content, and a y offset equal to the display height read from the host Activity. A
        // non-Activity context fails the cast.
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.anim_dialogshow_bottom);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    /**
     * Wheel adapter that shows each Integer of the list it wraps as text; it holds the list by
     * reference and reads it on every call.
     */
    private class TypeAdapter extends AbstractWheelAdapter {
        private List<Integer> list;

        public TypeAdapter(List<Integer> list) {
            this.list = list;
        }


        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            ViewHolder holder = null;
            // New rows are inflated with a ViewHolder stored as the tag, and recycled rows read
            // that tag back, so any cachedView passed in must have come from this adapter.
            if (cachedView == null) {
                holder = new ViewHolder();
                cachedView = LayoutInflater.from(context).inflate(R.layout.itemview_selectareatext, null);
                holder.tv_content = (TextView) cachedView.findViewById(R.id.tv_content);
                cachedView.setTag(holder);
            } else {
                holder = (ViewHolder) cachedView.getTag();
            }

            holder.tv_content.setText(list.get(index) + "");
            return cachedView;
        }


        private class ViewHolder {
            private TextView tv_content;
        }

    }

    /**
     * Receives the stored values in wheel order: year, month, then day.
     */
    public interface HouseTypeSelectListener {
        public void houseTypeSelectResult(int roomNum, int roomHallNum, int roomToiletNum);
    }

}
