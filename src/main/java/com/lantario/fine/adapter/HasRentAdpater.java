/*
 * Lists rented units in a ListView, one row per ServiceListBean. getView reuses rows through a
 * holder stored as the view's tag. It fills the building, address, tenant and lease dates, and
 * picks a status icon from order_action. A click on a row opens HouseDetailInfoActivity with that
 * row's order_id.
 */
package com.lantario.fine.adapter;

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
import com.lantario.fine.activity.HouseDetailInfoActivity;
import com.lantario.fine.db.entity.HousePageShow;
import com.lantario.fine.utils.DateUtils;

import java.util.List;

public class HasRentAdpater extends BaseAdapter{

    private List<HousePageShow.ServiceListBean> list;
    private Context context;
    public HasRentAdpater(Context context, List<HousePageShow.ServiceListBean> result) {
        this.context = context;
        this.list = result;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty instead of failing.
        return list == null?0:list.size();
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
        MyViewHolder holder;
        // On first use the row is inflated and ButterKnife.bind fills the holder's fields. Later
        // calls reuse the holder from the tag and only rebind the data.
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_hasrent_layout, null);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        }else {

            holder = (MyViewHolder) convertView.getTag();
        }
        holder.houseName.setText(list.get(position).getStoried_name());
        String end_time = list.get(position).getEnd_time();
        String start_time = list.get(position).getStart_time();
        String order_action = list.get(position).getOrder_action();

        // order_action "-2" and "-1" each show their own icon. Every other value, null included,
        // hides the icon, which also clears an icon left on a recycled row.
        if ("-2".equals(order_action)){
           holder.isTimeOver.setVisibility(View.VISIBLE);
            holder.isTimeOver.setImageResource(R.drawable.hastui);
        }else if ("-1".equals(order_action)){
            holder.isTimeOver.setVisibility(View.VISIBLE);
            holder.isTimeOver.setImageResource(R.drawable.kuaidaoqi);
        }else {
            holder.isTimeOver.setVisibility(View.GONE);
        }

        // Both dates go through DateUtils.toymd and are joined with a hyphen after a fixed prefix.
        holder.rentTime.setText("租期"+ DateUtils.toymd(start_time)+"-"+DateUtils.toymd(end_time));
               holder.rentname.setText(list.get(position).getTenant_name());
        // For building "B" and room "101" the address reads "B/101".
        adress = list.get(position).getStoried_name() + "/" + list.get(position).getRoom_sn();
        holder.houseAddress.setText(adress);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HouseDetailInfoActivity.class);
                // The flag lets the activity start even when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                HasRentAdpater.this.order_id = list.get(position).getOrder_id();
                intent.putExtra("order_id", HasRentAdpater.this.order_id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private String adress;
    private String order_id;
    private int seviceTime;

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
