/*
 * Binds a list of feedback records to ListView rows, reusing each row through convertView. Each
 * row shows the user's text and its time. A reply line appears only when the record has admin
 * content.
 */
package com.lantario.fine.module.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.my.entity.Beanhist;

import java.util.List;

/**
 * 历史反馈: each row shows the user's feedback and, once there is one, the staff reply.
 */
public class FeedBackBenAdapter extends BaseAdapter {
    private Context context;
    private List<Beanhist> list;

    public FeedBackBenAdapter(Context context, List<Beanhist> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; getItem and getView read the list directly once rows
        // exist.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent without being attached, so the row keeps its layout params.
            // Later calls reuse convertView instead.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feed_back_ben_adapter, parent, false);
        }
        Beanhist bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_reply_time)).setText(bean.getReply_time());
        ((TextView) convertView.findViewById(R.id.tv_reply_content)).setText(bean.getReply_content());
        TextView admin = (TextView) convertView.findViewById(R.id.tv_admin_content);
        // Visibility is set in both branches, because a recycled row may still be showing the
        // previous record's reply.
        if (TextUtils.isEmpty(bean.getAdmin_content())) {
            admin.setVisibility(View.GONE);
        } else {
            admin.setVisibility(View.VISIBLE);
            // For example, admin time T and content "ok" show as 回复（T）：ok.
            admin.setText("回复（" + bean.getAdmin_time() + "）：" + bean.getAdmin_content());
        }
        return convertView;
    }
}
