/*
 * Lists fixed charge items whose row layout depends on charge_type. Type 1 shows a read-only
 * summary of price, unit and start reading and makes the whole row clickable, while type 2 shows
 * an editable price field. Edits to a type 2 field are written back to the matching
 * FixedChargeItemNum in the shared list through the row position kept in the field's tag. Taps
 * reach the host through AdapterItemOnClickListener with code 2 for the icon, and code 3 or 4 for
 * a type 1 row without or with a price.
 */
package com.lantario.fine.module.resources.adapter;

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
import com.lantario.fine.module.resources.entity.FixedChargeItemNum;
import com.lantario.fine.utils.EditUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class AddFixedChargesItemAdapter extends BaseAdapter {

    private Context context;
    private AdapterItemOnClickListener impl;
    private LinkedList<FixedChargeItemNum> list;

    public Map<String, String> editorValue = new HashMap<String, String>();

    /**
     * Position of the price field last touched, set when a touch ends.
     */
    private Integer index = -1;


    public AddFixedChargesItemAdapter(Context context, LinkedList<FixedChargeItemNum> list,
                                      AdapterItemOnClickListener impl) {
        this.context = context;
        this.list = list;
        this.impl = impl;
        init();
    }

    private void init() {
        editorValue.clear();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        FixedViewHolder fixedViewHolder = null;
        if (convertView == null) {
            fixedViewHolder = new FixedViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_addfixedcharge_itemlayput, parent, false);

            fixedViewHolder.itemName = (TextView) convertView.findViewById(R.id.itemName);
            fixedViewHolder.item_content = (TextView) convertView.findViewById(R.id.item_content);
            fixedViewHolder.input_change_money = (EditText) convertView.findViewById(R.id.input_change_money);
            fixedViewHolder.ll_changeMoney = (LinearLayout) convertView.findViewById(R.id.ll_changeMoney);
            fixedViewHolder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            fixedViewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);

            // Listeners are attached once per inflated row, and recycled rows only get a new
            // position tag.
            EditUtils.setPricePoint(fixedViewHolder.input_change_money);
            fixedViewHolder.input_change_money.setTag(position);
            // A final copy of the holder lets the touch listener reach this row's field.
            final FixedViewHolder finalFixedViewHolder = fixedViewHolder;
            fixedViewHolder.input_change_money.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        index = (Integer) v.getTag();
                        finalFixedViewHolder.input_change_money.setCursorVisible(true); //重新显示光标
                    }
                    // Returning false lets the EditText still take the touch and its focus.
                    return false;
                }
            });

            fixedViewHolder.input_change_money.addTextChangedListener(new AddFixedChargesItemAdapter.MyTextWatcher(fixedViewHolder));
            convertView.setTag(fixedViewHolder);
        } else {
            fixedViewHolder = (FixedViewHolder) convertView.getTag();
            // The tag changes before the setText calls below, because setText triggers the
            // watcher, which must store the value in this row's item.
            fixedViewHolder.input_change_money.setTag(position);
        }


        fixedViewHolder.itemName.setText(list.get(position).getName());


        String charge_type = list.get(position).getCharge_type();

        String price = list.get(position).getPrice();


        // Type 1 hides the price input and either prompts for a price or, for price "3" and start
        // reading "120", shows 单价: 3 followed by the unit and then 初始读数: 120.
        if ("1".equals(charge_type)) {
            fixedViewHolder.item_content.setVisibility(View.VISIBLE);
            fixedViewHolder.ll_changeMoney.setVisibility(View.GONE);

            if (TextUtils.isEmpty(price)) {
                fixedViewHolder.item_content.setText("请设置" + list.get(position).getName() + "费用");
            } else {
                fixedViewHolder.item_content.setText("单价: " + price + list.get(position).getUnit() + "  初始读数: " + list.get(position).getStart_num());
            }
        } else if ("2".equals(charge_type)) {
            // Type 2 shows the input, which is emptied and given a hint when there is no price,
            // and otherwise shows the price.
            fixedViewHolder.item_content.setVisibility(View.GONE);
            fixedViewHolder.ll_changeMoney.setVisibility(View.VISIBLE);


            if (TextUtils.isEmpty(price)) {
                fixedViewHolder.input_change_money.setText("");
                fixedViewHolder.input_change_money.setHint("请填写" + list.get(position).getName() + "费用");
            } else {
                fixedViewHolder.input_change_money.setText(price);
            }

        }

        // Code 2 reports a tap on the row's icon.
        fixedViewHolder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (impl != null) {
                    impl.onAdapterItemOnClick(2, position);
                }
            }
        });


        /*
            整个条目
         */
        if ("1".equals(charge_type)) {
            fixedViewHolder.item_layout.setClickable(true);
            fixedViewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The price is read at click time rather than when the row was drawn, so a
                    // price set in between still decides between code 3 and code 4.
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
            // Other types turn clicking off, so a recycled type 1 row stops reporting codes 3 and
            // 4.
            fixedViewHolder.item_layout.setClickable(false);
        }


        return convertView;
    }


    private class FixedViewHolder {
        TextView itemName;
        TextView item_content;
        EditText input_change_money;

        LinearLayout ll_changeMoney;

        RelativeLayout item_layout;
        ImageView iv;
    }

    private class MyTextWatcher implements TextWatcher {
        private FixedViewHolder mHolder;

        public MyTextWatcher(FixedViewHolder depositViewHolder) {
            mHolder = depositViewHolder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {


            // Both branches store the text as it is, and clearing the field stores an empty
            // string, which getView then treats as no price.
            if (s != null && !"".equals(s.toString())) {
                int position = (Integer) mHolder.input_change_money.getTag();
                list.get(position).setPrice(s.toString());

            }

            //删除editText的内容时走的
            else {
                int position = (Integer) mHolder.input_change_money.getTag();

                list.get(position).setPrice(s.toString());

            }



        }

    }

}
