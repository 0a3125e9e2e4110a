/*
 * Shows a list of coupon cards with the amount, name, limit text and validity period. The cardType
 * passed to the constructor fixes, for the whole adapter, which pair of backgrounds is used and
 * whether tapping a row opens the coupon detail screen. Rows are inflated once and reuse a
 * ViewHolder whose fields ButterKnife fills through the generated binder.
 */
package com.lantario.fine.module.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.module.my.activity.CardCouponsInfoActivity;
import com.lantario.fine.module.my.entity.CardItem;
import com.lantario.fine.utils.DateUtils;

import java.util.List;

public class CardListAdapter extends BaseAdapter {
    private Context context;
    private List<CardItem.ServiceListBean> list;
    /**
     * Value 2 selects the blue and red backgrounds and enables tap-to-detail. Any other value uses
     * the choose backgrounds and attaches no click listener.
     */
    private int cardType = 0;

    public CardListAdapter(Context context, List<CardItem.ServiceListBean> list, int cardType) {
        this.context = context;
        this.list = list;
        this.cardType = cardType;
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
    public View getView(final int position, View converView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (converView == null) {
            // Inflating with the parent but without attaching lets the row use the layout params
            // declared in its XML root.
            converView = LayoutInflater.from(context).inflate(R.layout.card_coupons_layout, parent, false);
            viewHolder = new ViewHolder(converView);
            converView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }
        // Calling equals on the "1" and "2" literals means a null card_type matches neither branch
        // and leaves the background unchanged.
        String card_type = list.get(position).getCard_type();
        if (cardType == 2) {
            if ("1".equals(card_type)) {
                viewHolder.cardBg.setBackgroundResource(R.drawable.bluecardbg);
            } else if ("2".equals(card_type)) {
                viewHolder.cardBg.setBackgroundResource(R.drawable.redcardbg);
            }
        } else {
            if ("1".equals(card_type)) {
                viewHolder.cardBg.setBackgroundResource(R.drawable.card_choose_bg);
            } else if ("2".equals(card_type)) {
                viewHolder.cardBg.setBackgroundResource(R.drawable.card_choose_bg_red);
            }
        }
        viewHolder.cardCouMoney.setText(list.get(position).getCard_money_ch());
        viewHolder.cardCouName.setText(list.get(position).getCard_front_name());
        viewHolder.cardCouRange.setText(list.get(position).getCard_limit_money_ch());
        // Both dates are formatted by DateUtils and shown joined by a hyphen as a single start-end
        // string.
        String cardStartTime = DateUtils.toymd(list.get(position).getCard_start_time());
        String cardEndTime = DateUtils.toymd(list.get(position).getCard_end_time());
        viewHolder.cardCouUseTime.setText(cardStartTime + "-" + cardEndTime);
        if (cardType == 2) {
            // The listener is set again on every bind, so the position it captures always belongs
            // to the item currently shown in this reused row.
            converView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String card_id = list.get(position).getCard_id();
                    Intent intent = new Intent(context, CardCouponsInfoActivity.class);
                    // The detail activity receives the coupon's id under the "card_id" extra key.
                    intent.putExtra("card_id",card_id);
                    context.startActivity(intent);
                }
            });
        }
        return converView;
    }

    static class ViewHolder {
        @Bind(R.id.cardCouMoney)
        TextView cardCouMoney;
        @Bind(R.id.cardCouRange)
        TextView cardCouRange;
        @Bind(R.id.cardCouName)
        TextView cardCouName;
        @Bind(R.id.cardCouUseTime)
        TextView cardCouUseTime;
        @Bind(R.id.lookCardCouInfo)
        TextView lookCardCouInfo;
        @Bind(R.id.cardBg)
        RelativeLayout cardBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
