/*
 * Binds invite-award records to ListView rows. It writes four fields of each record into four text
 * views of a recycled or newly inflated row.
 */
package com.lantario.fine.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.model.InviteAwardInfos;

import java.util.List;

/**
 * 邀请奖励: each row shows the invited user's phone, the award, its time and amount.
 */
public class InviteAwardAdapter extends BaseAdapter {
    private Context context;
    private List<InviteAwardInfos> list;

    public InviteAwardAdapter(Context context, List<InviteAwardInfos> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows, so the adapter can be built before data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check; positions are expected to lie below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without attaching, which keeps the row's layout params.
            // Later calls reuse the view passed in as convertView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invite_award_adapter, parent, false);
        }
        // Each field is rewritten on every call, so a recycled row never keeps another record's
        // values.
        InviteAwardInfos info = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_member_phone)).setText(info.getMember_phone());
        ((TextView) convertView.findViewById(R.id.tv_funds_name)).setText(info.getFunds_name());
        ((TextView) convertView.findViewById(R.id.tv_funds_time)).setText(info.getFunds_time());
        ((TextView) convertView.findViewById(R.id.tv_funds_money)).setText(info.getFunds_money());
        return convertView;
    }
}
