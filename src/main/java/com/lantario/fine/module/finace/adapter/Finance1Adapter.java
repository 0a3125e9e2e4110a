/*
 * Shows a finance report in a RecyclerView as a flat list of time headers, each followed by that
 * group's payment rows. parseData flattens the report's groups into data and puts a header entry
 * that carries only time before each group's items. getItemViewType reports 1 for entries with a
 * non-empty time and 0 otherwise, onCreateViewHolder picks the header or row layout from that
 * type, and onBindViewHolder fills the matching holder. data is public, so code outside the
 * adapter that changes it must also call a notify method.
 */
package com.lantario.fine.module.finace.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.module.finace.entity.FinanceReportBean;
import com.lantario.fine.utils.MLogUtils;

import java.util.ArrayList;
import java.util.List;

public class Finance1Adapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    public List<FinanceReportBean.ResBean.ItemBean> data = new ArrayList<>();
    private final static String TAG = "Finance1Adapter";

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.moneyType)
        TextView moneyType;
        @Bind(R.id.moneyNumber)
        TextView moneyNumber;
        @Bind(R.id.adressInfo)
        TextView adressInfo;
        @Bind(R.id.payType)
        TextView payType;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class MyViewHolderGroup extends RecyclerView.ViewHolder {
        TextView tvTime;

        public MyViewHolderGroup(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.time);
        }
    }

    public Finance1Adapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * In this class, time is set only on the header entries built in parseData, so they get type
     * 1, while a null or empty time counts as a row. Example: data [header, item, item] gives
     * types 1, 0, 0.
     */
    @Override
    public int getItemViewType(int position) {
        return TextUtils.isEmpty(data.get(position).time) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FinanceReportBean.ResBean.ItemBean bean = data.get(position);
        // Branches on the holder's class rather than on the view type; the two agree because
        // onCreateViewHolder builds MyViewHolderGroup only for type 1.
        if (holder instanceof MyViewHolderGroup) {
            MyViewHolderGroup viewHolder = (MyViewHolderGroup) holder;
            viewHolder.tvTime.setText(bean.time);
        } else {
            MyViewHolder holderMain = (MyViewHolder) holder;
            String trade_pay_way = bean.getTrade_pay_way();
            // Codes "0" to "4" each map to a fixed label. Any other code leaves payType empty.
            holderMain.payType.setText("");
            if (trade_pay_way.equals("0")) {
                holderMain.payType.setText("好管家");
            }
            if (trade_pay_way.equals("1")) {
                holderMain.payType.setText("支付宝");
            }
            if (trade_pay_way.equals("2")) {
                holderMain.payType.setText("微信");
            }
            if (trade_pay_way.equals("3")) {
                holderMain.payType.setText("网银");
            }
            if (trade_pay_way.equals("4")) {
                holderMain.payType.setText("现金");
            }
            // The amount string is shown as given after the currency sign, e.g. "120.5" becomes
            // "￥120.5".
            holderMain.moneyNumber.setText(String.format("￥%s", bean.getItem_amount()));
            // Joins tenant, building and room with hyphens, e.g. "A-3-302"; a null part prints as
            // "null".
            holderMain.adressInfo.setText(String.format("%s-%s-%s",
                    bean.getOrder_tenant_name(), bean.getOrder_storied_name(), bean.getOrder_room_sn()));
            holderMain.moneyType.setText(bean.getItem_name());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new MyViewHolderGroup(inflater.inflate(R.layout.grouptime, parent, false)) : new MyViewHolder(inflater.inflate(R.layout.collect_recode_adapter, parent, false));
    }

    /**
     * Replaces the current contents rather than appending to them. Example: two groups with 2 and
     * 3 items give 1+2+1+3 = 7 entries.
     */
    public void parseData(FinanceReportBean bean) {

        // Notifying right after the clear tells the view the old rows are gone, even when res
        // turns out to be null and nothing is added.
        if (data.size() > 0) {
            data.clear();
            notifyDataSetChanged();
        }

        List<FinanceReportBean.ResBean> res = bean.getRes();
        if (res != null) {
            for (int i = 0; i < res.size(); i++) {
                FinanceReportBean.ResBean group = res.get(i);
                // a time-only entry acts as the group header
                FinanceReportBean.ResBean.ItemBean header = new FinanceReportBean.ResBean.ItemBean();
                header.time = group.getTime();
                data.add(header);
                List<FinanceReportBean.ResBean.ItemBean> items = group.getItem();
                for (int j = 0; j < items.size(); j++) {
                    data.add(items.get(j));
                }
            }
            notifyDataSetChanged();
            MLogUtils.e(TAG, "data.size() = " + data.size());
        }
    }

}
