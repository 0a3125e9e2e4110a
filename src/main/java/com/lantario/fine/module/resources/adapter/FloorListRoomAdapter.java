/*
 * Lists rooms by room_sn, drawing the row whose position equals selectRoomIndex in the highlight
 * color and the rest in the normal color. clearSelection and setSelectRoomIndex both just store
 * that position, so either one changes the highlight but neither repaints.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.resources.entity.SearchRoomBean;

import java.util.List;

/**
 * 点击选择房间
 */
public class FloorListRoomAdapter extends BaseAdapter {

    private Context context;
    private List<SearchRoomBean> data;
    /**
     * -1 matches no position, so while it holds no row is highlighted; the constructor replaces it
     * with the caller's value.
     */
    private int selectRoomIndex = -1;

    public FloorListRoomAdapter(List<SearchRoomBean> data, int selectRoomIndex, Context context) {
        this.selectRoomIndex = selectRoomIndex;
        this.data = data;
        this.context = context;
    }

    /**
     * Same effect as setSelectRoomIndex; follow either with notifyDataSetChanged to repaint the
     * rows.
     */
    public void clearSelection(int selectRoomIndex) {
        this.selectRoomIndex = selectRoomIndex;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.floor_list_room_item, null);
            viewHolder.floor_num = (TextView) convertView.findViewById(R.id.floor_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set in both branches so a recycled row drops an earlier highlight.
        if (selectRoomIndex == position) {
            viewHolder.floor_num.setTextColor(Color.parseColor("#48CFAD"));
        } else {
            viewHolder.floor_num.setTextColor(Color.parseColor("#434a54"));
        }
        final SearchRoomBean searchRoomBean = data.get(position);
        // The room number is the row's only text, and no click listener is set on the row here.
        viewHolder.floor_num.setText(searchRoomBean.getRoom_sn());


        return convertView;
    }

    private class ViewHolder {
        private TextView floor_num;
    }

    public void setSelectRoomIndex(int selectRoomIndex) {
        this.selectRoomIndex = selectRoomIndex;
    }
}
