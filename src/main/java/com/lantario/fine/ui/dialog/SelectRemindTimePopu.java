/*
 * Shows a dialog that slides in at the bottom, with a wheel of hour strings from "00" to "23", and
 * reports the chosen position and its text. The constructor takes a start index, seeds `time` from
 * it, copies the hours into a list for the adapter, and builds the layout. It does not call
 * show(), so the caller must. Only the end of a scroll updates `index` and `time`. The confirm
 * button closes the dialog and passes both values to the listener.
 */
package com.lantario.fine.ui.dialog;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：导入租户提醒时间选择
 */
public class SelectRemindTimePopu extends Dialog implements View.OnClickListener{

    private View view;
    private Context context;
    private com.lantario.fine.ui.customview.wheelview.WheelView wvSelectDate;
    private TypeAdapter adapter;
    /**
     * The position in this array is the hour value, so index 7 maps to "07".
     */
    private String[] times = {"00","01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16","17","18","19","20","21","22","23"};
    private ArrayList<String> timelist;
    private int index;
    private String time;
    private SelectRemindTimeTypeSelectListener impl;

    /**
     * selectindex must be from 0 to 23, because times[selectindex] throws for any other value.
     */
    public SelectRemindTimePopu(Context context, int selectindex) {
        super(context, R.style.dialog_public_style);
        this.context = context;
        this.index = selectindex;
        time = times[selectindex];
        // initData must run before showLayout, because the adapter built there reads timelist.
        initData();
        showLayout();
    }

    //取消弹窗
    private void cancelDialog() {
        dismiss();
    }
    //初始化数据
    private void initData() {
        timelist = new ArrayList<>();
        for (int i = 0;i< times.length;i++){
            timelist.add(times[i]);
        }
    }
    //添加监听时间
    private void setChangingAndScrollingListener() {
        wvSelectDate.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(com.lantario.fine.ui.customview.wheelview.WheelView wheelView) {

            }
            @Override
            public void onScrollingFinished(com.lantario.fine.ui.customview.wheelview.WheelView wheelView) {

                // The wheel position indexes timelist directly; both fields are updated together
                // so the callback gets a matching pair.
                time = timelist.get(wheelView.getCurrentItem());
                index = wheelView.getCurrentItem();
            }
        });
    }
    //显示布局
    private void showLayout() {
        view = LayoutInflater.from(context).inflate(R.layout.diaglog_importtenant_addremindtime_layout, null);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wvSelectDate = (com.lantario.fine.ui.customview.wheelview.WheelView) view.findViewById(R.id.wv_selectDate);
        adapter = new TypeAdapter(timelist);
        // Shows five rows at once, with the selected hour in the middle.
        wvSelectDate.setVisibleItems(5);
        wvSelectDate.setViewAdapter(adapter);
        // Falls back to the first hour when the index is past the last one.
        wvSelectDate.setCurrentItem(index < 24 ? index : 0);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        setChangingAndScrollingListener();
        windowDeploy();
        setCanceledOnTouchOutside(true);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The dialog is dismissed before the listener runs, and the values passed are the
                // last ones set by the constructor or by a finished scroll.
                cancelDialog();
                if (impl != null){
                    impl.remindTimeSelectResult(index, time);
                }
                break;
        }
    }
    //添加监听
    public void setSelectRemindTimeListener(SelectRemindTimeTypeSelectListener impl){
        this.impl = impl;
    }
    public interface SelectRemindTimeTypeSelectListener{
        void remindTimeSelectResult(int index, String selectTime);
    }
    /**
     * context must be an Activity, because of the cast below. Setting y to the display height
     * pushes the window to the bottom edge, and x of 0 keeps it centred horizontally.
     */
    public void windowDeploy() {
        Window window = getWindow(); // 得到对话框
        window.setWindowAnimations(R.style.anim_dialogshow_bottom); // 设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0; // 这两句设置了对话框的位置。0为中间
        wl.y = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }
    /**
     * Supplies one text row per hour string and reuses recycled rows through a holder stored in
     * each view's tag.
     */
    private class TypeAdapter extends AbstractWheelAdapter {

        private List<String> list;

        public TypeAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when the wheel has none to recycle; otherwise the cached
            // TextView is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(SelectRemindTimePopu.this.context).inflate(R.layout.itemview_selectareatext, null);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_content.setText(list.get(index));
            return convertView;
        }
        private class ViewHolder {
            private TextView tv_content;
        }
    }
}
