/*
 * Shows a bottom-anchored picker with year, month and day wheels. The caller supplies the year and
 * month lists, and the day list runs from the passed day to the last day of the passed month.
 * initData builds that day list from the constructor fields before setCustomView wraps all three
 * lists in adapters and positions the wheels. Each scroll listener only records the value its
 * wheel stops on, and none of them rebuilds the day list. Confirm closes the dialog and passes the
 * stored year, month and day to the registered HouseTypeSelectListener.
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
 * 功能：收租账单 时间选择
 */
public class ReceiveRentBillSelectITimeSelectDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private int room_num;
    private int room_hall_num;
    private int room_toilet_num;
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
    private TextView timeName;

    public ReceiveRentBillSelectITimeSelectDialog(Context context, int room_num, int room_hall_num, int room_toilet_num,ArrayList<Integer> roomNumList,ArrayList<Integer> roomHallNumList) {
        super(context, R.style.dialog_public_style);
        this.context = context;
        this.room_num = room_num;
        this.room_hall_num = room_hall_num;
        this.room_toilet_num = room_toilet_num;
        // The caller's lists are kept by reference, not copied, and the adapters read them
        // directly.
        this.roomNumList  =roomNumList ;
        this.roomHallNumList =roomHallNumList;
        initData();
        setCustomView(room_num, room_hall_num, room_toilet_num);
    }

    private void cancelDialog() {
        dismiss();
    }

    private void initData() {
        roomToiletNumList = new ArrayList<>();
        // Entries run from room_toilet_num to the last day of the month. Example: month 4 with day
        // 25 gives 30 - 25 + 1 = 6 entries, 25 to 30. A zero year or month makes getMonthMaxDay
        // return 0, which leaves the list empty for any day of 1 or more.
        for (int i = 0; i < getMonthMaxDay(room_num ,room_hall_num)-room_toilet_num+1; i++) {
            roomToiletNumList.add(room_toilet_num + i);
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
                // Changing year or month leaves the day list as it was built from the constructor
                // values.
                room_num = roomNumList.get(wheel.getCurrentItem());
            }
        });
        wv_selectRoomHallNum.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                room_hall_num = roomHallNumList.get(wheel.getCurrentItem());
            }
        });
        wv_selectRoomToiletNum.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                room_toilet_num = roomToiletNumList.get(wheel.getCurrentItem());
            }
        });
    }

    /**
     * Unlike the scroll listeners, the positioning here does not write the fields back. If the
     * passed year is not in roomNumList, the wheel shows index 0 while room_num keeps the passed
     * value until that wheel is scrolled.
     */
    private void setCustomView(int room_num, int room_hall_num, int room_toilet_num) {
        setContentView(getLayoutInflater().inflate(R.layout.dialog_publish_liveintimeselect, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        timeName = (TextView)findViewById(R.id.time_name);
        wv_selectRoomNum = (WheelView) findViewById(R.id.wv_selectYearNum);
        roomNumAdapter = new TypeAdapter(roomNumList);
        wv_selectRoomNum.setVisibleItems(5);
        wv_selectRoomNum.setViewAdapter(roomNumAdapter);
        int index = 0;
        for (int i = 0; i < roomNumList.size(); i++) {
            // When a list holds a value more than once, the last matching index wins.
            if (room_num == roomNumList.get(i)) {
                index = i;
            }
        }
        wv_selectRoomNum.setCurrentItem(index);

        wv_selectRoomHallNum = (WheelView) findViewById(R.id.wv_selectMonthNum);
        roomHallNumAdapter = new TypeAdapter(roomHallNumList);
        wv_selectRoomHallNum.setVisibleItems(5);
        wv_selectRoomHallNum.setViewAdapter(roomHallNumAdapter);
        index = 0;
        for (int i = 0; i < roomHallNumList.size(); i++) {
            if (room_hall_num == roomHallNumList.get(i)) {
                index = i;
            }
        }
        wv_selectRoomHallNum.setCurrentItem(index);

        wv_selectRoomToiletNum = (WheelView) findViewById(R.id.wv_selectDayNum);
        roomToiletNumAdapter = new TypeAdapter(roomToiletNumList);
        wv_selectRoomToiletNum.setVisibleItems(5);
        wv_selectRoomToiletNum.setViewAdapter(roomToiletNumAdapter);
        index = 0;
        // Because initData starts the day list at room_toilet_num, the match is at index 0
        // whenever the list is not empty.
        for (int i = 0; i < roomToiletNumList.size(); i++) {
            if (room_toilet_num == roomToiletNumList.get(i)) {
                index = i;
            }
        }
        wv_selectRoomToiletNum.setCurrentItem(index);

        findViewById(R.id.btn_confirm).setOnClickListener(this);
        setChangingAndScrollingListener();
        windowDeploy();
        setCanceledOnTouchOutside(true);
    }

    /**
     * 获取对应月份的天数
     */
    public int getMonthMaxDay(int year, int month) {
        if (year == 0 || month == 0) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        // Day 1 is set before year and month so the current day of the month cannot roll a shorter
        // month over; the 1-based month is shifted to Calendar's 0-based MONTH.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);

    }

    @Override
    public void onClick(View v) {
        // Confirm dismisses first, then reports the stored fields, which still hold the
        // constructor values for any wheel never scrolled.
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

    /**
     * The label was found in setCustomView, which the constructor has already run, so this works
     * before or after show.
     */
    public void setTimeName(String time){
        timeName.setText(time);
    }

    //屏幕底部弹出的动画
    public void windowDeploy() {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.anim_dialogshow_bottom);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        // This cast needs an Activity context. The y offset is the display height, and the window
        // spans the full width with the height of its content.
        wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    /**
     * Reads the wrapped list by reference and reuses row views through the ViewHolder tag.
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

    public interface HouseTypeSelectListener {
        public void houseTypeSelectResult(int roomNum, int roomHallNum, int roomToiletNum);
    }

}
