/*
 * Lists rented rooms, each row showing the building name, the tenant, "building/room number" and a
 * lease period built from the start and end times by DateUtils.toymd. An order_action of "-2" or
 * "-1" shows one of two badge images, and any other value, null included, hides the badge. Tapping
 * a row opens HouseDetailInfoActivity with that row's order_id.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.module.resources.activity.HouseDetailInfoActivity;
import com.lantario.fine.module.resources.entity.HousePageShow;
import com.lantario.fine.utils.DateUtils;

import java.util.List;

public class HasRentAdpater extends BaseAdapter {
    private List<HousePageShow.ServiceListBean> list;
    private Context context;
    /**
     * These fields keep only the values from the latest click or bind, while each row's text and
     * extra are read from list at that moment.
     */
    private String order_id;
    private String adress;

    private int seviceTime;

    public HasRentAdpater(Context context,List<HousePageShow.ServiceListBean> list ) {

        this.context = context;
        this.list = list;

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_hasrent_layout, null);
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        viewHolder.houseName.setText(list.get(position).getStoried_name());

        String endTimes = list.get(position).getEnd_time();
        String beginTime = list.get(position).getStart_time();
        String order_action = list.get(position).getOrder_action();

        // Calling equals on the constant means a null order_action reaches the last branch instead
        // of throwing.
        if(("-2").equals(order_action)){
            viewHolder.isTimeOver.setVisibility(View.VISIBLE);
            viewHolder.isTimeOver.setImageResource(R.drawable.hastui);
        }else if(("-1").equals(order_action)){
            viewHolder.isTimeOver.setVisibility(View.VISIBLE);
            viewHolder.isTimeOver.setImageResource(R.drawable.kuaidaoqi);
        }else{
            // The badge is set to GONE rather than left alone, so a recycled row does not keep the
            // badge of its former row.
            viewHolder.isTimeOver.setVisibility(View.GONE);
        }

        final String end_time = DateUtils.toymd(endTimes);
        final String start_time = DateUtils.toymd(beginTime);


        // The period label is the fixed prefix followed by the start and end dates joined by a
        // dash.
        viewHolder.rentTime.setText("租期" + start_time + "-" + end_time);
        viewHolder.rentname.setText(list.get(position).getTenant_name());
        // The second line uses the storied name, not an address field, joined to the room number
        // with a slash.
        adress = list.get(position).getStoried_name()+"/"+list.get(position).getRoom_sn();
        viewHolder.houseAddress.setText(adress);

        // 添加点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 携带订单ID跳转到房源详情
                Intent intent = new Intent(context, HouseDetailInfoActivity.class);
                // 这里必须添加，否则运行时会报错，Intent的标志位
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // order_id is read at click time from the captured position, so it reflects the
                // list's contents when tapped.
                order_id = list.get(position).getOrder_id();
                intent.putExtra("order_id",order_id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class MyViewHolder {
        @Bind(R.id.house_name)
        TextView houseName;
        @Bind(R.id.house_address)
        TextView houseAddress;
        @Bind(R.id.rentname)
        TextView rentname;
        @Bind(R.id.rent_time)
        TextView rentTime;
        @Bind(R.id.isTime_over)
        ImageView isTimeOver;

    }
}
