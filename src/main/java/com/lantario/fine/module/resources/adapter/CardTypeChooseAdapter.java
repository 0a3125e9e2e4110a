/*
 * Shows a selectable list of card types and marks the row whose card_index equals chooseIndex.
 * Tapping a row toggles that choice, reports the tap to the listener given at construction and
 * redraws every row, so the mark moves without the caller doing anything. The choice is kept as a
 * card index, not a row position.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.resources.entity.CardType;

import java.util.List;

public class CardTypeChooseAdapter extends BaseAdapter {
    private List<CardType> list;
    private Context context;
    private AdapterItemOnClickListener impl;
    private int chooseIndex;

    public CardTypeChooseAdapter(Context context, List<CardType> list, int chooseIndex, AdapterItemOnClickListener impl) {
        super();
        this.context = context;
        this.list = list;
        this.chooseIndex = chooseIndex;
        this.impl = impl;
    }

    @Override
    public int getCount() {
        // list.size() is read directly, so the list passed in must not be null.
        return list.size();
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
    public View getView(final int position, View view, ViewGroup parent) {
        CardTypeViewHolder holder = null;
        if (view == null) {
            holder = new CardTypeViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.adapter_impornttenant__choosecardtype_item,
                    parent, false);
            holder.iv = (ImageView) view.findViewById(R.id.iv);
            holder.card_name = (TextView) view.findViewById(R.id.card_name);
            view.setTag(holder);
        } else {
            holder = (CardTypeViewHolder) view.getTag();
        }
        // Both branches set the state so a recycled view never keeps an earlier row's mark.
        if (list.get(position).getCard_index() == chooseIndex) {
            holder.iv.setSelected(true);
        } else {
            holder.iv.setSelected(false);
        }
        holder.card_name.setText(list.get(position).getCard_name());
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the chosen card resets chooseIndex to 0, and any other card takes its
                // own index: with chooseIndex 3, tapping card 3 gives 0 and tapping card 5 gives
                // 5.
                if (list.get(position).getCard_index() == chooseIndex) {
                    chooseIndex = 0;
                } else {
                    chooseIndex = list.get(position).getCard_index();
                }
                if (impl != null) {
                    // The listener receives a fixed first argument and the row position, not the
                    // card index.
                    impl.onAdapterItemOnClick(4, position);
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    private class CardTypeViewHolder {
        ImageView iv;
        TextView card_name;
    }

}
