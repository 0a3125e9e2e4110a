/*
 * Shows a finance report as a flat RecyclerView list in which date headers and payment rows
 * alternate. parseData flattens each ResBean group into the shared data list: first one header
 * ItemBean holding only the group time, then that group's items. getItemViewType tells the two
 * kinds apart by whether time is empty. onCreateViewHolder picks a layout and holder from that
 * type, and onBindViewHolder fills either the header time or a row's payment method, amount,
 * address and item name.
 */
package com.lantario.fine.adapter;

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
import com.lantario.fine.db.entity.FinanceReportBean;
import com.lantario.fine.utils.MLogUtils;

import java.util.ArrayList;
import java.util.List;

public class Finance1Adapter extends RecyclerView.Adapter{

     private  Context context;
    private LayoutInflater inflater;
    private static final String TAG = "Finance1Adapter";
    /**
     * Public and changed in place by parseData, which tells the adapter about changes only through
     * notifyDataSetChanged at its end.
     */
    public List<FinanceReportBean.ResBean.ItemBean> data = new ArrayList<>();



    public Finance1Adapter(Context context) {
         this.context=context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {

        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // entries without a time are regular items, entries with a time are group headers
        return TextUtils.isEmpty(data.get(position).time) ? 0: 1;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FinanceReportBean.ResBean.ItemBean itemBean = data.get(position);

        if (holder instanceof MyViewHolderGroup) {
            ((MyViewHolderGroup) holder).tvTime.setText(itemBean.time);
        }else {

           MyViewHolder viewHolder= (MyViewHolder) holder;


             // equals is called on this code directly, so each row item needs a non-null
             // trade_pay_way.
             String trade_pay_way = itemBean.getTrade_pay_way();

             // Only codes "0" to "4" set a label; any other code shows an empty label.
             viewHolder.payType.setText("");
             if (trade_pay_way.equals("0")){
                 viewHolder.payType.setText("好管家");
             }
             if (trade_pay_way.equals("1")){
                 viewHolder.payType.setText("支付宝");

             }
             if (trade_pay_way.equals("2")){
                 viewHolder.payType.setText("微信");

             }


             if (trade_pay_way.equals("3")){
                 viewHolder.payType.setText("网银");

             }

             if (trade_pay_way.equals("4")){
                 viewHolder.payType.setText("现金");

             }
            // An amount of "120" reads "￥120".
            viewHolder.moneyNumber.setText(String.format("￥%s",itemBean.getItem_amount()));
            // Tenant name, building name and room number are joined with hyphens, e.g. "A-B-101".
            viewHolder.adressInfo.setText(String.format("%s-%s-%s",itemBean.getOrder_tenant_name(),itemBean.getOrder_storied_name(),itemBean.getOrder_room_sn()));
            viewHolder.moneyType.setText(itemBean.getItem_name());
        }

    }

    /**
     * viewType 1 inflates the header layout and any other value the row layout. Passing the parent
     * with attachToRoot false gives the view the parent's layout params while RecyclerView
     * attaches it itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder ;

        if (viewType == 1) {
            holder = new MyViewHolderGroup(inflater.inflate(R.layout.grouptime, parent, false));
        } else {
            holder = new MyViewHolder(inflater.inflate(R.layout.collect_recode_adapter, parent, false));
        }
        return holder;
    }



    /**
     * Replaces the list rather than appending to it. Example: two groups with 2 and 1 items give
     * five entries, in the order header, item, item, header, item. When getRes() is null the list
     * stays empty and the view is still refreshed.
     */
    public void parseData(FinanceReportBean bean) {

        if (data.size()>0)
        {
            data.clear();
        }
        List<FinanceReportBean.ResBean> res = bean.getRes();
        if (res!=null){

            for (int i=0;i<res.size();i++){
                FinanceReportBean.ResBean time = res.get(i);

                // header entry carrying only the group time
                FinanceReportBean.ResBean.ItemBean dataItemBeanTime = new FinanceReportBean.ResBean.ItemBean();

                dataItemBeanTime.time = time.getTime();
                data.add(dataItemBeanTime);
                List<FinanceReportBean.ResBean.ItemBean> item = time.getItem();
                // Each group's item list must be non-null, and its entries must carry an empty
                // time, or getItemViewType would treat them as headers.
                for (int u=0;u<item.size();u++){
                    data.add(item.get(u));
                }
            }
            MLogUtils.e(TAG, "data.size() = "+data.size());
        }
        notifyDataSetChanged();

    }






    /**
     * Its four fields are filled by ButterKnife.bind through the matching ViewBinder class.
     */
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



}
