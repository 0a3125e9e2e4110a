/*
 * Flattens a list of periods into one RecyclerView list, in which each period becomes a header row
 * followed by one row per fee. getItemViewType returns 1 when an item has a group name and 0 when
 * it does not. onCreateViewHolder and onBindViewHolder branch on that same split. A click on a
 * header's checkbox reports the header's adapter position to the listener given to
 * setOnClickListener.
 */
package com.lantario.fine.module.home.activity;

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
import com.lantario.fine.module.home.entity.NotClosingDetail;
import com.lantario.fine.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoCollectDetailsAdapter1 extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Public and filled by parseData, which clears it first; after changing it directly, callers
     * must notify the adapter themselves.
     */
    public List<NotClosingDetail.Item> data = new ArrayList<>();

    public NoCollectDetailsAdapter1(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // parseData gives every header a name such as "第3期" and leaves fee rows without one; a
        // null or empty name counts as a fee row.
        return TextUtils.isEmpty(this.data.get(position).groupName) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotClosingDetail.Item item = data.get(position);
        if (holder instanceof MyViewHolderGroup) {
            MyViewHolderGroup mh = (MyViewHolderGroup) holder;
            // The position is stored so a checkbox click reports it, and it is refreshed each time
            // a recycled holder is rebound.
            mh.position =position;
            mh.month.setText(item.groupName);
            mh.monthTime.setText(item.groupTime);
            mh.cbIsCollect.setChecked(item.groupCheck);
        }else{
            MyViewHolder mh = (MyViewHolder) holder;
            mh.detailsRent.setText(item.itemName);
            // "##0.00" keeps two decimals and at least one integer digit, so 0.5 shows as "0.50"
            // and 1234.5 as "1234.50".
            DecimalFormat df = new DecimalFormat("##0.00");
            mh.moneyRent.setText(""+df.format(item.itemPrice));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            MyViewHolderGroup mh;
            mh = new MyViewHolderGroup(inflater.inflate(R.layout.item_no_collect_group, parent, false));
            holder = mh;
            // The listener is copied when the holder is created, so it must be set before headers
            // are created and clicked; a later setter call does not reach existing holders.
            mh.onClickListener=onClickListener;
        } else {
            holder = new MyViewHolder(inflater.inflate(R.layout.item_no_collect, parent, false));
        }
        return holder;
    }

    /**
     * Sorts the caller's list in place using NotClosingDetail's ordering. Start and end times must
     * parse as longs, and a non-numeric string throws NumberFormatException. Each header's
     * groupPrice gains every fee of its period: fees of 100.0 and 20.5 add 120.5.
     */
    public void parseData(List<NotClosingDetail> details) {
        data.clear();
        Collections.sort(details);
        for (int i = 0; i < details.size(); i++) {
            NotClosingDetail.Item group = new NotClosingDetail.Item();
            group.period_id=details.get(i).getPeriod_id();
            String startTime= DateUtils.toymd(""+Long.parseLong(details.get(i).getPeriod_start_time()));
            String endTime= DateUtils.toymd(""+Long.parseLong(details.get(i).getPeriod_end_time()));
            group.groupName = "第"+details.get(i).getPeriod_num()+"期";
            group.groupTime = "("+startTime+"-"+endTime+")";
            data.add(group);
            JSONObject json = details.get(i).getItem();
            // each fee of the period becomes a row after its group header
            for (String key : json.keySet()) {
                NotClosingDetail.Item fee = new NotClosingDetail.Item();
                fee.itemName = key;
                fee.itemPrice = json.getFloat(key);
                data.add(fee);
                group.groupPrice=group.groupPrice+fee.itemPrice;
            }
        }
        // A full refresh is used because both the row count and the row types can change.
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.details_rent)
        TextView detailsRent;
        @Bind(R.id.money_rent)
        TextView moneyRent;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Header holder; clicks on its checkbox forward the stored position to the adapter's listener.
     */
    static class MyViewHolderGroup extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.month)
        TextView month;
        @Bind(R.id.month_time)
        TextView monthTime;
        @Bind(R.id.cb_isCollect)
        CheckBox cbIsCollect;

        public OnClickListener onClickListener;
        public int position;

        public MyViewHolderGroup(View view) {
            super(view);
            ButterKnife.bind(this, view);
            cbIsCollect.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onClickListener.onClick(position);
        }
    }


    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The listener receives the adapter position of the header whose checkbox was clicked.
     */
    interface OnClickListener{
        void onClick(int position);
    }
}
