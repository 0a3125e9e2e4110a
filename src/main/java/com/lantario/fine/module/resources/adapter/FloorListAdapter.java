/*
 * Lists buildings (HouserStorieds) by storied name, drawing the row at selectedPosition in the
 * highlight color and all others in the normal color. The selection is a plain row position, set
 * at construction or through clearSelection.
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
import com.lantario.fine.bean.HouserStorieds;

import java.util.List;

/**
 * 点击选择 楼层
 */
public class FloorListAdapter extends BaseAdapter {

    private Context context;
    private List<HouserStorieds> data;
    private int selectedPosition = 0;

    public FloorListAdapter(List<HouserStorieds> data, int selectedPosition, Context context) {
        this.selectedPosition = selectedPosition;
        this.data = data;
        this.context = context;
    }

    /**
     * Only stores the position, so the caller must call notifyDataSetChanged for rows to repaint.
     * A position outside the list leaves every row in the normal color.
     */
    public void clearSelection(int selectedPosition) {
        this.selectedPosition = selectedPosition;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.floor_list_item, null);
            viewHolder.floor_name = (TextView) convertView.findViewById(R.id.floor_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HouserStorieds houserStorieds = data.get(position);
        // Both branches set a color so a recycled row never keeps the highlight of the row it
        // showed before.
        if(selectedPosition == position){
            viewHolder.floor_name.setTextColor(Color.parseColor("#48CFAD"));
        }else{
            viewHolder.floor_name.setTextColor(Color.parseColor("#434a54"));
        }
        // Names longer than 15 characters are cut to their first 10 plus "...": a 16-character
        // name shows 10 characters and the dots, while a 15-character name is shown whole.
        if(houserStorieds.getStoried_name().length()>15){
            String houser_storied = houserStorieds.getStoried_name().substring(0, 10) + "...";
            viewHolder.floor_name.setText(houser_storied);
        }else{
            viewHolder.floor_name.setText(houserStorieds.getStoried_name());
        }

        return convertView;
    }

    private class ViewHolder{
        private TextView floor_name;
    }

}
