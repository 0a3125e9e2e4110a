/*
 * Shows a settled move-out order. onCreate binds the views, reads order_id and tenter_name from
 * the intent and posts order_id with the access token to haveExitOrder. It then adds a header and
 * a footer to the list and sets MyAdapter. A response with service_code 2000 fills the header and
 * footer text views, replaces the shared list field and notifies the adapter so the item rows
 * appear. The callback uses views that initView creates, so it must not run before initView has
 * finished.
 */
package com.lantario.fine.module.resources.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.entity.HasAccountInfoItem;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import java.util.List;

import okhttp3.FormBody;

/**
 * 已结退租单
 */
public class HasAccountInfoActivity extends BaseFragmentActivity {

    /**
     * Holds the activity itself once onCreate sets it; it is used to inflate the header, the
     * footer and every row.
     */
    private Context context;
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    private String order_id;
    /**
     * These four text views live inside the inflated header and footer, so initView looks them up
     * by hand instead of ButterKnife binding them.
     */
    private TextView backYajin;
    private TextView backAllMoney;
    private TextView pay_type;
    private TextView paySn;
    @Bind(R.id.rentName)
    TextView rentName;
    @Bind(R.id.unRentTime)
    TextView unRentTime;
    private String tenter_name;
    @Bind(R.id.listView)
    ListView listView;
    /**
     * Read by MyAdapter; it stays null until a successful response, and getCount treats null as
     * zero rows.
     */
    private List<HasAccountInfoItem.ServiceExtraBean.ItemBean> list;
    private String payType;
    private String sumMoney;
    private String order_deposit_money;
    private String order_sn;
    private String order_action;

    /**
     * Sends order_id and the current access token as form fields; the screen changes only if the
     * reply parses into HasAccountInfoItem with code 2000.
     */
    private void getAccountInfo() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody formBody = new FormBody.Builder()
                .add("order_id", order_id)
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/House/haveExitOrder.html"), formBody, new HttpResponseHandler() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                MLogUtils.e("已结 阿萨德 退租单", "HOUSEPAGESHOWsadsd3333333 success" + result.toString());
                Gson gson = new Gson();
                HasAccountInfoItem item = gson.fromJson(result, HasAccountInfoItem.class);
                // Any other service code leaves every view and the list as they were.
                if (item.getService_code() == 2000) {
                    HasAccountInfoItem.ServiceExtraBean service_extra = item.getService_extra();
                    order_deposit_money = service_extra.getOrder_deposit_money();
                    // A deposit of 500.00 is shown as "退款 500.00".
                    backYajin.setText("退款 " + order_deposit_money);

                    String order_exit_time = service_extra.getOrder_exit_time();
                    order_sn = service_extra.getOrder_sn();
                    sumMoney = service_extra.getSumMoney();
                    payType = service_extra.getPayType();
                    order_action = service_extra.getOrder_action();
                    pay_type.setText(payType);
                    paySn.setText("订单编号:" + order_sn);

                    // Because a header and a footer were added, the ListView's adapter is a
                    // HeaderViewListAdapter, so the next line unwraps it to reach MyAdapter before
                    // notifying.
                    list = service_extra.getItem();
                    ((BaseAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();

                    backAllMoney.setText("退款合计 ￥" + sumMoney);
                    unRentTime.setText("退租时间: " + order_exit_time);
                }
            }
        });
    }

    /**
     * order_id must be read before getAccountInfo runs, since it is sent as a form field.
     */
    private void initData() {
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        tenter_name = intent.getStringExtra("tenter_name");
        getAccountInfo();
    }

    private void initView() {
        View headview = LayoutInflater.from(context).inflate(R.layout.unrent_headview, null);
        // The header and footer are added before setAdapter, which makes the ListView wrap
        // MyAdapter in the HeaderViewListAdapter that getAccountInfo casts.
        listView.addHeaderView(headview);
        //头布局--->默认的退押金
        backYajin = ((TextView) headview.findViewById(R.id.back_ya_money));

        //尾布局
        View footerView = LayoutInflater.from(context).inflate(R.layout.unrent_footerview, null);
        pay_type = ((TextView) footerView.findViewById(R.id.payType));
        paySn = ((TextView) footerView.findViewById(R.id.pay_sn));
        backAllMoney = ((TextView) footerView.findViewById(R.id.back_allMoney));

        // If the intent carries no tenter_name, string concatenation prints "承租方 :null".
        rentName.setText("承租方 :" + tenter_name);


        listView.addFooterView(footerView);


        MyAdapter myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_has_account_info);
        ButterKnife.bind(this);
        context = this;
        // The token is checked before initData starts the request.
        TokenUtils.judgeIfAccesstokenIsAvailable();
        textHeadTitle.setText("已结退租单");
        btnBack.setVisibility(View.VISIBLE);
        // initData runs before initView, so the request is already on its way while the header and
        // footer are being built.
        initData();
        initView();
    }


    /**
     * Produces one row per entry in list, with the status and amount on the right and the item
     * name on the left.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Before any response arrives, list is null and the list shows only its header and
            // footer.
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
            MyViewHolder holder;
            // Recycled rows reuse the holder stored in their tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                holder = new MyViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.unrent_listview_item, null);
                holder.itemName = ((TextView) convertView.findViewById(R.id.itemName));
                holder.itemMoney = ((TextView) convertView.findViewById(R.id.back_rent_money));
                convertView.setTag(holder);
            } else {
                holder = ((MyViewHolder) convertView.getTag());
            }
            String item_status = list.get(position).getItem_status();
            // A refund row is drawn in the header colour and a collection row in red, each as
            // status plus amount, for example "退款 200".
            if ("退款".equals(item_status)) {
                holder.itemMoney.setTextColor(getResources().getColor(R.color.main_header_bg));
                holder.itemMoney.setText(item_status + " " + list.get(position).getItem_amount());
            }
            if ("收款".equals(item_status)) {
                holder.itemMoney.setTextColor(getResources().getColor(R.color.text_color_red));
                holder.itemMoney.setText(item_status + " " + list.get(position).getItem_amount());
            }
            holder.itemName.setText(list.get(position).getItem_name());

            return convertView;
        }

        /**
         * Caches a row's two text views between getView calls.
         */
        class MyViewHolder {
            TextView itemName;
            TextView itemMoney;
        }
    }
}
