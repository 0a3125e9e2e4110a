/*
 * Flattens a list of billing periods into one RecyclerView list of header rows and detail rows.
 * parseData sorts the periods, then for each one appends a header item with the period number and
 * date range, followed by one item for each name-to-price entry of its JSON object.
 * getItemViewType tells the two kinds apart by whether groupName is empty, and onCreateViewHolder
 * and onBindViewHolder use that type to pick the layout and holder. A checkbox tap in a header
 * reports that header's position through the listener given to setOnClickListener.
 */
package com.lantario.fine.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.R;
import com.lantario.fine.db.entity.NotClosingDetail;
import com.lantario.fine.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoCollectDetailsAdapter1 extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * Rows are kept in display order; header items have groupName set and detail items leave it
     * empty. The list is public, so outside changes show only after a notify call.
     */
    public List<NotClosingDetail.Item> data = new ArrayList<>();

    public NoCollectDetailsAdapter1(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a header and 0 is a detail, so an item whose groupName is empty or null is
        // treated as a detail.
        return TextUtils.isEmpty(data.get(position).groupName) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotClosingDetail.Item item = data.get(position);
        if (holder instanceof MyViewHolderGroup) {
            MyViewHolderGroup viewHolderGroup = (MyViewHolderGroup) holder;
            // Holders are reused across positions, so the position is rewritten on every bind, and
            // the checkbox click reports the current value.
            viewHolderGroup.position = position;
            viewHolderGroup.month.setText(item.groupName);
            viewHolderGroup.monthTime.setText(item.groupTime);
            // The checkbox state comes only from groupCheck, and nothing in this class assigns
            // that field.
            viewHolderGroup.cbIsCollect.setChecked(item.groupCheck);
        } else {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.detailsRent.setText(item.itemName);
            myViewHolder.moneyRent.setText(String.valueOf(item.itemPrice));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            MyViewHolderGroup holder1 = new MyViewHolderGroup(inflater.inflate(R.layout.item_no_collect_group, parent, false));
            // The listener is copied into each header holder when the holder is created. A
            // listener set after headers exist therefore does not reach those holders.
            holder1.onClickListener = onClickListener;
            holder = holder1;
        } else {
            holder = new MyViewHolder(inflater.inflate(R.layout.item_no_collect, parent, false));
        }
        return holder;
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Replaces all rows. It clears data, sorts tmpList in place by NotClosingDetail's natural
     * order, rebuilds the list, then calls notifyDataSetChanged once at the end.
     */
    public void parseData(List<NotClosingDetail> tmpList) {
        data.clear();
        Collections.sort(tmpList);

        for (int i = 0; i < tmpList.size(); i++) {
            NotClosingDetail.Item groupItem = new NotClosingDetail.Item();

            // The round trip through Long.parseLong rejects non-numeric text with
            // NumberFormatException and drops leading zeros, so "007" becomes "7" before
            // DateUtils.toymd formats it. A throw here leaves data partly rebuilt, with no notify.
            String periodStartTime = DateUtils.toymd("" + Long.parseLong(tmpList.get(i).getPeriod_start_time()));
            String periodEndTime = DateUtils.toymd("" + Long.parseLong(tmpList.get(i).getPeriod_end_time()));

            groupItem.groupName = tmpList.get(i).getPeriod_num() + "期";
            // The header time reads "(start-end)", with both ends formatted by toymd.
            groupItem.groupTime =
                    "(" + periodStartTime +
                            "-" + periodEndTime + ")";

            data.add(groupItem);

            JSONObject jsonObject = tmpList.get(i).getItem();

            // Detail rows follow their header in the keySet order of the JSON object. An empty
            // object yields a header with no details.
            for (String name : jsonObject.keySet()) {
                NotClosingDetail.Item item = new NotClosingDetail.Item();
                // 所有租赁项目名称
                item.itemName = name;
                // 所有租赁项目价格
                item.itemPrice = jsonObject.getFloat(name);
                data.add(item);

                // The header's groupPrice adds up its detail prices, starting from whatever a new
                // Item holds. onBindViewHolder does not display this total.
                groupItem.groupPrice += item.itemPrice;
            }
        }

        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.details_rent)
        TextView detailsRent;
        @Bind(R.id.money_rent)
        TextView moneyRent;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class MyViewHolderGroup extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.month)
        TextView month;
        @Bind(R.id.month_time)
        TextView monthTime;
        @Bind(R.id.cb_isCollect)
        CheckBox cbIsCollect;

        /**
         * Holds the adapter position of this header as of its last bind. onBindViewHolder sets it,
         * and onClick passes it on.
         */
        public int position;
        public OnClickListener onClickListener;

        public MyViewHolderGroup(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cbIsCollect.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onClickListener.onClick(position);
        }
    }

    interface OnClickListener {
        void onClick(int position);
    }

}
