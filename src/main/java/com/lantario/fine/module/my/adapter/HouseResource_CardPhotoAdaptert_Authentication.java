/*
 * Shows photo thumbnails whose source depends on each PictureType's picType: a network URL, an app
 * resource or a local file. An overlay icon reflects the upload state. getView reuses a
 * CardViewHolder kept in the row's tag. Taps are forwarded to the AdapterItemOnClickListener with
 * the adapter's useType, a click code and the position: 1 for a network or local picture, 0 for a
 * resource picture, and 2 for the delete button. The caller decides what each code means.
 */
package com.lantario.fine.module.my.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lantario.fine.R;
import com.lantario.fine.module.resources.entity.PictureType;

import java.util.ArrayList;

public class HouseResource_CardPhotoAdaptert_Authentication extends BaseAdapter {
    private Context context;
    private ArrayList<PictureType> list;
    private HouseResource_CardPhotoAdaptert_Authentication.AdapterItemOnClickListener impl;
    /**
     * Passed back unchanged on every click, so one listener can tell several adapters apart.
     */
    private int useType = 0;

    public HouseResource_CardPhotoAdaptert_Authentication(Context context, ArrayList<PictureType> list, HouseResource_CardPhotoAdaptert_Authentication.AdapterItemOnClickListener impl, int useType) {
        this.context = context;
        this.list = list;
        this.impl = impl;
        this.useType = useType;
    }

    @Override
    public int getCount() {
        // The list has no null check here, so the caller must supply a non-null list.
        return list.size();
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
    public View getView(final int position, View converView, ViewGroup parent) {
        CardViewHolder cardViewHolder = null;
        if (converView == null) {
            cardViewHolder = new CardViewHolder();
            converView = LayoutInflater.from(context).inflate(R.layout.layout_houseresouce_cardphoto_adapteritem, parent, false);
            cardViewHolder.iv_pic = (SimpleDraweeView) converView.findViewById(R.id.iv_pic);
            cardViewHolder.iv_deletePic = (ImageView) converView.findViewById(R.id.iv_deletePic);
            cardViewHolder.iv_stateHint = (ImageView) converView.findViewById(R.id.iv_stateHint);
            converView.setTag(cardViewHolder);
        } else {
            cardViewHolder = (CardViewHolder) converView.getTag();
        }

        // picType values other than 0, 1 and 2 change neither the image nor its click listener on
        // the reused row.
        switch (list.get(position).getPicType()) {
            case 0://网络图片
                // For network pictures, the stored path is already a full URI.
                cardViewHolder.iv_pic.setImageURI(Uri.parse(list.get(position).getPicture_path()));
                cardViewHolder.iv_deletePic.setVisibility(View.VISIBLE);

                cardViewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (impl != null) {
                            impl.onAdapterItemOnClick(useType, 1, position);
                        }
                    }
                });
                break;
            case 1://系统图片
                cardViewHolder.iv_pic.setImageURI(Uri.parse("res://" + context.getPackageName() + "/" + list.get(position).getRes_id()));
                // Resource pictures get no delete button, and a tap on them reports click code 0
                // instead of 1.
                cardViewHolder.iv_deletePic.setVisibility(View.GONE);
                cardViewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (impl != null) {
                            impl.onAdapterItemOnClick(useType, 0, position);
                        }
                    }
                });
                break;
            case 2://本地图片
                cardViewHolder.iv_pic.setImageURI(Uri.parse("file://" + list.get(position).getPicture_path()));
                cardViewHolder.iv_deletePic.setVisibility(View.VISIBLE);
                cardViewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (impl != null) {
                            impl.onAdapterItemOnClick(useType, 1, position);
                        }
                    }
                });
                break;
        }
        // Upload state 0 hides the overlay, 1 shows the error icon and 2 shows the success icon.
        // Any other value leaves the overlay as the reused row had it.
        switch (list.get(position).getIsUpload()) {
            case 0://无状态值
                cardViewHolder.iv_stateHint.setVisibility(View.GONE);
                break;
            case 1://上传失败
                cardViewHolder.iv_stateHint.setVisibility(View.VISIBLE);
                cardViewHolder.iv_stateHint.setImageResource(R.drawable.icon_public_selectpic_upload_error);
                break;
            case 2://上传成功
                cardViewHolder.iv_stateHint.setVisibility(View.VISIBLE);
                cardViewHolder.iv_stateHint.setImageResource(R.drawable.icon_public_selectpic_upload_success);
                break;
        }
        // This listener is attached to every row, even when the delete button is hidden. It always
        // reports click code 2.
        cardViewHolder.iv_deletePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (impl != null) {
                    impl.onAdapterItemOnClick(useType, 2, position);
                }
            }
        });
        return converView;
    }

    private class CardViewHolder {
        SimpleDraweeView iv_pic;
        ImageView iv_deletePic;
        ImageView iv_stateHint;
    }

    /**
     * Receives the adapter's useType, the click code (0, 1 or 2, as set in getView) and the item's
     * position.
     */
    public interface AdapterItemOnClickListener {
        void onAdapterItemOnClick(int useType, int clickType, int position);
    }
}
