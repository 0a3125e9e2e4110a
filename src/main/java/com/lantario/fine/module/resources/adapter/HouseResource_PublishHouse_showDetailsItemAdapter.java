package com.lantario.fine.module.resources.adapter;

import android.content.Context;

import java.util.List;

/**
 * Grid of the names of a house's items (e.g. its fixed charges), none highlighted.
 */
public class HouseResource_PublishHouse_showDetailsItemAdapter extends ChangeZhuangXiuInfoAdapter {

    public HouseResource_PublishHouse_showDetailsItemAdapter(Context context, List<String> list, int type) {
        super(context, list, -1);
    }
}
