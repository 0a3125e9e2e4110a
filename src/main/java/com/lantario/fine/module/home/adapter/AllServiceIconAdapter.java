/*
 * Fills a grid of service shortcuts, one cell per AllServiceIconInfo, showing its title, an icon
 * loaded from link_icon through ImageLoadUtils, and an optional red dot. The dot is hidden by
 * default. It shows for a "bill" entry whose auto_pay is "2", or for an "ad" entry whose
 * showRedPoint flag is true.
 */
package com.lantario.fine.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.home.entity.AllServiceIconInfo;
import com.lantario.fine.utils.ImageLoadUtils;

import java.util.List;

public class AllServiceIconAdapter extends BaseAdapter {
    Context context;
    List<AllServiceIconInfo> iconInfos;

    public AllServiceIconAdapter(Context context, List<AllServiceIconInfo> iconInfos) {
        this.context = context;
        this.iconInfos = iconInfos;
    }

    @Override
    public int getCount() {
        return iconInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.all_service_my_gv_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.service_all_gv_iv);
            holder.redPoint = (ImageView) convertView.findViewById(R.id.service_all_gv_red_iv);
            holder.text = (TextView) convertView.findViewById(R.id.service_all_gv_tv);
            holder.serviceEditView = (RelativeLayout) convertView.findViewById(R.id.service_edit_view);
            holder.serviceAllGvAddIv = (ImageView) convertView.findViewById(R.id.service_all_gv_add_iv);
            holder.serviceAllGvDeleteIv = (ImageView) convertView.findViewById(R.id.service_all_gv_delete_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset first because a recycled cell keeps the dot state of the entry it showed before;
        // each branch below only overrides it for matching entries.
        holder.redPoint.setVisibility(View.GONE);
        // equals is called on link_alias, and for "bill" entries on auto_pay, so both must be
        // non-null. The "ad" check below puts the literal first and tolerates null.
        if (iconInfos.get(position).getLink_alias().equals("bill")) {
            if (iconInfos.get(position).getAuto_pay().equals("1")) {
                holder.redPoint.setVisibility(View.GONE);
            } else if (iconInfos.get(position).getAuto_pay().equals("2")) {
                holder.redPoint.setVisibility(View.VISIBLE);
            }
        }
        // For a "bill" entry with auto_pay "1" or any other value, the dot stays hidden from the
        // reset above.
        if ("ad".equals(iconInfos.get(position).getLink_alias())) {
            if (iconInfos.get(position).getShowRedPoint()) {
                holder.redPoint.setVisibility(View.VISIBLE);
            } else {
                holder.redPoint.setVisibility(View.GONE);
            }
        }

        holder.text.setText(iconInfos.get(position).getLink_title());
        ImageLoadUtils.INSTANCE.loadImageView(holder.image, iconInfos.get(position).getLink_icon());
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        TextView text;
        ImageView redPoint;
        RelativeLayout serviceEditView;
        ImageView serviceAllGvAddIv;
        ImageView serviceAllGvDeleteIv;
    }
}
