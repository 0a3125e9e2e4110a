/*
 * Shows a tenant's lease contracts for one room: a header with the current and the renewal
 * contract, followed by a list of past contracts. onCreate calls initData, which reads room_id and
 * posts the contract request, and then initView, which inflates the header and attaches
 * MyBaseAdapter. The response handler fills the header, stores the order ids that the header click
 * listeners read, replaces the list that the adapter reads, and refreshes the adapter. Tapping any
 * contract opens ContractDetailsShowActivity; past rows also show a settlement or a move-out
 * panel, depending on their order_action.
 */
package com.lantario.fine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.HeYueItem;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import java.util.List;

import okhttp3.FormBody;

/**
 * 租客-选房-合同
 */

public class ContractActivity extends BaseFragmentActivity {
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.contract_listView)
    ListView contractListView;
    /**
     * Header text views for the current contract, filled only when the response carries one.
     */
    private TextView isRentName, isContractId, isContractTime;
    private LinearLayout llCurrentOrder;
    private TextView continueRentName, continueContractId, continueContractTime;
    private LinearLayout llContinueOrder;

    /**
     * Room whose contracts are requested; it comes from the launching intent's room_id extra and
     * is sent as a form field.
     */
    private String room_id;
    /**
     * Action code of the row most recently bound in getView: -2 shows the isBalance panel and -1
     * the isNotBalance panel.
     */
    private int order_action;
    /**
     * Order number of the last row bound, overwritten on every getView call.
     */
    private String agoOrderSn;
    /**
     * Past orders from the last successful response. The field is null before that, and getCount
     * treats null as zero rows.
     */
    private List<HeYueItem.ServiceExtraBean.OrdersBean> list;
    private String currentOrderOrder_sn;//短编号
    private String continueOrderOrder_sn;//短编号
    private String agoOrde;//长编号
    /**
     * Order id used by the current-contract header tap; it is null until a response with a current
     * contract arrives.
     */
    private String currOrde;//长编号
    private String contiOrde;//长编号
    private String rent_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("租凭合同");
        // Runs before initData, so the token check happens ahead of the contract request.
        TokenUtils.judgeIfAccesstokenIsAvailable();
        // initData posts the request before initView creates the header views and the adapter, and
        // the response handler writes to both.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        room_id = intent.getStringExtra("room_id");
        getHeYueAPI();//合同接口请求

    }

    /**
     * Builds the list header with the current and renewal blocks, wires their taps, attaches the
     * history adapter and sets up the back button.
     */
    private void initView() {
        //当前合同
        View inflate = LayoutInflater.from(ContractActivity.this).inflate(R.layout.rentcontect_head, null);
        // The header is added before setAdapter, so the ListView wraps MyBaseAdapter in a
        // HeaderViewListAdapter; getHeYueAPI unwraps that wrapper to call notifyDataSetChanged.
        contractListView.addHeaderView(inflate);
        isRentName = (TextView) inflate.findViewById(R.id.isRentName);
        isContractId = (TextView) inflate.findViewById(R.id.isContractId);
        isContractTime = (TextView) inflate.findViewById(R.id.isContract_time);
        llCurrentOrder = (LinearLayout) inflate.findViewById(R.id.ll_currentOrder);
        RelativeLayout rlCurrentOrder = (RelativeLayout) inflate.findViewById(R.id.rl_currentOrder);
        rlCurrentOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read at tap time, so the tap passes whatever the latest response
                // stored, or nulls if none has arrived yet.
                goContractDetails(currOrde, currentOrderOrder_sn);
            }
        });
        //续签合同
        continueRentName = (TextView) inflate.findViewById(R.id.continue_rentName);
        continueContractId = (TextView) inflate.findViewById(R.id.continue_contractId);
        continueContractTime = (TextView) inflate.findViewById(R.id.continue_contract_time);
        llContinueOrder = (LinearLayout) inflate.findViewById(R.id.ll_continueOrder);
        RelativeLayout rlContinueOrder = (RelativeLayout) inflate.findViewById(R.id.rl_continueOrder);
        rlContinueOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the renewal contract's id and number, read at tap time as for the current
                // contract.
                goContractDetails(contiOrde, continueOrderOrder_sn);
            }
        });
        //历史合同
        MyBaseAdapter myBaseAdapter = new MyBaseAdapter();
        contractListView.setAdapter(myBaseAdapter);
        //返回
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Puts the id under order_id and the number under order_sn; ContractDetailsShowActivity reads
     * only order_id for its request.
     */
    private void goContractDetails(String OrderId, String Ordersn) {
        Intent intent = new Intent(this, ContractDetailsShowActivity.class);
        intent.putExtra("order_id", OrderId);
        intent.putExtra("order_sn", Ordersn);
        startActivity(intent);
    }

    //合同接口
    private void getHeYueAPI() {
        String access_token = ConfigUtils.getAccess_token();
        // room_id and the token go as form fields; room_id comes straight from the intent extra.
        FormBody requestBody = new FormBody.Builder().
                add("room_id", room_id).
                add("access_token", access_token).
                build();
        HttpClient.post(NetUrlUtils.HEYUEAPI, requestBody, new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e("我==不爽==合约", "HOUSEPAGESHOWsadsd3333333 success" + response.toString());
                // Gson parses the whole body into HeYueItem. service_code 2000 is the success
                // path; any other code shows service_msg and closes the screen.
                HeYueItem mHeYue = new Gson().fromJson(response, HeYueItem.class);
                if (mHeYue.getService_code() == 2000) {
                    HeYueItem.ServiceExtraBean service_extra = mHeYue.getService_extra();
                    //当前合同处理
                    HeYueItem.ServiceExtraBean.CurrentOrderBean currentOrder = service_extra.getCurrentOrder();
                    // A missing block and a block without an order number both hide the section.
                    // For example, a currentOrder whose order_sn is null still sets the section to
                    // GONE.
                    currentOrderOrder_sn = currentOrder == null ? null : currentOrder.getOrder_sn();
                    if (currentOrder == null || currentOrderOrder_sn == null) {
                        llCurrentOrder.setVisibility(View.GONE);
                    } else {
                        llCurrentOrder.setVisibility(View.VISIBLE);
                        isRentName.setText("承租方:" + currentOrder.getTenant_name());
                        isContractId.setText("合同编号:" + currentOrderOrder_sn);
                        String startTime = DateUtils.toymd(currentOrder.getStart_time());
                        String endTime = DateUtils.toymd(currentOrder.getEnd_time());
                        isContractTime.setText("合同租期:" + startTime + " - " + endTime);
                        // currOrde is assigned only in the visible case, so a later response
                        // without a current contract leaves the earlier id in place.
                        currOrde = service_extra.getCurrentOrder().getOrder_id();
                    }
                    //续签合同处理
                    HeYueItem.ServiceExtraBean.ContinueOrderBean continueOrder = service_extra.getContinueOrder();
                    // The renewal block follows the same rule: it is hidden if the block or its
                    // order_sn is null.
                    continueOrderOrder_sn = continueOrder == null ? null : continueOrder.getOrder_sn();
                    if (continueOrder == null || continueOrderOrder_sn == null) {
                        llContinueOrder.setVisibility(View.GONE);
                    } else {
                        llContinueOrder.setVisibility(View.VISIBLE);
                        continueRentName.setText("承租方:" + continueOrder.getTenant_name());
                        continueContractId.setText("合同编号:" + continueOrderOrder_sn);
                        String startTime = DateUtils.toymd(continueOrder.getStart_time());
                        String endTime = DateUtils.toymd(continueOrder.getEnd_time());
                        continueContractTime.setText("合同租期:" + startTime + " - " + endTime);
                        // contiOrde is set only when the renewal section is shown; the header tap
                        // reads it.
                        contiOrde = service_extra.getContinueOrder().getOrder_id();
                    }
                    //历史合同处理
                    list = service_extra.getOrders();
                    ((BaseAdapter) ((HeaderViewListAdapter) contractListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                } else {
                    //加载dailog
                    ShowInfoPopu info = new ShowInfoPopu(ContractActivity.this);
                    // The popup shows the server message, and the activity finishes straight
                    // after.
                    info.show(mHeYue.getService_msg());
                    ContractActivity.this.finish();
                }
            }
        });
    }

    /**
     * Renders past contracts by reading the outer list field directly, so it shows new data only
     * after list is replaced and notifyDataSetChanged runs.
     */
    class MyBaseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list yields zero rows, so the list stays empty until the first successful
            // response.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the row id, so ids are not stable across list replacements.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Only a new row inflates contract_info and gets its ViewHolder as tag. A recycled row
            // reuses its holder, so every text, visibility and listener below must be set again on
            // each call.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ContractActivity.this).inflate(R.layout.contract_info, null);
                ButterKnife.bind(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            agoOrderSn = list.get(position).getOrder_sn();
            final String tenant_name = list.get(position).getTenant_name();
            viewHolder.contractId.setText("合同编号: " + agoOrderSn);
            viewHolder.rentName.setText("承租方:" + tenant_name);
            String startTime = list.get(position).getStart_time();
            String endTime = list.get(position).getEnd_time();
            String startTime1 = DateUtils.toymd(startTime);
            String endTime1 = DateUtils.toymd(endTime);
            viewHolder.contractTime.setText("合同租期:" + startTime1 + " - " + endTime1);
            // order_action arrives as a string, and parseInt throws NumberFormatException for null
            // or non-numeric text. Example: "-2" shows only isBalance, "-1" only isNotBalance, and
            // "0" hides both.
            order_action = Integer.parseInt(list.get(position).getOrder_action());
            if (order_action == -2) {
                viewHolder.isBalance.setVisibility(View.VISIBLE);
                viewHolder.isNotBalance.setVisibility(View.GONE);
            } else if (order_action == -1) {
                viewHolder.isBalance.setVisibility(View.GONE);
                viewHolder.isNotBalance.setVisibility(View.VISIBLE);
            } else {
                // Hiding both panels here clears any panel a recycled row still shows from an
                // earlier position.
                viewHolder.isBalance.setVisibility(View.GONE);
                viewHolder.isNotBalance.setVisibility(View.GONE);
            }
            // Listeners are replaced on every bind so that they capture this call's position;
            // list.get(position) runs at tap time against the current list.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    agoOrde = list.get(position).getOrder_id();
                    goContractDetails(agoOrde, list.get(position).getOrder_sn());
                }
            });
            // Opens HasAccountInfoActivity with the order id under order_id and the tenant name
            // under the key tenter_name.
            viewHolder.isBalance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    agoOrde = list.get(position).getOrder_id();
                    //去结算账户
                    Intent intent = new Intent(ContractActivity.this, HasAccountInfoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("order_id", agoOrde);
                    intent.putExtra("tenter_name", tenant_name);
                    startActivity(intent);
                }
            });
            // Opens UnRentActivity with only the row's order id.
            viewHolder.isNotBalance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    agoOrde = list.get(position).getOrder_id();
                    Intent intent = new Intent(ContractActivity.this, UnRentActivity.class);
                    intent.putExtra("order_id", agoOrde);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views, filled by ButterKnife.bind in getView and kept as the row's tag.
         */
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

}
