/*
 * Shows a list of HouserStorieds by storied name in a dialog placed at the top of the window at
 * the vertical position of an anchor view, and hands the tapped entry to a listener. The
 * constructor stores the listener and the caller's list before building the views, because the
 * adapter reads both when it binds rows and when a row is tapped. Tapping a row dismisses the
 * dialog and then passes that row's element on.
 */
package com.lantario.fine.ui.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.bean.HouserStorieds;

import java.util.ArrayList;

/**
 * 房源筛选dialog
 */
public class HouserSourceFilterDialog extends Dialog {
    private Context context;
    private OnSelectStoriedIdActionListener impl;
    /**
     * Replaced by the constructor argument, which is held as given and backs the adapter; a null
     * argument would make getCount fail when it calls size().
     */
    private ArrayList<HouserStorieds> list = new ArrayList<>();


    public HouserSourceFilterDialog(Context context, OnSelectStoriedIdActionListener listener, ArrayList<HouserStorieds> mlist, View v) {
        super(context, R.style.dialog_public_style);
        this.context = context;
        this.impl = listener;
        this.list = mlist;
        setCustomView(v);
    }

    /* 取消本对话框 */
    private void cancelDialog() {
        this.dismiss();
    }

    private void setCustomView(View v) {
        View view = getLayoutInflater().inflate(R.layout.dialog_landlord_housersourcemain_filter, null);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // v is the anchor view; only its y position is used, to place the dialog.
        windowDeploy(v, view);
        ListView mListView = (ListView) view.findViewById(R.id.lv_houseresourceFilter);
        mListView.setAdapter(new StoriedIdAdapter());

        this.setCanceledOnTouchOutside(true);
        super.setContentView(view);
    }

    public interface OnSelectStoriedIdActionListener {
        void selectStoriedIdActionResult(HouserStorieds model);
    }

    public void windowDeploy(View v, View view) {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        this.setCanceledOnTouchOutside(true); // 外部点击取消
        WindowManager.LayoutParams wl = window.getAttributes();
        // With Gravity.TOP, wl.y is measured down from the top edge.
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL); // 设置重力
        wl.x = 0; // x坐标
        // View.getY gives the anchor's top edge within its parent, including translation, in
        // pixels; e.g. an anchor at 200 puts the dialog's top 200 pixels below the top edge.
        wl.y = (int) v.getY(); // y坐标
        onWindowAttributesChanged(wl);
        window.setAttributes(wl);
    }

    private class StoriedIdAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions double as ids, since the items supply no id of their own.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {//新建view
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.itemview_landlord_housersourcemain_filter, null);
                holder.tv_storied = (TextView) convertView.findViewById(R.id.tv_storied);
                holder.layout_storied = (LinearLayout) convertView.findViewById(R.id.layout_storied);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Concatenation makes a null name display as the word null.
            holder.tv_storied.setText("" + list.get(position).getStoried_name());
            // The listener is replaced on every bind and captures this call's position, so a
            // recycled row reports the element it currently shows rather than the one it was first
            // built for.
            holder.layout_storied.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the dialog before the callback; with a null listener the tap only
                    // closes it.
                    cancelDialog();
                    if (impl != null) {
                        impl.selectStoriedIdActionResult(list.get(position));
                    }
                }
            });

            return convertView;
        }

        private class ViewHolder {
            private TextView tv_storied;
            private LinearLayout layout_storied;
        }
    }
}
