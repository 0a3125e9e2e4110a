/*
 * Binds a list of names to grid cells. The cell whose position equals selection is painted white
 * on green; all others are dark grey on light grey. The array constructor wraps the names with
 * Arrays.asList, while subclasses pass a List directly. setSeclection only stores the position, so
 * the highlight moves on the next redraw.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import com.lantario.fine.R;

/**
 * Grid of names with one highlighted cell (装修、朝向 ...). A selection of -1 highlights none.
 */
public class ChangeZhuangXiuInfoAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * Position of the highlighted cell. Any value outside 0..count-1, such as -1, highlights no
     * cell.
     */
    private int selection;

    public ChangeZhuangXiuInfoAdapter(Context context, String[] names, int selection) {
        // Arrays.asList gives a fixed-size view backed by the array, so later writes to the array
        // show up in the grid.
        this(context, Arrays.asList(names), selection);
    }

    protected ChangeZhuangXiuInfoAdapter(Context context, List<String> list, int selection) {
        this.context = context;
        this.list = list;
        this.selection = selection;
    }

    /**
     * Sets the highlighted cell; callers redraw with notifyDataSetChanged.
     */
    public void setSeclection(int selection) {
        this.selection = selection;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_change_zhuang_xiu_info_adapter, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(list.get(position));
        boolean selected = position == selection;
        // Both colours are set for every cell, since a recycled cell may have been the selected
        // one. For example, with selection 2, cell 2 gets #FFFFFF on #48CFAD and every other cell
        // gets #434A54 on #F5F7FA.
        name.setTextColor(Color.parseColor(selected ? "#FFFFFF" : "#434A54"));
        name.setBackgroundColor(Color.parseColor(selected ? "#48CFAD" : "#F5F7FA"));
        return convertView;
    }
}
