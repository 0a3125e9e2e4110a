/*
 * Shows the move-out settlement sheet for one rental order and lets the landlord adjust its items
 * and then settle, either offline or online. It loads the sheet by order_id, parses it, and builds
 * the visible list: a locally made deposit row plus the server's items, with refunds first and
 * charges after. Every request goes through one HttpRequestUtil whose results return to
 * requestSucceedResult or requestFailureMessage, which branch on a substring of the request URL.
 * After an add or edit request the sheet is reloaded without the loading view. The payType field
 * is set just before a settle request and read when its result arrives, to choose between closing
 * the screen and opening OnlinePayActivity.
 */
package com.lantario.fine.module.resources.houseresource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.common.MyApplication;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.activity.OnlinePayActivity;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.module.resources.adapter.HouseResource_UnRentAdapter;
import com.lantario.fine.module.resources.entity.HouseResource_UnRentInfo;
import com.lantario.fine.module.resources.entity.UnRentInfoItem;
import com.lantario.fine.ui.customview.EasyLayerFrameLayout;
import com.lantario.fine.ui.customview.dialog.ActionWaitDialog;
import com.lantario.fine.ui.dialog.SelectDatePopuUtils;
import com.lantario.fine.ui.dialog.SelectDatePopuUtils.SelectDateListener;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.dialog.ShowTipDialog;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.EditUtils;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 房租资源《退房》界面
 */
public class Landlord_HouseResouce_UnRentActivity extends BasicActivity implements OnClickListener, AdapterItemOnClickListener, HttpRequestUtil.HttpRequestResultInterface {
    /**
     * One instance serves every request and reports back to this activity, so the callbacks can
     * only tell requests apart by their URL.
     */
    private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
    private LayoutInflater inflater;
    private Intent intent;
    /**
     * payType is written by the two settle methods and read in the success handler. status is
     * written in changeItemContentGiveService and keeps its last value when an item's status is
     * neither of the two known words.
     */
    private String payType, order_id, status;
    //==================控件==================
    private PopupWindow changePopu;
    /**
     * addItemPopu is built anew on each "add" click, while changePopu is built once and reused.
     */
    private PopupWindow addItemPopu;
    private ShowInfoPopu showInfoPopu;
    /**
     * Inflated on the first edit and reused after that; its fields are refilled and its listeners
     * are set again on every opening.
     */
    private View changeView;
    private Button onlinePay, addItem;
    private TextView tvUnRentAllText, tvUnRentNeedMoney, setTime;
    private EasyLayerFrameLayout easyLayout;
    private ListView listView;
    /**
     * The last parsed sheet. It stays null until a load succeeds and is set to null when parsing
     * fails; both settle buttons do nothing while it is null.
     */
    private HouseResource_UnRentInfo hrUnrentInfo;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place and
     * never replaced. Adapter positions passed to onAdapterItemOnClick index straight into it.
     */
    private List<UnRentInfoItem> unRentInfoItemList = new ArrayList<>();
    private HouseResource_UnRentAdapter adapter;
    private RelativeLayout selectTime;
    private Activity context;
    /**
     * Created on the first settle request and shared by both settle methods. Both result callbacks
     * dismiss it first.
     */
    private ActionWaitDialog dialog;


    // --------------Activity中公用的方法-----------------
    private void addItemGiveService(UnRentInfoItem unRenetInfoItemContent) {
        // A new item is sent with the order id, the typed name and the amount, and no item id. On
        // success the sheet is reloaded, so the new row only appears after the server returns it.
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("access_token", ConfigUtils.getAccess_token());
        params.put("order_id", order_id);
        params.put("item_name", unRenetInfoItemContent.getItem_name());
        params.put("item_amount", unRenetInfoItemContent.getItem_amount());
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/addExitOrderItem.html"), params);
    }

    /**
     * 点击新增时的弹框
     * */
    private void addItemPopupWindows() {
        // A fresh view from the same layout the edit popup uses, so nothing typed earlier carries
        // over.
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindows_unrent_changeritem_layout, null);
        final EditText inputItemName = (EditText) view.findViewById(R.id.et_itemName);
        final EditText inputItemMoney = (EditText) view.findViewById(R.id.et_itemMoney);
        EditUtils.setPricePoint(inputItemMoney);
        EditUtils.setPricePoint(inputItemName
        );
        Button canncelBtn = (Button) view.findViewById(R.id.cancelBtn);
        Button sureBtn = (Button) view.findViewById(R.id.sureBtn);
        // The popup is created focusable so its EditTexts can take keyboard input.
        addItemPopu = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        addItemPopu.setFocusable(true);
        addItemPopu.setTouchable(true);
        // A background drawable is set so that touches outside the popup and the back key can
        // dismiss it.
        addItemPopu.setBackgroundDrawable(new BitmapDrawable());
        addItemPopu.setOutsideTouchable(true);
        // 防止虚拟软键盘被弹出菜单遮住
        addItemPopu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the mode set on the line above, so the window ends up in resize mode.
        addItemPopu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dims the screen to half opacity. Every way of closing the popup sets it back to 1.
        SetPopuBgAlpha.set(0.5f, Landlord_HouseResouce_UnRentActivity.this);

        // Covers closing by an outside touch or the back key, which skip the button handlers. The
        // alpha is restored whether or not the popup still reports itself as showing.
        addItemPopu.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (addItemPopu != null && addItemPopu.isShowing()) {
                    addItemPopu.dismiss();
                    SetPopuBgAlpha.set(1f, context);
                }
                SetPopuBgAlpha.set(1f, context);
            }
        });
        canncelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addItemPopu != null && addItemPopu.isShowing()) {
                    addItemPopu.dismiss();
                    SetPopuBgAlpha.set(1f, context);
                }
            }
        });
        sureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemName = inputItemName.getText().toString();
                String itemMoney = inputItemMoney.getText().toString();
                // The amount is checked before the name, so when both are empty only the amount
                // message shows and the popup stays open.
                if (TextUtils.isEmpty(itemMoney)) {
                    OwerToastShow.show("没有输入金额");
                } else if (TextUtils.isEmpty(itemName)) {
                    OwerToastShow.show("没有输入名称");
                } else {
                    UnRentInfoItem unRenetInfoItemContent = new UnRentInfoItem();
                    unRenetInfoItemContent.setItem_name(itemName);
                    unRenetInfoItemContent.setItem_amount(itemMoney);
                    // The request is sent and the popup closes at once. The outcome appears later
                    // through showInfoPopu in the result callbacks.
                    addItemGiveService(unRenetInfoItemContent);
                    if (addItemPopu != null && addItemPopu.isShowing()) {
                        addItemPopu.dismiss();
                        SetPopuBgAlpha.set(1f, context);
                    }
                }
            }
        });
        // The anchor view only supplies the window token. Gravity.BOTTOM with zero offsets places
        // the popup at the bottom of the screen.
        addItemPopu.showAtLocation(tvUnRentAllText, Gravity.BOTTOM, 0, 0);
        // A Handler made here uses the main thread's looper. Posting with no delay runs the
        // keyboard toggle after showAtLocation has returned.
        Handler handler = new Handler();
        popupInputMethodWindow(handler);
    }

    /**
     * STATUS [1:收款,3:退款]送给服务器的数据
     */
    private void changeItemContentGiveService(UnRentInfoItem unRenetInfoItemContent) {
        // Maps the row's display word to the server code. For example, an item marked 收款 is sent
        // with status "1", and one marked 退款 with "3".
        if ("收款".equals(unRenetInfoItemContent.getItem_status())) {
            status = "1";
        } else if ("退款".equals(unRenetInfoItemContent.getItem_status())) {
            status = "3";
        }
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("access_token", ConfigUtils.getAccess_token());
        // The row's server id selects the item to change. The name is always sent, even when only
        // the amount was editable.
        params.put("item_id", unRenetInfoItemContent.getItem_id());
        params.put("item_name", unRenetInfoItemContent.getItem_name());
        params.put("item_amount", unRenetInfoItemContent.getItem_amount());
        params.put("status", status);
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/editExitOrderItem.html"), params);
    }

    /**
     * 根据需要动态改变弹框
     *
     * @index 点击的哪一条
     * @type 1.可修改名称和金额的 2.只能修改金额的
     */
    private void chargeItemPopupwindows(final int index, final int type) {
        // Reusing the view means old text stays in it until the setText calls below overwrite it
        // for the chosen type.
        if (changeView == null) {
            changeView = LayoutInflater.from(context).inflate(R.layout.popupwindows_unrent_changeritem_layout, null);
        }
        RelativeLayout canInputLayout = (RelativeLayout) changeView.findViewById(R.id.can_input);
        RelativeLayout cannotInputLayout = (RelativeLayout) changeView.findViewById(R.id.cannot_input);
        TextView tvItemName = (TextView) changeView.findViewById(R.id.tv_itemName);
        final EditText etItemName = (EditText) changeView.findViewById(R.id.et_itemName);
        final EditText etItemMoney = (EditText) changeView.findViewById(R.id.et_itemMoney);
        EditUtils.setPricePoint(etItemName);
        EditUtils.setPricePoint(etItemMoney);
        Button canncelBtn = (Button) changeView.findViewById(R.id.cancelBtn);
        Button sureBtn = (Button) changeView.findViewById(R.id.sureBtn);
        // Created once. The settings below are still applied again on every opening.
        if (changePopu == null) {
            changePopu = new PopupWindow(changeView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        }
        // Type 1 shows an editable name field. Type 2 shows the name as fixed text, so only the
        // amount can change. Any other type leaves both layouts and fields as they were last set.
        if (type == 1) {
            canInputLayout.setVisibility(View.VISIBLE);
            cannotInputLayout.setVisibility(View.GONE);
            etItemName.setText(unRentInfoItemList.get(index).getItem_name());
            etItemMoney.setText(unRentInfoItemList.get(index).getItem_amount());
        } else if (type == 2) {
            canInputLayout.setVisibility(View.GONE);
            cannotInputLayout.setVisibility(View.VISIBLE);
            tvItemName.setText(unRentInfoItemList.get(index).getItem_name());
            etItemMoney.setText(unRentInfoItemList.get(index).getItem_amount());
        }
        // 设置弹出窗体可点击
        changePopu.setFocusable(true);
        changePopu.setTouchable(true);
        changePopu.setBackgroundDrawable(new BitmapDrawable());
        changePopu.setOutsideTouchable(true);
        // 防止虚拟软键盘被弹出菜单遮住
        changePopu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        changePopu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        SetPopuBgAlpha.set(0.5f, Landlord_HouseResouce_UnRentActivity.this);
        // ---------添加监听-------
        changePopu.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dissChangePopu();
                SetPopuBgAlpha.set(1f, Landlord_HouseResouce_UnRentActivity.this);
            }
        });
        canncelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dissChangePopu();
            }
        });
        sureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before validation. An empty field therefore only produces a
                // toast, and what was typed is lost.
                dissChangePopu();
                String itemName = etItemName.getText().toString();
                String itemMoney = etItemMoney.getText().toString();
                if (type == 1) {
                    if (TextUtils.isEmpty(itemName)) {
                        OwerToastShow.show("名称未填写！");
                    } else if (TextUtils.isEmpty(itemMoney)) {
                        OwerToastShow.show("金额未填写！");
                    } else {
                        // The row object in the list is changed before the request is sent. The
                        // screen shows server values again after the reload that follows the
                        // edit, whether it succeeded or failed.
                        UnRentInfoItem unRenetInfoItemContent = unRentInfoItemList.get(index);
                        unRenetInfoItemContent.setItem_name(itemName);
                        unRenetInfoItemContent.setItem_amount(itemMoney);
                        changeItemContentGiveService(unRenetInfoItemContent);
                    }
                } else if (type == 2) {
                    if (TextUtils.isEmpty(itemMoney)) {
                        OwerToastShow.show("金额未填写！");
                    } else {
                        UnRentInfoItem unRenetInfoItemContent = unRentInfoItemList.get(index);
                        unRenetInfoItemContent.setItem_amount(itemMoney);
                        changeItemContentGiveService(unRenetInfoItemContent);
                    }
                }
            }
        });
        changePopu.showAtLocation(tvUnRentAllText, Gravity.BOTTOM, 0, 0);
        Handler handler = new Handler();
        popupInputMethodWindow(handler);
    }

    /**
     * Closes the add popup only when it is showing and restores full screen opacity.
     */
    private void dissAdditemPopu() {
        if (addItemPopu != null && addItemPopu.isShowing()) {
            addItemPopu.dismiss();
            SetPopuBgAlpha.set(1f, context);
        }
    }

    /**
     * Used by the cancel and confirm handlers and by the dismiss listener. It is a no-op when the
     * popup is absent or already closed.
     */
    private void dissChangePopu() {
        if (changePopu != null && changePopu.isShowing()) {
            changePopu.dismiss();
            SetPopuBgAlpha.set(1f, context);
        }
    }

    /**
     * Fields missing from service_extra become null strings, or 0 for no_pay_num, through the
     * JsonUtil helpers. Invalid JSON or a missing service_extra makes the whole result null, and
     * the caller then shows the no-data view.
     */
    private HouseResource_UnRentInfo getUnRentInfoFromJson(String jsonContent) {
        HouseResource_UnRentInfo unRenetInfo = new HouseResource_UnRentInfo();
        try {
            JSONObject serviceExtraObj = new JSONObject(jsonContent).getJSONObject("service_extra");
            unRenetInfo.setDeposit_money(JsonUtil.getSelectStateTryCatchReturnString(serviceExtraObj, "order_deposit_money", null));// 租客押金
            unRenetInfo.setTenant_name(JsonUtil.getSelectStateTryCatchReturnString(serviceExtraObj, "order_tenant_name", null));// 租客名字
            unRenetInfo.setStoried_name(JsonUtil.getSelectStateTryCatchReturnString(serviceExtraObj, "order_storied_name", null));// 楼栋号
            unRenetInfo.setRoom_sn(JsonUtil.getSelectStateTryCatchReturnString(serviceExtraObj, "order_room_sn", null));// 房间号
            unRenetInfo.setEnd_time(JsonUtil.getSelectStateTryCatchReturnString(serviceExtraObj, "order_end_time", null));// 结束日期
            unRenetInfo.setStart_time(JsonUtil.getSelectStateTryCatchReturnString(serviceExtraObj, "order_start_time", null));// 起始日期
            unRenetInfo.setOrder_id(JsonUtil.getSelectStateTryCatchReturnString(serviceExtraObj, "order_id", null));// 订单的order
            unRenetInfo.setOrder_exit_time(JsonUtil.getSelectStateTryCatchReturnString(serviceExtraObj, "order_exit_time", null));//退房时间
            unRenetInfo.setOrder_tenant_id(JsonUtil.getSelectStateTryCatchReturnString(serviceExtraObj, "order_tenant_id", null));
            unRenetInfo.setSumMoney(JsonUtil.getSelectStateTryCatchReturnString(serviceExtraObj, "sumMoney", null));// 总计
            // no_pay_num is read once for the model and a second time only for the log line.
            unRenetInfo.setNo_pay_num(JsonUtil.getSelectStateTryCatchReturnInt(serviceExtraObj, "no_pay_num", 0));
            MLogUtils.e("收租单", JsonUtil.getSelectStateTryCatchReturnInt(serviceExtraObj, "no_pay_num", 0));
            unRenetInfo.setSumType(JsonUtil.getSelectStateTryCatchReturnString(serviceExtraObj, "sumType", null));
            // A separate try means a missing or malformed item array keeps the other parsed fields
            // and only leaves the item list unset.
            try {
                // 退租的收款、退款条目
                JSONArray itemListArray = serviceExtraObj.getJSONArray("item");
                // An empty array also leaves the list unset, so callers must handle a null item
                // list as well as an empty one.
                if (itemListArray != null && itemListArray.length() > 0) {
                    List<UnRentInfoItem> unRentList = new ArrayList<UnRentInfoItem>();
                    for (int i = 0; i < itemListArray.length(); i++) {
                        UnRentInfoItem unRentListItem = new UnRentInfoItem();
                        JSONObject itemObj = itemListArray.getJSONObject(i);
                        unRentListItem.setItem_id(JsonUtil.getSelectStateTryCatchReturnString(itemObj, "item_id", null));
                        unRentListItem.setItem_name(JsonUtil.getSelectStateTryCatchReturnString(itemObj, "item_name", null));
                        unRentListItem.setItem_amount(JsonUtil.getSelectStateTryCatchReturnString(itemObj, "item_amount", null));
                        unRentListItem.setItem_type(JsonUtil.getSelectStateTryCatchReturnString(itemObj, "item_type", null));
                        unRentListItem.setItem_status(JsonUtil.getSelectStateTryCatchReturnString(itemObj, "item_status", null));
                        unRentListItem.setItem_is_edit(JsonUtil.getSelectStateTryCatchReturnString(itemObj, "item_is_edit", null));
                        unRentList.add(unRentListItem);
                    }
                    unRenetInfo.setUnRentList(unRentList);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            unRenetInfo = null;
        }
        return unRenetInfo;
    }

    /**
     * The loading view is shown on the first load and on retries. Reloads after an add or edit
     * pass false, so the current list stays visible until new data replaces it.
     */
    private void getUnRentInfoFromService(boolean isShowLoding) {
        if (isShowLoding) {
            easyLayout.showLoadingView();
        }
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("access_token", ConfigUtils.getAccess_token());
        params.put("order_id", order_id);
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/exitOrderHtml.html"), params);
    }

    /**
     * 线下结算退租【payType==0】
     */
    private void goDownLineToPay() {
        // payType "0" is stored before the request is sent, because the success handler reads the
        // field to choose what to do.
        if (dialog == null) {
            dialog = new ActionWaitDialog(context, false);
        }
        dialog.setDiaLogMessage("正在线下结账...");
        dialog.show();
        payType = "0";
        String exitTime = setTime.getText().toString();
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("access_token", ConfigUtils.getAccess_token());
        params.put("order_id", order_id);
        params.put("payType", payType);
        // The exit date is taken from the header text, with every dot turned into a dash. A header
        // reading 1.2.3 would be sent as 1-2-3.
        params.put("order_exit_time", exitTime.replace(".", "-"));
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/exitOrderLine.html"), params);
    }

    /**
     * Same endpoint and parameters as the offline settle, but payType "1" makes the success
     * handler open the online payment screen.
     */
    private void goOnlineToPay() {
        if (dialog == null) {
            dialog = new ActionWaitDialog(context, false);
        }
        dialog.setDiaLogMessage("正在线上结账...");
        dialog.show();
        payType = "1";
        String exitTime = setTime.getText().toString();
        ArrayMap<String, Object> params = new ArrayMap<String, Object>();
        params.put("access_token", ConfigUtils.getAccess_token());
        params.put("order_id", order_id);
        params.put("payType", payType);
        params.put("order_exit_time", exitTime.replace(".", "-"));
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/exitOrderLine.html"), params);
    }

    /**
     * Relies on inflater having been set already, and must run before the adapter is attached
     * because the header and footer are added here.
     */
    private void initView() {
        onlinePay = (Button) findViewById(R.id.btn_onLinePay);
        findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
        findViewById(R.id.btn_downLinePay).setOnClickListener(this);
        onlinePay.setOnClickListener(this);
        TextView tvTopTitle = (TextView) findViewById(R.id.tv_topTitle);
        tvTopTitle.setText("退租");
        tvUnRentNeedMoney = (TextView) findViewById(R.id.unRent_allMoney);// 需文字总计= 金额;
        tvUnRentAllText = (TextView) findViewById(R.id.unRent_allTv);// 需**总计
        easyLayout = (EasyLayerFrameLayout) findViewById(R.id.UnRent_easyLayout);
        listView = (ListView) findViewById(R.id.unRentListView);
        //添加头,脚
        View headView = inflater.inflate(R.layout.listview_head_selecttime, null);
        listView.addHeaderView(headView);
        View footView = inflater.inflate(R.layout.listview_foot_addbutton, null);
        listView.addFooterView(footView);
        setTime = (TextView) headView.findViewById(R.id.time_select);
        selectTime = (RelativeLayout) headView.findViewById(R.id.rl_selectTime);
        selectTime.setOnClickListener(this);
        // The deposit is listed among this screen's items, so the header's deposit row is hidden.
        headView.findViewById(R.id.rl_rentMoney).setVisibility(View.GONE);
        addItem = (Button) footView.findViewById(R.id.add_item);
        addItem.setOnClickListener(this);
        // Both error views retry with the loading view shown. The data-error retry also shows it
        // itself before calling the loader.
        easyLayout.setNetWorkErrorView(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getUnRentInfoFromService(true);
            }
        });
        easyLayout.setGetDataErrorView(new OnClickListener() {
            @Override
            public void onClick(View v) {
                easyLayout.showLoadingView();
                getUnRentInfoFromService(true);
            }
        });
    }

    // --------------自己调用的方法-----------------
    private void popupInputMethodWindow(Handler handler) {
        // toggleSoftInput flips the keyboard state. It shows the keyboard when hidden, but would
        // close it if it were already open.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * The total must parse as a number. Online payment is enabled only for a positive refund, so
     * "0", a negative amount or a total the tenant owes disables it.
     */
    private void setContentForView(HouseResource_UnRentInfo unRentInfoTemp) {
        // 绑定头部内容
        ((TextView) findViewById(R.id.UnRent_address)).setText(unRentInfoTemp.getStoried_name() + unRentInfoTemp.getRoom_sn());//地址
        ((TextView) findViewById(R.id.UnRent_money)).setText(unRentInfoTemp.getDeposit_money());//押金
        ((TextView) findViewById(R.id.unRent_tenantName)).setText(unRentInfoTemp.getTenant_name());
        ((TextView) findViewById(R.id.unRent_time)).setText(DateUtils.toymd(unRentInfoTemp.getStart_time()) + "-" + DateUtils.toymd(unRentInfoTemp.getEnd_time()));
        // The server's sum type word is placed into the label. For example, 退款 gives "需退款总计:".
        tvUnRentAllText.setText("需" + unRentInfoTemp.getSumType() + "总计:");//需**总计
        tvUnRentNeedMoney.setText(unRentInfoTemp.getSumMoney());
        // Example: sumMoney "120.5" with sumType 退款 enables online pay. The same total with 收款, or
        // a total of "0", disables it.
        double myAllMoney = Double.parseDouble(unRentInfoTemp.getSumMoney());
        if (myAllMoney > 0 && "退款".equals(unRentInfoTemp.getSumType())) {
            onlinePay.setEnabled(true);
        } else {
            onlinePay.setEnabled(false);
        }

        String orderExit = unRentInfoTemp.getOrder_exit_time();
        // An exit time of "0" means none has been stored, so the order's end date is shown
        // instead. Any other value is shown as the exit date.
        String result = "0".equals(orderExit) ? DateUtils.toymd(unRentInfoTemp.getEnd_time()) : DateUtils.toymd(orderExit);
        setTime.setText(result);//退房时间
    }

    /*
     * 实现adapter中回掉的点击事件*
     */
    @Override
    public void onAdapterItemOnClick(int type, int position) {
        // Adapter type 0 opens the popup with name and amount editable, type 1 opens it with only
        // the amount editable, and any other type is ignored.
        switch (type) {
            case 0:
                chargeItemPopupwindows(position, 1);
                break;
            case 1:
                chargeItemPopupwindows(position, 2);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topTitleBack:
                finish();
                break;
            // Before a sheet has loaded this does nothing. With no unpaid bills, or a negative
            // count, a plain confirmation is built; with a positive count the message includes it.
            // Every branch confirms through goDownLineToPay.
            case R.id.btn_downLinePay:
                if (hrUnrentInfo != null) {
                    int no_pay_num = hrUnrentInfo.getNo_pay_num();
                    if (no_pay_num == 0) {
                        ShowTipDialog sd = new ShowTipDialog(context, "您确定线下已结算退租?");
                        sd.setSureBtnListener(new ShowTipDialog.SureBtnSetClickListener() {
                            @Override
                            public void btnClickListener() {
                                goDownLineToPay();
                            }
                        });
                    } else {
                        // Example: no_pay_num 2 gives "您还有2个账单未收,您确定线下已结算退租?".
                        String str = "您还有" + no_pay_num + "个账单未收,您确定线下已结算退租?";
                        if (no_pay_num > 0) {
                            ShowTipDialog sd = new ShowTipDialog(context, str);
                            sd.setSureBtnListener(new ShowTipDialog.SureBtnSetClickListener() {
                                @Override
                                public void btnClickListener() {
                                    goDownLineToPay();
                                }
                            });
                        } else {
                            ShowTipDialog sd = new ShowTipDialog(context, "您确定线下已结算退租?");
                            sd.setSureBtnListener(new ShowTipDialog.SureBtnSetClickListener() {
                                @Override
                                public void btnClickListener() {
                                    goDownLineToPay();
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.btn_onLinePay:
                // A tenant id of "0" blocks online refunds and shows a notice instead. Otherwise
                // any non-zero unpaid count asks for confirmation, while a count of zero settles
                // at once without asking.
                if (hrUnrentInfo != null && "0".equals(hrUnrentInfo.getOrder_tenant_id())) {
                    showInfoPopu.show("租客还未注册,您还不能使用线上支付\n退款给您的租客.");
                } else {
                    if (hrUnrentInfo != null) {
                        int no_pay_num = hrUnrentInfo.getNo_pay_num();
                        if (no_pay_num != 0) {
                            String str = "您还有" + no_pay_num + "个账单未收,您确定支付退租?";
                            ShowTipDialog sd = new ShowTipDialog(context, str);
                            sd.setSureBtnListener(new ShowTipDialog.SureBtnSetClickListener() {
                                @Override
                                public void btnClickListener() {
                                    goOnlineToPay();
                                }
                            });
                        } else {
                            goOnlineToPay();
                        }
                    }
                }
                break;
            case R.id.add_item:
                //新增点击时
                addItemPopupWindows();
                break;
            // The picked date replaces the header text directly. It reaches the server only when a
            // settle request reads that text.
            case R.id.rl_selectTime:
                new SelectDatePopuUtils(context, "选择退租时间").setSelectDateListener(new SelectDateListener() {
                    @Override
                    public void selectDateResult(String result) {
                        setTime.setText(result);
                    }
                });
                break;
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Order matters here: context and inflater are set before initView, initView before the
        // adapter is attached, and the first load runs last. If the "order_id" extra is missing,
        // order_id is null and still goes into every request.
        setContentView(R.layout.activity_landlord__house_resouce__un_rent);
        context = Landlord_HouseResouce_UnRentActivity.this;
        showInfoPopu = new ShowInfoPopu(this);
        inflater = LayoutInflater.from(this);
        intent = getIntent();
        order_id = intent.getStringExtra("order_id");

        initView();
        adapter = new HouseResource_UnRentAdapter(Landlord_HouseResouce_UnRentActivity.this, unRentInfoItemList, Landlord_HouseResouce_UnRentActivity.this);

        listView.setAdapter(adapter);
        getUnRentInfoFromService(true);
        // Registered in the application-wide activity list. onDestroy calls
        // finishActivityWithClassName with this class's name.
        MyApplication.activityListManage.add(Landlord_HouseResouce_UnRentActivity.this);
    }

    @Override
    protected void onDestroy() {
        // The info popup is closed so it does not outlive this activity's window.
        super.onDestroy();
        if (showInfoPopu != null) {
            showInfoPopu.dissPopu();
        }
        MyApplication.finishActivityWithClassName(getLocalClassName());
    }

    @Override
    public void requestFailureMessage(String requestUrl, RequestFailureCode requestFailureCode) {
        // The wait dialog is closed first on every failure. Add and edit failures also show their
        // own message; an edit failure reloads the sheet, as the row already holds the typed values.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The generic error hint appears for every URL, before any URL-specific handling below.
        BasicUtil.showRequestErrorHintMessage(requestFailureCode);
        // A failed sheet load leaves the loading view for an error view whose retry asks again.
        if (requestUrl.contains("/House/exitOrderHtml.html")) {
            // A connection failure shows the network error view; every other failure code shows
            // the data error view.
            if (requestFailureCode == RequestFailureCode.NETWORK_CONNECT_FAILURE) {
                easyLayout.showNetWorkErrorView();
            } else {
                easyLayout.showGetDataErrorView();
            }
        }
        if (requestUrl.contains("/House/editExitOrderItem.html")) {
            getUnRentInfoFromService(false);
            showInfoPopu.show("修改失败");

        }
        // A failed add needs no reload, because the local list was not changed before the request.
        if (requestUrl.contains("/House/addExitOrderItem.html")) {
            showInfoPopu.show("新增失败");
        }
    }

    @Override
    public void requestSucceedResult(String requestUrl, String jsonContent) {
        // Dismissed first whatever the URL, so a settle request's wait dialog always closes when
        // its result arrives.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Only code 2000 counts as success. Any other code shows the server's message, and a refused
        // sheet load shows the data error view; no other URL branch runs.
        if (JsonUtil.getRequestCode(Landlord_HouseResouce_UnRentActivity.this, jsonContent) != 2000) {
            OwerToastShow.show(JsonUtil.getRequestMessageHint(jsonContent));
            if (requestUrl.contains("/House/exitOrderHtml.html")) {
                easyLayout.showGetDataErrorView();
            }
            // A refused edit also reloads, replacing the typed values already written into the
            // row.
            if (requestUrl.contains("/House/editExitOrderItem.html")) {
                getUnRentInfoFromService(false);
            }
        } else {
            if (requestUrl.contains("/House/exitOrderHtml.html")) {
                // A new empty list on every load, so the clear below never has anything to remove.
                List<UnRentInfoItem> tempList = new ArrayList<>();
                hrUnrentInfo = getUnRentInfoFromJson(jsonContent);
                if (hrUnrentInfo != null) {
                    setContentForView(hrUnrentInfo);
                    //将房租资源的详情里面的押金放到退租中的退款里面
                    UnRentInfoItem tempContent = new UnRentInfoItem();
                    tempContent.setItem_name("房源押金");
                    tempContent.setItem_amount(hrUnrentInfo.getDeposit_money());//押金
                    tempContent.setItem_type("2");
                    tempContent.setItem_status("退款");
                    tempContent.setItem_is_edit("2");
                    if (tempList != null && tempList.size() > 0) {
                        tempList.clear();
                    }
                    tempList.add(tempContent);
                    List<UnRentInfoItem> unRentList = hrUnrentInfo.getUnRentList();
                    if (unRentList != null && unRentList.size() > 0) {
                        tempList.addAll(unRentList);
                    }
                    if (unRentInfoItemList != null && unRentInfoItemList.size() > 0) {
                        unRentInfoItemList.clear();
                    }
                    //做数据的排列
                    for (int i = 0; i < tempList.size(); i++) {
                        if ("退款".equals(tempList.get(i).getItem_status())) {
                            unRentInfoItemList.add(tempList.get(i));
                        }
                    }
                    for (int i = 0; i < tempList.size(); i++) {
                        if ("收款".equals(tempList.get(i).getItem_status())) {
                            unRentInfoItemList.add(tempList.get(i));
                        }
                    }
                    // The adapter holds the same list object, so a notify after the in-place
                    // refill is enough.
                    adapter.notifyDataSetChanged();
                    easyLayout.showNormalView();
                } else {
                    // A parse failure on a code-2000 reply shows the no-data view rather than an
                    // error view.
                    easyLayout.showNoDataView();
                }
            }
            if (requestUrl.contains("/House/editExitOrderItem.html")) {
                getUnRentInfoFromService(false);
                showInfoPopu.show("修改成功");
            }
            if (requestUrl.contains("/House/addExitOrderItem.html")) {
                getUnRentInfoFromService(false);
                showInfoPopu.show("新增成功");
            }
            if (requestUrl.contains("/House/exitOrderLine.html")) {
                // Offline settle logs an analytics event, asks the application to finish the house
                // details activity by class name, and then closes this screen.
                if ("0".equals(payType)) {
                    MobclickAgent.onEvent(context, "offLineTzResult");
                    MyApplication.finishActivityWithClassName(Landlord_PublishHouse_HouseDetailsActivity.class.getName());
                    finish();
                } else if ("1".equals(payType)) {
                    try {
                        JSONObject object = new JSONObject(jsonContent);
                        JSONObject serviceObj = object.getJSONObject("service_extra");
                        double exitMoney = JsonUtil.getSelectStateTryCatchReturnDouble(serviceObj, "exitMoney", 0);
                        double memberMoney = JsonUtil.getSelectStateTryCatchReturnDouble(serviceObj, "memberMoney", 0);
                        String period_id = JsonUtil.getSelectStateTryCatchReturnString(serviceObj, "period_id", null);
                        String order_sn = JsonUtil.getSelectStateTryCatchReturnString(serviceObj, "order_sn", null);
                        String zfbPay_num = JsonUtil.getSelectStateTryCatchReturnString(serviceObj, "ZfbPay", null);
                        String wxPay_num = JsonUtil.getSelectStateTryCatchReturnString(serviceObj, "WxPay", null);
                        Intent intent2 = new Intent(context, OnlinePayActivity.class);
                        intent2.putExtra("exitMoney", exitMoney);
                        intent2.putExtra("memberMoney", memberMoney);
                        intent2.putExtra("period_id", period_id);
                        intent2.putExtra("order_sn", order_sn);// 订单号
                        intent2.putExtra("zfbPay_num", zfbPay_num);
                        intent2.putExtra("order_id", order_id);// 订单号
                        intent2.putExtra("wxPay_num", wxPay_num);
                        startActivity(intent2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
