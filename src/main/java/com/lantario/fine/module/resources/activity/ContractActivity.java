/*
 * Shows the contracts for one room. The screen fetches them from the server by the room_id intent
 * extra, fills a header with the current and the renewal contract, and lists the other orders of
 * service_extra as rows below it. Each onResume redoes the header lookups, builds a new adapter
 * and repeats the request. The response handler writes shared fields (order ids, order numbers,
 * tenant name, list) that click listeners read later to open ContractDetailsShowActivity,
 * HasAccountInfoActivity or Landlord_HouseResouce_UnRentActivity with an order_id extra.
 */
package com.lantario.fine.module.resources.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.entity.HeYueItem;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_UnRentActivity;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

public class ContractActivity extends BaseFragmentActivity {
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.contract_listView)
    ListView contractListView;

    /**
     * Rows of the list; null until a 2000 response arrives, and getCount treats null as zero rows.
     * The field outlives each adapter, so a new adapter shows the previous response's rows until
     * the list is replaced.
     */
    private List<HeYueItem.ServiceExtraBean.OrdersBean> list;
    private MyBaseAdapter adapter;

    private String room_id;
    /**
     * Order id of the current contract, set by the response handler and read by the header's click
     * listener; contiOrde plays the same role for the renewal contract.
     */
    private String currOrde;
    private String contiOrde;
    private String agoOrderSn;
    private String currentOrderOrder_sn;
    private String continueOrderOrder_sn;
    private String currentTenantName;
    private String agoOrde;
    private int order_action;
    private String rent_money;
    private LinearLayout isBalancing;
    private LinearLayout llContinueOrder;
    private LinearLayout llCurrentOrder;
    private TextView isRentName;
    private LinearLayout wangqihetong;
    private TextView isContractTime;
    private TextView isContractId;
    private TextView continueRentName;
    private TextView continueContractTime;
    private TextView continueContractId;
    /**
     * Header holding the current and renewal sections, created once in initView.
     */
    private View view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        ButterKnife.bind(this);
        room_id = getIntent().getStringExtra("room_id");
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("租凭合同");
        TokenUtils.judgeIfAccesstokenIsAvailable();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // initView has to run before initData, because it creates the adapter and finds the header
        // views that the response handler writes into.
        initView();
        initData();
        // The new adapter reads the existing list field, so rows from an earlier response are
        // drawn again right away.
        adapter.notifyDataSetChanged();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", "合同信息");
        map.put("quantity", "查看");
        MobclickAgent.onEvent(ContractActivity.this, "contractInfoView", map);

    }

    private void initData() {
        getHeYueAPI();
    }

    private void initView() {
        // ListView headers stack, so the header is inflated and added only on the first resume;
        // later calls reuse it and only redo the lookups and listeners.
        if (view==null) {
            view = LayoutInflater.from(ContractActivity.this).inflate(R.layout.rentcontect_head, null);
            contractListView.addHeaderView(view);
        }
        isRentName = (TextView) view.findViewById(R.id.isRentName);
        isContractId = (TextView) view.findViewById(R.id.isContractId);
        isContractTime = (TextView) view.findViewById(R.id.isContract_time);
        llCurrentOrder = (LinearLayout) view.findViewById(R.id.ll_currentOrder);
        //点击事件  已租状态的租约  --> 解约操作
        isBalancing = (LinearLayout) view.findViewById(R.id.isBalancing);
        RelativeLayout rl_currentOrder = (RelativeLayout) view.findViewById(R.id.rl_currentOrder);
        rl_currentOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so this opens whatever the latest response
                // stored.
                goContractDetails(currOrde, currentOrderOrder_sn);

            }
        });

        continueRentName = (TextView) view.findViewById(R.id.continue_rentName);
        continueContractId = (TextView) view.findViewById(R.id.continue_contractId);
        continueContractTime = (TextView) view.findViewById(R.id.continue_contract_time);
        llContinueOrder = (LinearLayout) view.findViewById(R.id.ll_continueOrder);
        RelativeLayout rl_continueOrder = (RelativeLayout) view.findViewById(R.id.rl_continueOrder);
        rl_continueOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goContractDetails(contiOrde, continueOrderOrder_sn);

            }
        });
        wangqihetong = (LinearLayout) findViewById(R.id.ll_ago_hetong);
        // A fresh adapter is set on every resume; it holds no data of its own and reads the
        // activity's list field.
        adapter = new MyBaseAdapter();

        contractListView.setAdapter(adapter);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The parameters shadow the fields of the same names; ContractDetailsShowActivity uses the
     * order_id extra to fetch the contract HTML.
     */
    private void goContractDetails(String currOrde, String currentOrderOrder_sn) {
        Intent intent = new Intent(this, ContractDetailsShowActivity.class);
        intent.putExtra("order_id", currOrde);
        intent.putExtra("order_sn", currentOrderOrder_sn);
        startActivity(intent);
    }

    class MyBaseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list gives zero rows, so getItem and getView are not asked for any position
            // before the first successful response.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ContractActivity.this).inflate(R.layout.contract_info, null);
                // Child views are looked up only when a row is inflated; the holder kept in the
                // tag lets recycled rows skip the lookups.
                ButterKnife.bind(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // agoOrderSn and order_action are activity fields rewritten for each row, so after
            // drawing they hold the last row's values; each row uses them only within this call.
            agoOrderSn = list.get(position).getOrder_sn();
            final String agoRentName = list.get(position).getTenant_name();
            viewHolder.contractId.setText("合同编号: " + agoOrderSn);
            viewHolder.rentName.setText("承租方:" + agoRentName);
            String agoStart_time = list.get(position).getStart_time();
            String agoEnd_time = list.get(position).getEnd_time();
            String agoStarttime = DateUtils.toymd(agoStart_time);
            String agoEndtime = DateUtils.toymd(agoEnd_time);
            viewHolder.contractTime.setText("合同租期:" + agoStarttime + " - " + agoEndtime);
            // order_action arrives as text and must parse as an int, or parseInt throws
            // NumberFormatException. For example "-2" shows isBalance and hides isNotBalance, "-1"
            // does the reverse, and "0" hides both. Every branch sets both views because a
            // recycled row may still carry the previous row's visibility.
            order_action = Integer.parseInt(list.get(position).getOrder_action());
            if (order_action == -2) {
                viewHolder.isBalance.setVisibility(View.VISIBLE);
                viewHolder.isNotBalance.setVisibility(View.GONE);
            } else if (order_action == -1) {
                viewHolder.isBalance.setVisibility(View.GONE);
                viewHolder.isNotBalance.setVisibility(View.VISIBLE);
            } else {
                viewHolder.isBalance.setVisibility(View.GONE);
                viewHolder.isNotBalance.setVisibility(View.GONE);
            }

            //item 点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agoOrde = list.get(position).getOrder_id();
                    goContractDetails(agoOrde, list.get(position).getOrder_sn());

                }
            });

            //解约 点击事件
            viewHolder.isBalance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agoOrde = list.get(position).getOrder_id();
                    Intent intent = new Intent(ContractActivity.this, HasAccountInfoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("order_id", agoOrde);
                    intent.putExtra("tenter_name", agoRentName);
                    startActivity(intent);
                }
            });
            // 未结算 点击事件
            viewHolder.isNotBalance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agoOrde = list.get(position).getOrder_id();
                    Intent intent = new Intent(ContractActivity.this, Landlord_HouseResouce_UnRentActivity.class);
                    intent.putExtra("order_id", agoOrde);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.rentName)
            TextView rentName;
            @Bind(R.id.contractId)
            TextView contractId;
            @Bind(R.id.contract_time)
            TextView contractTime;
            @Bind(R.id.isBalance)
            LinearLayout isBalance;
            @Bind(R.id.isNotBalance)
            LinearLayout isNotBalance;

        }
    }

    /**
     * Posts room_id and the stored access token to /House/getOrders.html; on success it fills both
     * header sections, replaces list and refreshes the rows.
     */
    private void getHeYueAPI() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody paramsForm = new FormBody.Builder()
                .add("room_id", room_id)
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/House/getOrders.html"), paramsForm, new HttpResponseHandler() {
            @Override
            public void onSuccess(String responseStr) {
                super.onSuccess(responseStr);
                MLogUtils.e("我==不爽==合约", "HOUSEPAGESHOWsadsd3333333 success" + responseStr.toString());
                // Gson maps the whole reply into HeYueItem; only service_code 2000 takes the
                // display branch.
                HeYueItem heYueItem = new Gson().fromJson(responseStr, HeYueItem.class);
                int service_code = heYueItem.getService_code();
                if (service_code == 2000) {
                    HeYueItem.ServiceExtraBean service_extra = heYueItem.getService_extra();

                    //当前生效的 合同
                    HeYueItem.ServiceExtraBean.CurrentOrderBean currentOrder = service_extra.getCurrentOrder();

                    // The current section is shown only when the object exists and has an order
                    // number; otherwise it is GONE, so its listener cannot be clicked even if
                    // currOrde still holds an earlier value.
                    currentOrderOrder_sn = currentOrder != null ? currentOrder.getOrder_sn() : null;

                    if (currentOrder != null && currentOrderOrder_sn != null) {
                        llCurrentOrder.setVisibility(View.VISIBLE);
                        String tenant_name = currentOrder.getTenant_name();
                        isRentName.setText("承租方:" + tenant_name);
                        isContractId.setText("合同编号:" + currentOrderOrder_sn);
                        String current_start_time = currentOrder.getStart_time();
                        String current_end_time = currentOrder.getEnd_time();
                        String current_starttime = DateUtils.toymd(current_start_time);
                        String current_endtime = DateUtils.toymd(current_end_time);
                        isContractTime.setText("合同租期:" + current_starttime + " - " + current_endtime);

                        currOrde = service_extra.getCurrentOrder().getOrder_id();
                        currentTenantName = service_extra.getCurrentOrder().getTenant_name();

                        //租状态 租约
                        String order_action = service_extra.getCurrentOrder().getOrder_action();
                        // Here the action is compared as a string with "-2".equals, which also
                        // copes with null. Only "-2" shows isBalancing and sets its listener; in
                        // other cases the container is hidden.
                        if ("-2".equals(order_action)) {
                            isBalancing.setVisibility(View.VISIBLE);
                            isBalancing.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ContractActivity.this, HasAccountInfoActivity.class);
                                    intent.putExtra("order_id", currOrde);
                                    intent.putExtra("tenter_name", currentTenantName);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            isBalancing.setVisibility(View.GONE);
                        }


                    } else {
                        llCurrentOrder.setVisibility(View.GONE);
                    }

                    //续签合同
                    HeYueItem.ServiceExtraBean.ContinueOrderBean continueOrder = service_extra.getContinueOrder();
                    continueOrderOrder_sn = continueOrder != null ? continueOrder.getOrder_sn() : null;
                    // The renewal section follows the same rule: it needs both the object and its
                    // order number, and only then sets contiOrde.
                    if (continueOrder != null && continueOrderOrder_sn != null) {
                        llContinueOrder.setVisibility(View.VISIBLE);
                        String continue_tenant_name = continueOrder.getTenant_name();
                        continueRentName.setText("承租方:" + continue_tenant_name);
                        continueContractId.setText("合同编号:" + continueOrderOrder_sn);
                        String continue_start_time = continueOrder.getStart_time();
                        String continue_end_time = continueOrder.getEnd_time();
                        String continue_starttime = DateUtils.toymd(continue_start_time);
                        String continue_endtime = DateUtils.toymd(continue_end_time);
                        continueContractTime.setText("合同租期:" + continue_starttime + " - " + continue_endtime);
                        contiOrde = service_extra.getContinueOrder().getOrder_id();
                    } else {
                        llContinueOrder.setVisibility(View.GONE);
                    }
                    // The adapter is notified after the list is replaced so the row count is taken
                    // again; three orders make getCount return 3 and show wangqihetong, while null
                    // or an empty list gives 0 and hides it.
                    list = service_extra.getOrders();
                    adapter.notifyDataSetChanged();
                    if (list != null && list.size() > 0) {
                        wangqihetong.setVisibility(View.VISIBLE);
                    } else {
                        wangqihetong.setVisibility(View.GONE);
                    }
                } else {
                    // Any other code shows service_msg in a popup and closes this screen.
                    new ShowInfoPopu(ContractActivity.this).show(heYueItem.getService_msg());
                    ContractActivity.this.finish();
                }
            }
        });

    }

}
