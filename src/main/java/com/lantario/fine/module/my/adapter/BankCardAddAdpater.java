/*
 * Shows a list of bank cards, each row with the card name, a card-type label and the last digits
 * of the card number. getView inflates a row once and keeps its views in a MyViewHolder stored as
 * the row's tag, so recycled rows skip the findViewById lookups. The row background cycles through
 * three drawables by position.
 */
package com.lantario.fine.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.module.my.entity.BankCardInfos;

import java.io.Serializable;
import java.util.List;

public class BankCardAddAdpater extends BaseAdapter {


    private Context context;
    private List<BankCardInfos> list;
    /**
     * Row backgrounds are chosen by position modulo this array's length, so adding or removing an
     * entry changes the cycle length.
     */
    private int[] colors = {R.drawable.zhaohang_bg, R.drawable.jianhang_bg, R.drawable.nonghang_bg};

    public BankCardAddAdpater(Context context, List<BankCardInfos> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {

        return (list == null) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return (list == null) ? Integer.valueOf(0) : (Serializable) list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyViewHolder holder = null;
        if (convertView == null) {

            holder = new MyViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.add_bank_zhaohang_lv_item, null);
            holder.addBankNum = (TextView) convertView.findViewById(R.id.add_bank_num);
            holder.addBankType = (TextView) convertView.findViewById(R.id.add_bank_type);
            holder.addBankName = (TextView) convertView.findViewById(R.id.add_bank_name);
            holder.addBankCardView = (LinearLayout) convertView.findViewById(R.id.add_bank_card_view);
            // The holder is stored on the row so that a recycled convertView gets its view
            // references back from getTag below.
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();

        }

        // With three colours, position 4 gives 4 % 3 = 1, which selects jianhang_bg, and position
        // 3 wraps back to zhaohang_bg.
        holder.addBankCardView.setBackgroundResource(colors[position % colors.length]);
        holder.addBankName.setText(list.get(position).getCardName());
        //储蓄类型（1：储蓄卡 2：信用卡）
        if (list.get(position).getBankcardType().equals("1")){

            // Only types "1" and "2" set the label; for any other type the label keeps the text
            // that the reused row already had.
            holder.addBankType.setText("储蓄卡");
        }else if (list.get(position).getBankcardType().equals("2")){

            holder.addBankType.setText("信用卡");
        }
        holder.addBankNum.setText(list.get(position).getBankcardLastNum());


        return convertView;
    }

    /**
     * Holds the four views of one row, so that each bind only updates their contents.
     */
    static class MyViewHolder {

        TextView addBankNum;
        TextView addBankName;
        TextView addBankType;
        LinearLayout addBankCardView;

    }
}
