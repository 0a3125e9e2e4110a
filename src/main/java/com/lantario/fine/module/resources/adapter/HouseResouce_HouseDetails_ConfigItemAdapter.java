package com.lantario.fine.module.resources.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 房屋配套 of the house details: cells as HasSelectGridAdapter ("image", "text").
 */
public class HouseResouce_HouseDetails_ConfigItemAdapter extends HasSelectGridAdapter {

    public HouseResouce_HouseDetails_ConfigItemAdapter(Context context, List<Map<String, Object>> list) {
        super(context, list);
    }
}
