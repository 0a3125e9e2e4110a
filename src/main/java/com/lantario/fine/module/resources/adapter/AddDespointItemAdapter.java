/*
 * Lists deposit items, each with a name, an editable money field and a delete icon. Typing in a
 * field writes the text straight back to the matching AddDespointItem in the shared list, using
 * the row position stored as the field's tag. Tapping the delete icon reports action code 0 with
 * the position through AdapterItemOnClickListener. The host owns the list, and getView reads from
 * it for every row it draws.
 */
package com.lantario.fine.module.resources.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.resources.entity.AddDespointItem;
import com.lantario.fine.utils.EditUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddDespointItemAdapter extends BaseAdapter {


    private AdapterItemOnClickListener impl;
    private Context context;
    private ArrayList<AddDespointItem> list;


    public Map<String, String> editorValue = new HashMap<String, String>();
    /**
     * Position of the money field last touched, taken from its tag when a touch ends.
     */
    private Integer index = -1;

    public AddDespointItemAdapter(Context context, ArrayList<AddDespointItem> list,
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
        // A null list counts as empty.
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
        DepositViewHolder depositViewHolder = null;
        if (convertView == null) {
            depositViewHolder = new DepositViewHolder();
            // Listeners and the watcher are attached only when a row is first inflated, so
            // recycled rows keep them and only get a new position tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_adddespointmoney_itemlayout, parent, false);

            depositViewHolder.iv_deleteItem = (ImageView) convertView.findViewById(R.id.iv_deleteItem);
            depositViewHolder.ItemName = (TextView) convertView.findViewById(R.id.itemName);
            depositViewHolder.inputDepositMoney = (EditText) convertView.findViewById(R.id.input_itemMoney);

            EditUtils.setPricePoint(depositViewHolder.inputDepositMoney);

            depositViewHolder.inputDepositMoney.setTag(position);
            depositViewHolder.inputDepositMoney.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        index = (Integer) v.getTag();

                    }
                    // Returning false leaves the touch to the EditText's own handling.
                    return false;
                }
            });

            // The watcher holds the row's holder rather than a position, so after recycling it
            // reads whichever position the tag now carries.
            depositViewHolder.inputDepositMoney.addTextChangedListener(new AddDespointItemAdapter.MyTextWatcher(depositViewHolder));
            convertView.setTag(depositViewHolder);
        } else {
            depositViewHolder = (DepositViewHolder) convertView.getTag();
            // The tag is updated before setText below, because setText fires the watcher, which
            // must write the shown value into this row's item and not the previous one.
            depositViewHolder.inputDepositMoney.setTag(position);
        }

        depositViewHolder.ItemName.setText(list.get(position).getItemName());
        depositViewHolder.inputDepositMoney.setText(list.get(position).getItemMoney());
        depositViewHolder.iv_deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (impl != null) {
                    // Code 0 reports a tap on this row's delete icon.
                    impl.onAdapterItemOnClick(0, position);
                }
            }
        });


        return convertView;
    }


    private class DepositViewHolder {
        ImageView iv_deleteItem;
        TextView ItemName;
        EditText inputDepositMoney;
    }

    private class MyTextWatcher implements TextWatcher {
        private DepositViewHolder mHolder;

        public MyTextWatcher(DepositViewHolder depositViewHolder) {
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

            // Both branches store the text as it is, so clearing the field stores an empty string
            // in the item.
            if (s != null && !"".equals(s.toString())) {
                int position = (Integer) mHolder.inputDepositMoney.getTag();
                list.get(position).setItemMoney(s.toString());

            }
            //删除editText的内容时走的
            else {
                int position = (Integer) mHolder.inputDepositMoney.getTag();

                list.get(position).setItemMoney(s.toString());
            }

        }

    }

}
