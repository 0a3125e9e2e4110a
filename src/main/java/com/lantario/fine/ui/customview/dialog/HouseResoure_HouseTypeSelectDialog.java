/*
 * Shows a full-width dialog with three wheels, each offering the integers 0 to 5, for picking
 * counts of rooms, halls and toilets, and reports the three picks to a listener. The constructor
 * fills the value lists, stores the starting counts and only then builds the views, because the
 * wheels wrap those lists and are positioned from those counts. Each wheel's scroll listener
 * copies its settled value into a field. The confirm button dismisses the dialog and passes the
 * three fields to the listener set through setHouseTypeSelectListener.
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
import java.util.List;

public class HouseResoure_HouseTypeSelectDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private HouseTypeSelectListener impl;

    private WheelView wv_selectRoomNum, wv_selectRoomHallNum, wv_selectRoomToiletNum;
    private TypeAdapter roomNumAdapter, roomHallNumAdapter, roomToiletNumAdapter;
    /**
     * Current picks; they start as the constructor arguments and change only when a wheel finishes
     * scrolling, so an untouched wheel returns its argument as passed, even a value such as -1 or
     * 8 that no row shows.
     */
    private int room_num, room_hall_num, room_toilet_num;
    private ArrayList<Integer> roomNumList, roomHallNumList, roomToiletNumList;

    public HouseResoure_HouseTypeSelectDialog(Context context, int room_num, int room_hall_num, int room_toilet_num) {
        super(context, R.style.dialog_public_style);
        this.context = context;
        // Must run before setCustomView, because the adapters built there wrap these lists.
        initData();
        this.room_num = room_num;
        this.room_hall_num = room_hall_num;
        this.room_toilet_num = room_toilet_num;
        setCustomView();
    }

    /* 取消本对话框 */
    private void cancelDialog() {
        this.dismiss();
    }

    /**
     * Each list holds 0..5 at matching indexes, so index and value are equal; that equality lets
     * setCustomView select a row straight from a count.
     */
    private void initData() {
        roomNumList = new ArrayList<Integer>();
        for (int i = 0; i < 6; i++) {
            roomNumList.add(i);
        }
        roomHallNumList = new ArrayList<Integer>();
        for (int i = 0; i < 6; i++) {
            roomHallNumList.add(i);
        }
        roomToiletNumList = new ArrayList<Integer>();
        for (int i = 0; i < 6; i++) {
            roomToiletNumList.add(i);
        }
    }

    /**
     * 设置滚轮选择监听
     */
    private void setChangingAndScrollingListener() {
        wv_selectRoomNum.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Reads the value at the settled row rather than storing the row index; positions
                // passed through mid-scroll are never recorded.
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

    private void setCustomView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_houseresoure_housetypeselect, null);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //室
        wv_selectRoomNum = (WheelView) view.findViewById(R.id.wv_selectRoomNum);
        roomNumAdapter = new TypeAdapter(roomNumList);
        wv_selectRoomNum.setVisibleItems(5);// 设置显示行数
        wv_selectRoomNum.setViewAdapter(roomNumAdapter);
        // A positive count selects the row at that index, which shows the same number, e.g.
        // room_num 3 selects the row reading 3; zero or a negative count falls back to row 0, and
        // counts above 5 have no row of their own.
        if (room_num > 0) {
            wv_selectRoomNum.setCurrentItem(room_num);
        } else {
            wv_selectRoomNum.setCurrentItem(0);
        }

        //厅
        wv_selectRoomHallNum = (WheelView) view.findViewById(R.id.wv_selectRoomHallNum);
        roomHallNumAdapter = new TypeAdapter(roomHallNumList);
        wv_selectRoomHallNum.setVisibleItems(5);// 设置显示行数
        wv_selectRoomHallNum.setViewAdapter(roomHallNumAdapter);
        if (room_hall_num > 0) {
            wv_selectRoomHallNum.setCurrentItem(room_hall_num);
        } else {
            wv_selectRoomHallNum.setCurrentItem(0);
        }

        //卫
        wv_selectRoomToiletNum = (WheelView) view.findViewById(R.id.wv_selectRoomToiletNum);
        roomToiletNumAdapter = new TypeAdapter(roomToiletNumList);
        wv_selectRoomToiletNum.setVisibleItems(5);// 设置显示行数
        wv_selectRoomToiletNum.setViewAdapter(roomToiletNumAdapter);
        if (room_toilet_num > 0) {
            wv_selectRoomToiletNum.setCurrentItem(room_toilet_num);
        } else {
            wv_selectRoomToiletNum.setCurrentItem(0);
        }

        view.findViewById(R.id.btn_confirm).setOnClickListener(this);

        // Needs all three wheels found above, so it must come after them.
        setChangingAndScrollingListener();

        windowDeploy();
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Dismisses first and then reports; the counts are still held in the fields, so
                // the listener gets the last settled values.
                cancelDialog();
                if (impl != null) {
                    impl.houseTypeSelectResult(room_num, room_hall_num, room_toilet_num);
                }
                break;

            default:
                break;
        }
    }

    public void setHouseTypeSelectListener(HouseTypeSelectListener impl) {
        this.impl = impl;
    }

    /**
     * Shows the integers of one list as text rows; getItemsCount is the list size, 6 here, which
     * bounds how far the wheel can turn.
     */
    private class TypeAdapter extends AbstractWheelAdapter {

        private List<Integer> list;

        public TypeAdapter(List<Integer> list) {
            this.list = list;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder as tag, so only new rows are inflated
            // and searched for tv_content.
            if (cachedView == null) {//新建view
                holder = new ViewHolder();
                cachedView = LayoutInflater.from(context).inflate(R.layout.itemview_selectareatext, null);
                holder.tv_content = (TextView) cachedView.findViewById(R.id.tv_content);
                cachedView.setTag(holder);
            } else {
                holder = (ViewHolder) cachedView.getTag();
            }

            // Concatenation turns the Integer into its decimal text, e.g. 4 becomes "4".
            holder.tv_content.setText("" + list.get(index));

            return cachedView;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        private class ViewHolder {
            private TextView tv_content;
        }
    }

    public void windowDeploy() {
        Window window = getWindow(); // 得到对话框
        window.setWindowAnimations(R.style.anim_dialogshow_bottom); // 设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0; // x坐标
        // The cast needs the dialog to have been built with an Activity context; any other Context
        // makes it throw ClassCastException. The offset equals the display height in pixels, e.g.
        // 1920 on a screen 1920 pixels tall.
        wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight(); // y坐标 ,
        // 控制些y坐标即可控制弹出层的位置
        wl.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(wl);
    }

    /**
     * Receives the room, hall and toilet counts, in that order, when confirm is pressed.
     */
    public interface HouseTypeSelectListener {
        void houseTypeSelectResult(int room_num, int room_hall_num, int room_toilet_num);
    }
}
