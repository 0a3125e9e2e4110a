/*
 * Feeds a ListView with notice rows built from a list of GuanjiaNote items, reusing row views
 * through a tag-held ViewHolder. Row 0 is a guide card whose content depends on the user's
 * progress in ConfigUtils. The checks run in order: not signed in, then not verified by real name,
 * then no house recorded, and only then the item's own notice. Each guide case shows a button that
 * opens the matching activity. Every later row shows its notice's title, time, content and detail
 * with the button hidden.
 */
package com.lantario.fine.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.model.GuanjiaNote;
import com.lantario.fine.module.home.activity.RegisterActivity;
import com.lantario.fine.module.my.activity.NameApplyActivity0;
import com.lantario.fine.module.resources.activity.AddHouseActivity;
import com.lantario.fine.utils.DateUtils;

import java.util.List;

public class UserNoticeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; when it is null the adapter reports zero rows.
     */
    private List<GuanjiaNote> list;

    /**
     * Caches the five child views of a row so that a recycled view skips findViewById.
     */
    class ViewHolder {
        Button button;
        TextView content;
        TextView date;
        TextView title;
        TextView type;
    }

    public UserNoticeAdapter(Context context, List<GuanjiaNote> list) {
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
        // The row id is simply the position, so ids are not stable if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder vh = null;
        // A null view means there is nothing to recycle: inflate a new row, look up its children
        // once and store the holder in the tag.
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.guanjia_note_item, null);
            vh.type = (TextView) view.findViewById(R.id.guanjia_note_type);
            vh.date = (TextView) view.findViewById(R.id.guanjia_note_date);
            vh.title = (TextView) view.findViewById(R.id.guanjia_note_title);
            vh.content = (TextView) view.findViewById(R.id.guanjia_note_content);
            vh.button = (Button) view.findViewById(R.id.guanjia_note_btn);
            //让Holder与view关联
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // Each guide branch installs a fresh click listener, which replaces any listener left on a
        // recycled button.
        if (position == 0) {
            if (ConfigUtils.hasNotSignin()) {
                vh.button.setVisibility(View.VISIBLE);
                // toymd1 is given seconds as a string; for example, 1234567 ms becomes "1234".
                vh.date.setText(DateUtils.toymd1(System.currentTimeMillis() / 1000 + ""));
                vh.content.setText("让管家开始为您服务！");
                vh.button.setText("开始体验");
                vh.title.setText("主人，您好！欢迎来到好公寓管家！");
                vh.type.setText("首次引导");
                vh.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 注册
                        Intent intent = new Intent(context, RegisterActivity.class);
                        context.startActivity(intent);
                    }
                });
            } else if (!ConfigUtils.hasNotSignin() && ConfigUtils.hasNotShiMingRenZheng()) {
                vh.button.setVisibility(View.VISIBLE);
                vh.date.setText(DateUtils.toymd1(System.currentTimeMillis() / 1000 + ""));
                vh.content.setText("请进入实名认证界面，完成实名！");
                vh.button.setText("实名认证");
                vh.title.setText("主人，请先告诉管家，您的尊称！");
                vh.type.setText("实名引导");
                vh.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // appType 0 is passed to the verification screen as an int extra.
                        Intent intent = new Intent(context, NameApplyActivity0.class);
                        intent.putExtra("appType", 0);
                        context.startActivity(intent);
                    }
                });
            } else if (!ConfigUtils.hasNotSignin() && !ConfigUtils.hasNotShiMingRenZheng() && ConfigUtils.hasNotRecordHouse()) {
                vh.button.setVisibility(View.VISIBLE);
                vh.date.setText(DateUtils.toymd1(System.currentTimeMillis() / 1000 + ""));
                vh.content.setText("请进入房源界面添加信息！");
                vh.button.setText("添加房源");
                vh.title.setText("请主人先录入出租的房源！");
                vh.type.setText("发布房源引导");
                vh.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, AddHouseActivity.class);
                        context.startActivity(intent);
                    }
                });
            } else if (!ConfigUtils.hasNotSignin() && !ConfigUtils.hasNotShiMingRenZheng() && !ConfigUtils.hasNotRecordHouse() && list.get(position).getNotice_content() != null) {
                vh.type.setText(list.get(position).getNotice_title());
                String timestamp = list.get(position).getNotice_push_time();
                // A null or empty push time becomes "0" so that Long.parseLong gets a number;
                // other non-numeric text still makes parseLong throw.
                if (TextUtils.isEmpty(timestamp)) {
                    timestamp = "0";
                }
                // Parsing and re-stringifying normalises the value, so "0042" is passed on as
                // "42".
                vh.date.setText(DateUtils.toymd1(Long.parseLong(timestamp) + ""));
                vh.title.setText(list.get(position).getNotice_content());
                vh.content.setText(list.get(position).getNotice_detail());
                // The button is hidden explicitly because a recycled view may come from row 0,
                // where it was visible.
                vh.button.setVisibility(View.GONE);
            }
        } else if (position > 0 && list.get(position).getNotice_title() != null) {
            vh.type.setText(list.get(position).getNotice_title());
            String timestamp = list.get(position).getNotice_push_time();
            if (TextUtils.isEmpty(timestamp)) {
                timestamp = "0";
            }
            vh.date.setText(DateUtils.toymd1(Long.parseLong(timestamp) + ""));
            vh.title.setText(list.get(position).getNotice_content());
            vh.content.setText(list.get(position).getNotice_detail());
            vh.button.setVisibility(View.GONE);
        }
        return view;
    }
}
