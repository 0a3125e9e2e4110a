package com.lantario.fine.module.resources.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Grid of fixed-charge names to choose one from; cells as ChangeZhuangXiuInfoAdapter.
 */
public class AddFiexdChargeChooseItemAdapter extends ChangeZhuangXiuInfoAdapter {

    public AddFiexdChargeChooseItemAdapter(Context context, ArrayList<String> list, int selection) {
        super(context, list, selection);
    }
}
