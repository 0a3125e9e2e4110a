/*
 * Lists a rent bill's charge items, lets some item amounts be typed in place, and reports delete
 * and item taps to the listener with the view id and position. Each amount EditText gets one
 * TextWatcher when its row is inflated; the watcher reads the row's current position from the
 * EditText tag and stores the typed text in that position's bean, so edits live in the caller's
 * list. Which controls are shown and enabled comes from item_status, the isDelete flag given at
 * construction, item_is_edit, item_type and charge_type, checked in that order.
 */
package com.lantario.fine.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.home.entity.RentBillDetailBean;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.utils.EditUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentBillDetailAdapter extends BaseAdapter {

    private Context context;
    private List<RentBillDetailBean> data;
    private AdapterItemOnClickListener clickListener;
    /**
     * Only the value "1" switches unpaid rows into the editable and deletable layout; any other
     * value, or null, takes the read-only branch.
     */
    private String isDelete;
    /**
     * Position of the amount field last released by touch; stays -1 until one is touched.
     */
    private Integer index = -1;
    /**
     * Public map that the constructor empties through init.
     */
    public Map<String, String> editorValue = new HashMap<>();

    public RentBillDetailAdapter(List<RentBillDetailBean> data, Context context, AdapterItemOnClickListener clickListener, String isDelete) {
        this.data = data;
        this.context = context;
        this.clickListener = clickListener;
        this.isDelete = isDelete;
        init();
    }

    private void init() {
        editorValue.clear();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // New rows are inflated and wired once here; a recycled row keeps its holder and its
            // watcher and only gets a new position tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.rent_bill_detail_item, null);
            viewHolder.chargePrice = (TextView) convertView.findViewById(R.id.charge_price);
            viewHolder.itemName = (TextView) convertView.findViewById(R.id.item_name);
            viewHolder.chargeUnit = (TextView) convertView.findViewById(R.id.charge_unit);
            viewHolder.useNum = (TextView) convertView.findViewById(R.id.use_num);
            viewHolder.startNum = (TextView) convertView.findViewById(R.id.start_num);
            viewHolder.endNum = (TextView) convertView.findViewById(R.id.end_num);
            viewHolder.itemStatus = (TextView) convertView.findViewById(R.id.item_status);
            viewHolder.itemAmount = (EditText) convertView.findViewById(R.id.item_amount);
            viewHolder.widthLine = convertView.findViewById(R.id.width_line);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.itemView = convertView.findViewById(R.id.item_view);
            viewHolder.chargeTypeView = (LinearLayout) convertView.findViewById(R.id.charge_type_view);
            viewHolder.deleteView = (LinearLayout) convertView.findViewById(R.id.delete_view);
            viewHolder.rightArrow = (ImageView) convertView.findViewById(R.id.right_arrow);
            viewHolder.useNumUnit = (TextView) convertView.findViewById(R.id.use_num_unit);
            viewHolder.ifIsHaveCountView = (LinearLayout) convertView.findViewById(R.id.ifIsHaveView);
            EditUtils.setPricePoint(viewHolder.itemAmount);
            // The tag carries the row position that the touch listener and the watcher read; the
            // reuse branch refreshes it.
            viewHolder.itemAmount.setTag(position);
            viewHolder.itemAmount.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false afterwards lets the EditText still handle the touch itself,
                    // so focus and cursor placement work as usual.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        index = (Integer) v.getTag();
                    }
                    return false;
                }
            });
            // Captured so the watcher reads the tag of this row's own EditText, whichever position
            // that view is bound to later.
            final EditText amountView = viewHolder.itemAmount;
            viewHolder.itemAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is ignored, so clearing the field leaves the bean with its last
                    // non-empty amount.
                    if (s == null || "".equals(s.toString())) {
                        return;
                    }
                    // The tag is read at edit time rather than using the position at inflation,
                    // because the recycled view may now show another item.
                    int p = (int) amountView.getTag();
                    RentBillDetailBean rentBillDetailBean = data.get(p);
                    rentBillDetailBean.setItem_amount(s.toString());
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // This must run before the amount setText further down: setText fires the watcher,
            // which writes into data.get(tag), and a stale tag would send the value to the item
            // this view showed before.
            viewHolder.itemAmount.setTag(position);
        }
        RentBillDetailBean rentBillDetailBean = data.get(position);
        // Other units leave useNumUnit unchanged, so a recycled row keeps its previous unit text.
        if ("元/吨".equals(rentBillDetailBean.getCharge_unit())) {
            viewHolder.useNumUnit.setText("吨");
        } else if ("元/度".equals(rentBillDetailBean.getCharge_unit())) {
            viewHolder.useNumUnit.setText("度");
        } else if ("元/立方".equals(rentBillDetailBean.getCharge_unit())) {
            viewHolder.useNumUnit.setText("立方");
        }
        // item_type "1" shows the wide separator instead of the thin line.
        if ("1".equals(rentBillDetailBean.getItem_type())) {
            viewHolder.widthLine.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.widthLine.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        if ("1".equals(rentBillDetailBean.getItem_status())) {//未收
            viewHolder.itemStatus.setText("未收");
            viewHolder.itemStatus.setTextColor(Color.parseColor("#f96268"));
            if ("1".equals(isDelete)) {//支持删除
                // With deletion supported the count view is shown whatever the readings are.
                viewHolder.ifIsHaveCountView.setVisibility(View.VISIBLE);
                //是否可以编辑
                if ("1".equals(rentBillDetailBean.getItem_is_edit())) {//可以编辑
                    // Type "0" can be deleted; a counted charge locks the amount and enables
                    // itemView so a tap reaches the listener, while an uncounted one lets the
                    // amount be typed.
                    if ("0".equals(rentBillDetailBean.getItem_type())) {
                        viewHolder.deleteView.setVisibility(View.VISIBLE);
                        viewHolder.rightArrow.setVisibility(View.VISIBLE);
                        if ("1".equals(rentBillDetailBean.getCharge_type())) {//是否计数
                            viewHolder.itemView.setEnabled(true);
                            viewHolder.itemAmount.setEnabled(false);
                            viewHolder.chargeTypeView.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.itemView.setEnabled(false);
                            viewHolder.itemAmount.setEnabled(true);
                            viewHolder.chargeTypeView.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(rentBillDetailBean.getItem_type())) {
                        viewHolder.rightArrow.setVisibility(View.GONE);
                        viewHolder.deleteView.setVisibility(View.GONE);
                        viewHolder.itemView.setEnabled(false);
                        viewHolder.itemAmount.setEnabled(false);
                        viewHolder.chargeTypeView.setVisibility(View.GONE);
                    } else if ("1".equals(rentBillDetailBean.getItem_type())) {
                        viewHolder.rightArrow.setVisibility(View.VISIBLE);
                        viewHolder.deleteView.setVisibility(View.GONE);
                        viewHolder.itemView.setEnabled(false);
                        viewHolder.itemAmount.setEnabled(true);
                        viewHolder.chargeTypeView.setVisibility(View.GONE);
                    }
                } else {//不能编辑
                    // Locked rows still show the arrow unless the item type is "1" or "2".
                    viewHolder.deleteView.setVisibility(View.GONE);
                    viewHolder.itemView.setEnabled(false);
                    viewHolder.itemAmount.setEnabled(false);
                    if ("1".equals(rentBillDetailBean.getItem_type()) || "2".equals(rentBillDetailBean.getItem_type())) {
                        viewHolder.rightArrow.setVisibility(View.GONE);
                    } else {
                        viewHolder.rightArrow.setVisibility(View.VISIBLE);
                    }
                }
            } else {//不支持删除
                // Readings that both parse to zero, such as "0" and "0.00", hide the count view; a
                // reading that is not a number makes parseDouble throw NumberFormatException.
                if (Double.parseDouble(data.get(position).getStart_num()) == 0 && Double.parseDouble(data.get(position).getEnd_num()) == 0) {
                    viewHolder.ifIsHaveCountView.setVisibility(View.GONE);
                } else {
                    viewHolder.ifIsHaveCountView.setVisibility(View.VISIBLE);
                }
                if ("1".equals(rentBillDetailBean.getCharge_type())) {//是否计数
                    viewHolder.chargeTypeView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.chargeTypeView.setVisibility(View.GONE);
                }
                viewHolder.deleteView.setVisibility(View.GONE);
                viewHolder.rightArrow.setVisibility(View.GONE);
                viewHolder.itemView.setEnabled(false);
                viewHolder.itemAmount.setEnabled(false);
            }
        } else if ("2".equals(rentBillDetailBean.getItem_status())) {//已收
            // Paid items are locked against typing, deleting and tapping, whatever isDelete says.
            viewHolder.itemStatus.setText("已收");
            viewHolder.itemStatus.setTextColor(Color.parseColor("#434a54"));
            viewHolder.deleteView.setVisibility(View.GONE);
            viewHolder.rightArrow.setVisibility(View.GONE);
            viewHolder.itemView.setEnabled(false);
            viewHolder.itemAmount.setEnabled(false);
        }
        // This check runs for every status and sets chargeTypeView last, so it decides that view
        // whatever the branches above chose.
        if ("1".equals(rentBillDetailBean.getCharge_type())) {//是否计数
            viewHolder.chargeTypeView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.chargeTypeView.setVisibility(View.GONE);
        }
        // With the pattern "###.##" the amount keeps at most two decimals and drops trailing
        // zeros: "80.00" shows as "80", and 3.456 rounds to "3.46".
        DecimalFormat df = new DecimalFormat("###.##");
        viewHolder.chargePrice.setText(rentBillDetailBean.getPrice());
        viewHolder.chargeUnit.setText(rentBillDetailBean.getCharge_unit());
        viewHolder.endNum.setText(rentBillDetailBean.getEnd_num());
        // Because the watcher is attached, this setText also stores the formatted text back into
        // the bean, so an item_amount of "80.00" becomes "80".
        viewHolder.itemAmount.setText(df.format(Double.parseDouble(rentBillDetailBean.getItem_amount())));
        // Names longer than 20 characters are cut to their first 16 plus "...", so a 25-character
        // name shows 19 characters.
        if (rentBillDetailBean.getItem_name().length() > 20) {
            String itemName = rentBillDetailBean.getItem_name().substring(0, 16);
            viewHolder.itemName.setText(itemName + "...");
        } else {
            viewHolder.itemName.setText(rentBillDetailBean.getItem_name());
        }
        viewHolder.startNum.setText(rentBillDetailBean.getStart_num());
        viewHolder.useNum.setText(rentBillDetailBean.getActual_num());
        // Delete taps pass R.id.delete_view and item taps R.id.item_view, letting one listener
        // tell them apart; both are rebound on each bind so the position is current.
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onAdapterItemOnClick(R.id.delete_view, position);
            }
        });
        // Taps on a disabled itemView do not call this listener, so the enabled state set above
        // decides whether it fires.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onAdapterItemOnClick(R.id.item_view, position);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views; the amount EditText inside it carries the watcher added at
     * inflation.
     */
    private class ViewHolder {
        private TextView chargePrice;
        private TextView itemName;
        private TextView chargeUnit;
        private TextView useNum;
        private TextView startNum;
        private TextView endNum;
        private TextView itemStatus;
        private EditText itemAmount;
        private View widthLine;
        private View line;
        private View itemView;
        private LinearLayout chargeTypeView;
        private LinearLayout deleteView;
        private ImageView rightArrow;
        private TextView useNumUnit;
        private LinearLayout ifIsHaveCountView;
    }
}
