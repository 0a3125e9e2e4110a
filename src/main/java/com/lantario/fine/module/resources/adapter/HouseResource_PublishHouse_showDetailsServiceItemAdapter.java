/*
 * Turns a list of service records into the names of the chosen ones. It shows those names through
 * ChangeZhuangXiuInfoAdapter with no cell highlighted.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;

import com.lantario.fine.bean.HouseResouce_PublishService;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the names of the chosen services of a house; services not chosen are left out.
 */
public class HouseResource_PublishHouse_showDetailsServiceItemAdapter extends ChangeZhuangXiuInfoAdapter {

    public HouseResource_PublishHouse_showDetailsServiceItemAdapter(Context context, List<HouseResouce_PublishService> list, int type) {
        // chosenNames is static because its result must be ready before the superclass constructor
        // runs.
        super(context, chosenNames(list), -1);
    }

    /**
     * Keeps list order, and a null list gives an empty grid. For example, services A (chosen), B
     * and C (chosen) give [A, C].
     */
    private static List<String> chosenNames(List<HouseResouce_PublishService> list) {
        List<String> names = new ArrayList<>();
        if (list != null) {
            for (HouseResouce_PublishService service : list) {
                if (service.getISeled()) {
                    names.add(service.getServiceName());
                }
            }
        }
        return names;
    }
}
