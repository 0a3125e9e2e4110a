/*
 * Renders a grid of tiles from maps holding an "image" and a "text" entry, and tracks the chosen
 * tiles in a boolean array parallel to the list. The constructor marks the positions listed in
 * tagList, chiceState toggles one, and getView draws chosen tiles pressed and selected with the
 * alternate icon from images. getIsChice hands out the array itself, so callers read live state
 * and their writes change what is drawn.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantario.fine.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChangeGridViewAdapter extends BaseAdapter {

    private List<Map<String, Object>> list;
    private Context context;
    private int[] images;
    private boolean isChice[];

    public ChangeGridViewAdapter(Context context, List<Map<String, Object>> list, int[] images, ArrayList<Integer> tagList) {
        this.context = context;
        this.list = list;
        this.images = images;
        // Sized from list at construction, so positions added later have no flag. Each tagList
        // entry must be a position below list.size().
        isChice = new boolean[list.size()];
        if (tagList != null) {
            for (int i = 0; i < tagList.size(); i++) {
                isChice[(int) (tagList.get(i))] = true;
                notifyDataSetChanged();
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                isChice[i] = false;
            }
        }
    }


    public void chiceState(int posion) {
        // Toggling and notifying together make a tap redraw the tile at once.
        isChice[posion] = !isChice[posion];
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public boolean[] getIsChice() {
        return isChice;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rent_houseinfo, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The hashCode of the "image" value is used as the resource id, which for an Integer is
        // the int itself. Chosen tiles then swap it for images[position], so images needs an entry
        // for each position that can be chosen.
        viewHolder.ivPhoto.setImageResource(list.get(position).get("image").hashCode());
        viewHolder.tvName.setText(list.get(position).get("text").toString());
        if (isChice[position]) // 选中时显示选中样式和图标
        {
            viewHolder.linearLayout.setPressed(true);
            viewHolder.linearLayout.setSelected(true);
            viewHolder.ivPhoto.setImageResource(images[position]);

        } else {
            viewHolder.linearLayout.setPressed(false);
            viewHolder.linearLayout.setSelected(false);

        }


        return convertView;
    }

    class ViewHolder {
        LinearLayout linearLayout;
        TextView tvName;
        ImageView ivPhoto;

    }


    /**
     * The new array replaces the flags without a redraw and must have an entry for every position
     * getView is asked for.
     */
    public void setIsChice(boolean[] isChice) {
        this.isChice = isChice;
    }

}
