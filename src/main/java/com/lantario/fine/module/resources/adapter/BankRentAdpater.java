/*
 * Lists vacant rooms, one row per ServiceListBean, with the building name, "address/room number"
 * and the whole days the room has stood empty. Those days are measured from a server time the
 * caller supplies through setSeviceTime. Tapping a row opens HouseBlankDetailsActivity with that
 * room's id. The first row can also start a one-time guide overlay, gated by two SharedPreferences
 * flags and ConfigUtils.hasNotRecordHouse(); dismissing it opens the first room's details unless
 * the close view was tapped. getView and the callbacks write shared fields (sevice_time,
 * statusTime, day, room_id) that hold only the latest call's values.
 */
package com.lantario.fine.module.resources.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hgy.guideview.Guide;
import com.hgy.guideview.GuideBuilder;
import com.lantario.fine.R;
import com.lantario.fine.guide.GuideImage;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.resources.activity.HouseBlankDetailsActivity;
import com.lantario.fine.module.resources.entity.HousePagerBalnkItem;
import com.lantario.fine.utils.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BankRentAdpater extends BaseAdapter {
    private List<HousePagerBalnkItem.ServiceListBean> list;
    private Context context;

    /**
     * Server time in seconds, which getView multiplies by 1000L. It stays 0 until setSeviceTime
     * runs, and setSeviceTime does not redraw rows, so a change only shows on the next getView.
     */
    private int seviceTime;
    private int showTimes = 0;

    private Date sevice_time;
    private Date statusTime;
    private long day;
    private String room_id;
    private String houseTitleAddress;


    public BankRentAdpater(Context context,List<HousePagerBalnkItem.ServiceListBean> list ) {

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

    public int getSeviceTime() {
        return seviceTime;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_blankrent_layout, null);
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final View finalConvertView = convertView;

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String status_time = list.get(position).getStatus_time();
        // The server seconds are formatted and parsed back with the same pattern, so both instants
        // pass through the default time zone and second precision alike.
        String now = sdf.format(new Date(getSeviceTime() * 1000L));

        try {
            sevice_time = sdf.parse(now);
            // A null status_time leaves statusTime null, which blanks the label; a parse failure
            // in either string ends in the catch with the same result.
            statusTime = status_time == null ? null : sdf.parse(status_time);

        } catch (ParseException e) {
            e.printStackTrace();
            statusTime = null;
        }
        if (statusTime != null) {
            // Whole days between the two instants, truncated by integer division: a gap of
            // 216,000,000 ms (2.5 days) gives 2. A status time later than the server time gives
            // zero or a negative count.
            day = (sevice_time.getTime() - statusTime.getTime()) / (24 * 60 * 60 * 1000);
        }
        String storied_address = list.get(position).getStoried_address();
        String room_sn = list.get(position).getRoom_sn();
        viewHolder.houseName.setText(list.get(position).getStoried_name());
        viewHolder.houseAddress.setText(storied_address+"/"+room_sn);


        // When statusTime is null, day may still hold an earlier row's value, so the label has to
        // stay empty in that case.
        viewHolder.blankTime.setText(statusTime == null ? "" : "空置" + day + "天");


        // A new listener is set on every bind so a recycled row opens the room at its current
        // position; the list is read again at click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        Intent intent = new Intent(context, HouseBlankDetailsActivity.class);
                        // 这里必须添加，否则运行时会报错，Intent的标志位
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        room_id = list.get(position).getRoom_id();
                        houseTitleAddress = list.get(position).getStoried_address();
                        intent.putExtra("room_id",room_id);
                        context.startActivity(intent);
                   }
            });
                // The guide is only considered for position 0 and only while the first key is
                // unset or true. It also needs the "-blank-view" key stored as false, because its
                // default of true skips the guide; with neither key stored, nothing appears.
                if (position == 0 && SharedPreferences.getInstance().getBoolean(
                        "first-time-guide-source_blank", true)) {
                    if (!SharedPreferences.getInstance().getBoolean(
                            "first-time-guide-source-blank-view", true)) {
                        // With hasNotRecordHouse true the row is returned without scheduling the
                        // guide.
                        if (ConfigUtils.hasNotRecordHouse())
                            return convertView;
                        // post runs showGuideView later from the view's message queue, after this
                        // getView has returned the row.
                        finalConvertView.post(new Runnable() {
                            @Override
                            public void run() {
                                showGuideView(finalConvertView);
                            }
                        });
                    }
                }
                return convertView;


        }

    public void setSeviceTime(int seviceTime) {
        this.seviceTime = seviceTime;
    }

    /**
     * Filled by ButterKnife.bind in getView and reused afterwards through the row tag.
     */
    static class ViewHolder {
        @Bind(R.id.house_name)
        TextView houseName;
        @Bind(R.id.house_address)
        TextView houseAddress;
        @Bind(R.id.blank_time)
        TextView blankTime;




    }

    /**
     * Only cleared by the close view's click and never set back to true, so after that no
     * dismissal in this adapter opens the details screen.
     */
    boolean onShow = true;

    /**
     * 显示空置房源的首次引导，引导关闭后进入第一个房源的详情
     *
     * @param resRecordTenantView 引导指向的视图
     */
    public void showGuideView(View resRecordTenantView) {

        GuideBuilder builder = new GuideBuilder();
        builder.a(resRecordTenantView).b(R.id.blank_item_view).a(150)
                .d(2).g(45).c(0).f(0).a(false).b(false);
        builder.a(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        // onShow decides whether dismissal navigates: after the close view's click
                        // it skips, otherwise it opens the details for list.get(0), so the list
                        // must not be empty.
                        if (onShow) {
                                Intent intent = new Intent(context, HouseBlankDetailsActivity.class);
                                // 这里必须添加，否则运行时会报错，Intent的标志位
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                room_id = list.get(0).getRoom_id();
                                 houseTitleAddress = list.get(0).getStoried_address();
                                intent.putExtra("room_id",room_id);
                                context.startActivity(intent);
                        }
                    }
                });
        builder.a(new GuideImage(R.drawable.guide_resource_record_tenant));
        final Guide guide = builder.a();
        guide.a(true);
        // context must be an Activity here, and the close view with id iv_down1 must be present in
        // its window once these calls have run.
        guide.a((Activity)context);

        ((Activity)context).getWindow().findViewById(R.id.iv_down1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onShow is cleared before guide.a() is called so that the dismissal callback sees
                // false.
                onShow = false;
                guide.a();
            }
        });

        // After these writes either key alone blocks the guide: the first is now false and the
        // second is true, so later binds of position 0 skip it.
        SharedPreferences.getInstance().putBoolean(
                "first-time-guide-source_blank", false);
        SharedPreferences.getInstance().putBoolean(
                "first-time-guide-source-blank-view", true);

    }

}
