/*
 * Lists fixed charge items and lets the user fill in their prices, using one of two row forms
 * picked by charge_type. Type "1" shows a summary text and makes the whole row clickable; type "2"
 * shows an EditText whose text is written straight back into the item's price. The adapter keeps
 * the caller's LinkedList reference, so edits made through the rows land in that same list. Clicks
 * go out through AdapterItemOnClickListener as a code plus the row position: 2 for the iv icon, 3
 * for a type "1" row with no price, 4 for one that has a price.
 */
package com.lantario.fine.module.home.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.home.entity.FixedChargeItemNum;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.utils.EditUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class AddFixedChargesItemAdapter extends BaseAdapter {

    private LinkedList<FixedChargeItemNum> list = null;
    private Context context;
    private AdapterItemOnClickListener impl;
    /**
     * Position of the EditText tapped last, taken from the view's tag on ACTION_UP. It starts at
     * -1 until the first tap.
     */
    private Integer index = -1;
    /**
     * Emptied by init when the adapter is built.
     */
    public Map<String, String> editorValue = new HashMap<String, String>();

    public AddFixedChargesItemAdapter(Context context, LinkedList<FixedChargeItemNum> list, AdapterItemOnClickListener impl) {
        this.context = context;
        this.list = list;
        this.impl = impl;
        init();
    }

    private void init() {
        editorValue.clear();
    }

    public int getCount() {
        // A null list counts as empty, but getItem and getView index it directly and need it
        // non-null.
        return list == null ? 0 : list.size();
    }

    public Object getItem(int item) {
        return list.get(item);
    }

    public long getItemId(int id) {
        return id;
    }


    /**
     * Rows are recycled through convertView. The touch listener and text watcher are attached
     * once, when a row is inflated. The current position travels in the EditText's tag, which is
     * refreshed on every bind, so those listeners always act on the item the row shows now.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FixedViewHolder holder;

        if (convertView == null) {
            //设置一个 holder
            holder = new FixedViewHolder();

            //绑定布局
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_addfixedcharge_itemlayput, parent, false);

            holder.itemName = (TextView) convertView.findViewById(R.id.itemName);
            holder.item_content = (TextView) convertView.findViewById(R.id.item_content);
            holder.input_change_money = (EditText) convertView.findViewById(R.id.input_change_money);

            holder.ll_changeMoney = (LinearLayout) convertView.findViewById(R.id.ll_changeMoney);
            holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);

            EditUtils.setPricePoint(holder.input_change_money);
            // New rows get their tag here; recycled rows have it reset in the else branch below.
            holder.input_change_money.setTag(position);
            holder.input_change_money.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The position is recorded once per tap, on ACTION_UP.
                    // Returning false leaves the EditText to handle focus and the cursor itself.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        index = (Integer) v.getTag();
                        holder.input_change_money.setCursorVisible(true);// 再次点击显示光标
                    }
                    return false;
                }
            });
            // Keeps the holder rather than a position and reads the tag at each edit. A position
            // fixed at creation would go stale once the row is recycled for another item.
            class MyTextWatcher implements TextWatcher {
                private FixedViewHolder mHolder;

                public MyTextWatcher(FixedViewHolder holder) {
                    mHolder = holder;
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Either way the text becomes the item's price, so clearing the field stores
                    // an empty price, which getView then treats as unset.
                    if (s == null || "".equals(s.toString())) {

                        int position = (Integer) mHolder.input_change_money.getTag();
                        list.get(position).setPrice(s.toString());
                    } else {
                        int position = (Integer) mHolder.input_change_money.getTag();
                        list.get(position).setPrice(s.toString());
                    }
                }
            }
            holder.input_change_money.addTextChangedListener(new MyTextWatcher(holder));

            convertView.setTag(holder);

        } else {
            holder = (FixedViewHolder) convertView.getTag();
            holder.input_change_money.setTag(position);
        }

        holder.itemName.setText(list.get(position).getName());
        String charge_type = list.get(position).getCharge_type();
        String price = list.get(position).getPrice();

        // Example: price "2", unit "u", start_num "30" gives "单价: 2u  初始读数: 30"; an empty price
        // shows the prompt instead.
        if ("1".equals(charge_type)) {
            holder.item_content.setVisibility(View.VISIBLE);
            holder.ll_changeMoney.setVisibility(View.GONE);
            if (TextUtils.isEmpty(price)) {

                holder.item_content.setText("请设置" + list.get(position).getName() + "费用");
            } else {
                holder.item_content.setText("单价: " + price + list.get(position).getUnit() + "  初始读数: " + list.get(position).getStart_num());
            }
        } else if ("2".equals(charge_type)) {
            holder.item_content.setVisibility(View.GONE);
            holder.ll_changeMoney.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(price)) {
                // Clearing matters because a recycled row may still show another item's price.
                // setText also fires the watcher, which stores the shown value into the current
                // item because the tag was already updated.
                holder.input_change_money.setText("");
                holder.input_change_money.setHint("请填写" + list.get(position).getName() + "费用");
            } else {
                holder.input_change_money.setText(price);
            }

        }

        // The listener is replaced on every bind, so the reported position always matches the item
        // shown.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (impl != null) {
                    impl.onAdapterItemOnClick(2, position);
                }

            }
        });

        // The whole row reacts to taps only for type "1"; for other types the row is made
        // unclickable.
        if ("1".equals(charge_type)) {
            holder.item_layout.setClickable(true);

            holder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The price is read at click time, so a price set after binding changes the
                    // code that is sent: empty gives 3, otherwise 4.
                    if (TextUtils.isEmpty(list.get(position).getPrice())) {
                        if (impl != null) {
                            impl.onAdapterItemOnClick(3, position);
                        }
                    } else {
                        if (impl != null) {
                            impl.onAdapterItemOnClick(4, position);
                        }
                    }
                }
            });
        } else {
            holder.item_layout.setClickable(false);
        }

        return convertView;
    }


    private class FixedViewHolder {
        TextView itemName;//项目名称
        TextView item_content;//单价 / 请设置费用
        EditText input_change_money;  //编辑费用

        LinearLayout ll_changeMoney;

        RelativeLayout item_layout;
        ImageView iv;
    }
}
