/*
 * Lets the user edit one rent bill period: it loads the period's detail by id, fills the header
 * and period dates, and lists the charge items from the shared `data` list through
 * RentBillDetailAdapter. Tapping an item opens a bottom popup that recomputes usage and amount
 * from price and meter readings and writes them back to that item. The delete action removes an
 * item after confirmation, and the footer button opens RentBillAddBillItemActivity, whose returned
 * item is appended. The period dates are chosen in a time select dialog that gets the year and
 * month lists built from the detail response. Saving posts every item with the converted period
 * times, and both server replies arrive in requestSucceedResult, where they are told apart by URL.
 */
package com.lantario.fine.module.home.receive_rent_bill;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.adapter.RentBillDetailAdapter;
import com.lantario.fine.module.home.entity.RentBillDetailBean;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.ui.ExpandListView;
import com.lantario.fine.ui.customview.dialog.ActionWaitDialog;
import com.lantario.fine.ui.customview.dialog.HouseResource_Hint_ConfirmCancelDialog;
import com.lantario.fine.ui.customview.dialog.ReceiveRentBillSelectITimeSelectDialog;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.RequestFailureCode;
import com.lantario.fine.utils.ToastUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改账单
 */

public class RentBillUpdateActivity extends BasicActivity implements View.OnClickListener, AdapterItemOnClickListener, ReceiveRentBillSelectITimeSelectDialog.HouseTypeSelectListener, HttpRequestUtil.HttpRequestResultInterface {
    /**
     * Log tag for the MLogUtils calls in this activity.
     */
    private String Tag = "RentBillUpdateActivity";
    private LinearLayout btnBack;
    private TextView textHeadTitle;
    /**
     * Header fields. They are only filled in the billDetail branch of requestSucceedResult.
     */
    private TextView orderStoriedName, orderRoomSn, orderTenantName, periodRentDay, periodStartTime, periodEndTime;
    private ExpandListView billListView;
    private LinearLayout save;
    private RentBillDetailAdapter adapter;
    /**
     * Created in initView. It is shown before both requests and dismissed in the result callbacks.
     */
    ActionWaitDialog loadingDialog;
    /**
     * The activity registers itself as the result interface, so replies reach requestSucceedResult
     * or requestFailureMessage.
     */
    private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
    /**
     * Charge items being edited. This same list is handed to the adapter and changed in place by
     * edits, deletes, added items and the detail load, each followed by a refresh. modifiySave
     * serializes it.
     */
    private List<RentBillDetailBean> data = new ArrayList<>();
    /**
     * Reused for both the leave confirmation and the delete confirmation. Only the most recent one
     * is dismissed in onDestroy.
     */
    private HouseResource_Hint_ConfirmCancelDialog dialog = null;
    /**
     * periodId first comes from the launching intent and is then replaced by period_id from the
     * detail response. That replaced value is the one sent on save.
     */
    private String noPay, periodId;
    private String order_landlord_id;
    /**
     * Popup for the item being edited. A new one replaces it on each showModifyWindow call, and
     * onDestroy dismisses the last one.
     */
    private PopupWindow pw;
    /**
     * Hold the server's raw period times after loading. modifiySave overwrites them with values
     * converted from startT and endT.
     */
    private String period_start_time;
    private String period_end_time;
    private ShowInfoPopu popu;
    /**
     * Parsed from the popup's price, start reading and end reading fields on each recalculation.
     */
    private BigDecimal dPrice;
    private BigDecimal dStartN;
    private BigDecimal dEndN;
    /**
     * End reading minus start reading from the latest recalculation. Example: start 120 and end
     * 135 give 15.0. The confirm button rejects the edit while this value is negative.
     */
    private double minusNum;
    /**
     * Price times minusNum. Example: 2.5 × 15.0 gives 37.5.
     */
    private double multiplyMount;
    /**
     * Bound to the main looper because the activity creates it on the main thread. It runs the
     * zero-delay recalculations and the delayed finish, and onDestroy clears it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Posted 1500 ms after a successful save, so the success message is visible before the screen
     * closes.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
    /**
     * Years and months the date pickers may offer. They are filled from the start_a/start_b and
     * end_a/end_b ranges in the detail response.
     */
    private ArrayList<Integer> start_years = new ArrayList<>();
    private ArrayList<Integer> end_years = new ArrayList<>();
    private ArrayList<Integer> start_months = new ArrayList<>();
    private ArrayList<Integer> end_months = new ArrayList<>();

    /**
     * initView must run before initData. initData can call getRentBillDetail, which uses the
     * loadingDialog that initView creates.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rent_bill_update);
        new DecimalFormat("###.##");
        initView();
        initData();
    }

    /**
     * Asks before leaving unsaved edits. The negative button, labelled confirm, finishes the
     * activity, and the neutral button, labelled cancel, only closes the dialog. Both the header
     * back button and the hardware back key use it.
     */
    private void backNote() {
        dialog = new HouseResource_Hint_ConfirmCancelDialog(this);
        dialog.setMessage("您的账单修改还未保存,您确定要退出?");
        dialog.setButtonNegativeText("确定");
        dialog.setButtonNeutralText("取消");
        dialog.show();
        dialog.setButtonNeutralOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setButtonNegativeOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Posts the access token and periodId to billDetail. The reply is parsed in the billDetail
     * branch of requestSucceedResult, which fills the header and `data`.
     */
    private void getRentBillDetail() {
        loadingDialog.setDiaLogMessage("加载中...");
        loadingDialog.show();
        ArrayMap<String, Object> map_RBD = new ArrayMap<>();
        map_RBD.put("access_token", ConfigUtils.getAccess_token());
        map_RBD.put("periodId", periodId);

        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Bill/billDetail.html"), map_RBD);
    }

    private void initData() {
        // The detail is only requested when the intent carries a periodId. Without it, startT and
        // endT stay null, so taps on the date fields do nothing.
        if (getIntent() != null && getIntent().getStringExtra("periodId") != null) {
            periodId = getIntent().getStringExtra("periodId");
            getRentBillDetail();
        }
    }

    private void initView() {
        loadingDialog = new ActionWaitDialog(this);
        popu = new ShowInfoPopu(this);
        btnBack = (LinearLayout) findViewById(R.id.btnBack);
        textHeadTitle = (TextView) findViewById(R.id.textHeadTitle);
        orderStoriedName = (TextView) findViewById(R.id.order_storied_name);
        orderRoomSn = (TextView) findViewById(R.id.order_room_sn);
        orderTenantName = (TextView) findViewById(R.id.order_tenant_name);
        periodRentDay = (TextView) findViewById(R.id.period_rent_day);
        periodStartTime = (TextView) findViewById(R.id.period_start_time);
        periodEndTime = (TextView) findViewById(R.id.period_end_time);
        billListView = (ExpandListView) findViewById(R.id.bill_listView);
        save = (LinearLayout) findViewById(R.id.save_view);
        save.setOnClickListener(this);

        btnBack.setVisibility(View.VISIBLE);

        btnBack.setOnClickListener(this);
        textHeadTitle.setText("修改账单");
        periodStartTime.setOnClickListener(this);
        periodEndTime.setOnClickListener(this);
        // The add button sits in a list footer, so it appears after the last charge item. Its
        // click is routed to onClick as add_item.
        View addFooterView = LayoutInflater.from(this).inflate(R.layout.listview_foot_addbutton, null);
        billListView.addFooterView(addFooterView);
        Button add_item = (Button) addFooterView.findViewById(R.id.add_item);
        add_item.setText("新增费用");
        add_item.setOnClickListener(this);
        // The adapter gets this activity as both context and AdapterItemOnClickListener, so item
        // and delete taps arrive in onAdapterItemOnClick.
        adapter = new RentBillDetailAdapter(data, this, this, "1");
        billListView.setAdapter(adapter);
    }

    /**
     * Precondition: startT and endT must already hold the loaded dates, because both are passed to
     * DateUtils.getTime.
     */
    private void modifiySave() {
        loadingDialog.setDiaLogMessage("保存中...");
        loadingDialog.show();
        // The displayed dotted dates go through DateUtils.getTime, are divided by 1000 and are
        // sent as strings in period_start_time and period_end_time.
        period_start_time = DateUtils.getTime(startT) / 1000 + "";
        period_end_time = DateUtils.getTime(endT) / 1000 + "";
        JSONArray jsonArray = new JSONArray();
        if (!data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                RentBillDetailBean rentBillDetailBean = data.get(i);
                // A JSONException while building one item skips only that item. The loop goes on
                // with the rest.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("item_id", rentBillDetailBean.getItem_id());
                    jsonObject.put("item_name", rentBillDetailBean.getItem_name());
                    jsonObject.put("item_amount", rentBillDetailBean.getItem_amount());
                    jsonObject.put("charge_type", rentBillDetailBean.getCharge_type());
                    jsonObject.put("charge_unit", rentBillDetailBean.getCharge_unit());
                    jsonObject.put("start_num", rentBillDetailBean.getStart_num());
                    jsonObject.put("end_num", rentBillDetailBean.getEnd_num());
                    jsonObject.put("price", rentBillDetailBean.getPrice());
                    jsonObject.put("actual_num", rentBillDetailBean.getActual_num());

                    jsonArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The request carries the token, the period id, both period times and the items array
            // built above.
            ArrayMap<String, Object> aMap = new ArrayMap<>();
            aMap.put("access_token", ConfigUtils.getAccess_token());
            aMap.put("period_start_time", period_start_time);
            aMap.put("period_id", periodId);
            aMap.put("period_end_time", period_end_time);

            aMap.put("items", jsonArray);
            httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Bill/changeBill.html"), aMap);
        } else {
            ToastUtils.tip("您提交的内容为空");
        }
    }

    /**
     * The keyboard toggle is posted with zero delay, so it runs after the current message, once
     * the popup has been shown. toggleSoftInput flips the keyboard's visibility rather than
     * forcing it open.
     */
    private void popupInputMethodWindow(Handler handler) {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }, 0);
    }

    /**
     * 修改账单
     */
    private void showModifyWindow(final int position) {
        // Builds the edit popup for data[position]. The bean is not changed until the confirm
        // button copies the field values back, so cancel or an outside tap discards the edits.
        View view = LayoutInflater.from(this).inflate(R.layout.table_bill_view, null);
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final EditText priceTv = (EditText) view.findViewById(R.id.price);
        final TextView chargeUnit = (TextView) view.findViewById(R.id.charge_unit);
        final EditText startNum = (EditText) view.findViewById(R.id.start_num);
        final EditText endNum = (EditText) view.findViewById(R.id.end_num);
        final TextView actualNum = (TextView) view.findViewById(R.id.actual_num);
        final TextView actualMount = (TextView) view.findViewById(R.id.actual_mount);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        RentBillDetailBean rentBillDetailBean = data.get(position);
        // Reset so a difference left from an earlier popup does not carry over. If no field is
        // edited, it stays 0 and the confirm check passes.
        minusNum = 0;
        priceTv.setText(rentBillDetailBean.getPrice());
        // Moves the caret to the end of the price text. getPrice must not be null here, or
        // length() throws.
        priceTv.setSelection(rentBillDetailBean.getPrice().length());
        chargeUnit.setText(rentBillDetailBean.getCharge_unit());
        startNum.setText(rentBillDetailBean.getStart_num());
        endNum.setText(rentBillDetailBean.getEnd_num());
        actualNum.setText(rentBillDetailBean.getActual_num());
        actualMount.setText(rentBillDetailBean.getItem_amount());
        pw.setFocusable(true);
        pw.setTouchable(true);
        // A background drawable is set so the outside-touch and focus settings below take effect
        // on the popup.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the mode set on the line above, so the popup uses ADJUST_RESIZE.
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Dims the activity to half opacity behind the popup. Every close path sets it back to 1.
        SetPopuBgAlpha.set(0.5f, this);
        // Restores full opacity when the popup closes by an outside tap or the back key, which
        // skip the button handlers.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, RentBillUpdateActivity.this);
                pw.dismiss();
            }
        });
        // Recalculates when the price changes. The price, start and end watchers all run the same
        // calculation, and each needs all three fields non-empty.
        priceTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (priceTv.getText().toString().trim().length() > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Example: price 2.5, start 120 and end 135 give minusNum 15.0 and
                                // show 15.0. Double.toString gives "15.0", so the product is 37.50
                                // and 37.5 is shown.
                                if (priceTv.getText().toString().trim().length() > 0 && startNum.getText().toString().trim().length() > 0 && endNum.getText().toString().trim().length() > 0) {
                                    dPrice = new BigDecimal(priceTv.getText().toString());
                                    dStartN = new BigDecimal(startNum.getText().toString());
                                    dEndN = new BigDecimal(endNum.getText().toString());
                                    minusNum = dEndN.subtract(dStartN).doubleValue();
                                    actualNum.setText(minusNum + "");
                                    multiplyMount = dPrice.multiply(new BigDecimal(Double.toString(minusNum))).doubleValue();
                                    actualMount.setText(multiplyMount + "");
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 0);
                }
            }

        });
        // Same recalculation, triggered by the start reading. It runs only while that field is
        // non-empty.
        startNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (startNum.getText().toString().trim().length() > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (priceTv.getText().toString().trim().length() > 0 && startNum.getText().toString().trim().length() > 0 && endNum.getText().toString().trim().length() > 0) {
                                    dPrice = new BigDecimal(priceTv.getText().toString());
                                    dStartN = new BigDecimal(startNum.getText().toString());
                                    dEndN = new BigDecimal(endNum.getText().toString());
                                    minusNum = dEndN.subtract(dStartN).doubleValue();
                                    actualNum.setText(minusNum + "");
                                    multiplyMount = dPrice.multiply(new BigDecimal(Double.toString(minusNum))).doubleValue();
                                    actualMount.setText(multiplyMount + "");
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        }
                    }, 0);
                }
            }

        });
        // Same recalculation, triggered by the end reading.
        endNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (endNum.getText().toString().trim().length() > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (priceTv.getText().toString().trim().length() > 0 && startNum.getText().toString().trim().length() > 0 && endNum.getText().toString().trim().length() > 0) {
                                    dPrice = new BigDecimal(priceTv.getText().toString());
                                    dStartN = new BigDecimal(startNum.getText().toString());
                                    dEndN = new BigDecimal(endNum.getText().toString());
                                    minusNum = dEndN.subtract(dStartN).doubleValue();
                                    actualNum.setText(minusNum + "");
                                    multiplyMount = dPrice.multiply(new BigDecimal(Double.toString(minusNum))).doubleValue();
                                    actualMount.setText(multiplyMount + "");
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 0);
                }
            }

        });
        // Closes without touching the bean and restores the window opacity.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetPopuBgAlpha.set(1f, RentBillUpdateActivity.this);
                pw.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String price = priceTv.getText().toString();
                String charge_unit = chargeUnit.getText().toString();
                String start_num = startNum.getText().toString();
                String end_num = endNum.getText().toString();
                String actualnum = actualNum.getText().toString();
                String actualmount = actualMount.getText().toString();
                // Price and both readings are required. Usage and amount are read as displayed and
                // not checked.
                if (TextUtils.isEmpty(price) || TextUtils.isEmpty(end_num) || TextUtils.isEmpty(start_num)) {
                    popu.show("账单信息填写不完整!");
                } else if (minusNum < 0) {
                    popu.show("本期读数不能小于上期读数!");
                } else {
                    // Copies the displayed strings into the item at position. The usage and amount
                    // keep their double formatting, for example "15.0". The list is then
                    // refreshed.
                    data.get(position).setCharge_unit(charge_unit);
                    data.get(position).setPrice(price);
                    data.get(position).setStart_num(start_num);
                    data.get(position).setEnd_num(end_num);
                    data.get(position).setActual_num(actualnum);
                    data.get(position).setItem_amount(actualmount);
                    adapter.notifyDataSetChanged();
                    SetPopuBgAlpha.set(1f, RentBillUpdateActivity.this);
                    pw.dismiss();
                }
            }
        });

        // Shown at the bottom of the window that holds the save view.
        pw.showAtLocation(save, Gravity.BOTTOM, 0, 0);
        popupInputMethodWindow(new Handler());

    }

    /**
     * Day picked in the start picker, or -1 until one is picked. When set, it becomes the initial
     * day of the end picker.
     */
    private int startDateSelect = -1;//存储日期
    /**
     * Set in onClick before a picker opens (0 for start, 1 for end), so the shared
     * houseTypeSelectResult callback knows which field to update.
     */
    private int timeType;
    /**
     * Dotted year.month.day strings shown in the period fields. They are null until the detail
     * loads and are reparsed by onClick and modifiySave.
     */
    private String startT;
    private String endT;
    private int date;
    /**
     * Day part of start_a, used as the start picker's initial day.
     */
    private int start_date;

    /**
     * Builds the date without zero padding. Example: month 3, day 5 gives year.3.5, which onClick
     * splits back on the dots.
     */
    @Override
    public void houseTypeSelectResult(int year, int month, int time) {
        if (timeType == 0) {
            startDateSelect = time;//存储日期
            MLogUtils.e("jk", "startDate:" + startDateSelect);
            startT = year + "." + month + "." + time;
            periodStartTime.setText(startT);

        } else if (timeType == 1) {
            endT = year + "." + month + "." + time;
            periodEndTime.setText(endT);
        }
    }

    /**
     * Accepts only request 1, which is started by add_item, together with result code 2. The
     * returned item is appended and a new adapter is set over the same list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 2 && requestCode == 1) {
            RentBillDetailBean item = (RentBillDetailBean) data.getSerializableExtra("item");
            MLogUtils.e(Tag, "chargeType:" + item.getCharge_type());
            MLogUtils.e(Tag, "itemAmout:" + item.getItem_amount());
            // `this.data` is the item list. The bare `data` in this method is the returned Intent.
            this.data.add(item);
            adapter = new RentBillDetailAdapter(this.data, this, this, "1");
            billListView.setAdapter(adapter);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * action is the view id the adapter reports. The delete view asks for confirmation, and the
     * item view opens the edit popup.
     */
    @Override
    public void onAdapterItemOnClick(int action, final int position) {
        if (action == R.id.delete_view) {
            dialog = new HouseResource_Hint_ConfirmCancelDialog(this);
            dialog.setMessage("你确定要删除该收费项吗?");
            dialog.setButtonNegativeText("删除");
            dialog.setButtonNeutralText("取消");
            dialog.show();
            dialog.setButtonNeutralOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setButtonNegativeOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the position captured when the dialog opened, then refreshes the
                    // list.
                    data.remove(position);
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
        } else if (action == R.id.item_view) {
            showModifyWindow(position);
        }
    }

    /**
     * Dispatches the header back, the two period date fields, save and the footer add button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                backNote();
                break;
            case R.id.period_start_time://账期开始
                timeType = 0;
                // startT is null until the detail loads, so the tap is ignored.
                if (startT == null) {
                    break;
                }
                // The split pattern is escaped because split takes a regex. Parts 0 and 1 are the
                // year and month, and the day comes from start_date rather than startT.
                String[] start_date_parts = startT.split("\\.");
                int year = Integer.parseInt(start_date_parts[0]);
                int month = Integer.parseInt(start_date_parts[1]);
                ReceiveRentBillSelectITimeSelectDialog timeSelectDialog1 = new ReceiveRentBillSelectITimeSelectDialog(RentBillUpdateActivity.this, year, month, start_date, start_years, start_months);
                timeSelectDialog1.setHouseTypeSelectListener(this);
                timeSelectDialog1.setTimeName("账期开始");
                timeSelectDialog1.show();
                break;
            case R.id.period_end_time://账期结束
                timeType = 1;
                if (endT == null) {
                    break;
                }
                String[] end_date = endT.split("\\.");
                int year1 = Integer.parseInt(end_date[0]);
                int month1 = Integer.parseInt(end_date[1]);
                // The end picker's day is the picked start day if one exists, otherwise the day of
                // endT. Example: picking day 15 for the start opens the end picker at 15.
                if (startDateSelect == -1) {
                    date = Integer.parseInt(end_date[2]);
                } else {
                    date = startDateSelect;
                }

                ReceiveRentBillSelectITimeSelectDialog timeSelectDialog2 = new ReceiveRentBillSelectITimeSelectDialog(RentBillUpdateActivity.this, year1, month1, date, end_years, end_months);
                timeSelectDialog2.setHouseTypeSelectListener(this);
                timeSelectDialog2.setTimeName("账期结束");
                timeSelectDialog2.show();
                break;
            case R.id.save_view:
                modifiySave();
                break;
            // Sends the current item names to the add screen. Request code 1 matches the check in
            // onActivityResult.
            case R.id.add_item:
                Intent intent = new Intent(this, RentBillAddBillItemActivity.class);
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    list.add(data.get(i).getItem_name());
                }
                intent.putStringArrayListExtra("item_names", list);
                startActivityForResult(intent, 1);
                break;

        }
    }

    /**
     * Closes any open dialog, popup and popu. It also drops every pending callback on the field
     * handler, including the delayed finish and queued recalculations.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (pw != null) {
            pw.dismiss();
        }
        if (popu != null) {
            popu.dissPopu();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The back key opens the leave confirmation. Returning true consumes the event, so the
     * activity is not closed directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backNote();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Shared by both requests. It hides the loading dialog and shows a generic retry message.
     */
    @Override
    public void requestFailureMessage(String url, RequestFailureCode code) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        popu.show("请求失败，请重试!");
    }

    /**
     * The URL substring picks the branch. Any parse error in either branch is caught and only
     * printed.
     */
    @Override
    public void requestSucceedResult(String url, String message) {
        // Used only by the changeBill branch. The detail branch compares the service_code string
        // with "2000" instead.
        int requestCode = JsonUtil.getRequestCode(this, message);
        //修改账单
        if (url.contains("/Bill/changeBill.html")) {
            // The loading dialog is dismissed before parsing, so a malformed reply still clears
            // it.
            MLogUtils.e(Tag, "CHANGEBILL:" + message);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            try {
                JSONObject jsonObject = new JSONObject(message);
                String service_code = jsonObject.getString("service_code");
                String service_msg = jsonObject.getString("service_msg");
                // A 2000 code shows success and finishes the activity 1500 ms later through
                // runnable. Any other code shows the server's service_msg.
                if (requestCode == 2000) {
                    popu.show("修改成功");
                    handler.postDelayed(runnable, 1500);
                } else {
                    popu.show(service_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("/Bill/billDetail.html")) {//账单详情
            try {
                JSONObject jsonObject = new JSONObject(message);
                String service_code = jsonObject.getString("service_code");

                if ("2000".equals(service_code)) {
                    JSONObject object = jsonObject.getJSONObject("service_extra");
                    order_landlord_id = object.getString("order_landlord_id");
                    String order_storied_name = object.getString("order_storied_name");
                    String order_room_sn = object.getString("order_room_sn");
                    String order_tenant_name = object.getString("order_tenant_name");
                    String period_rent_day = object.getString("period_rent_day");
                    period_start_time = object.getString("period_start_time");
                    period_end_time = object.getString("period_end_time");
                    String period_num = object.getString("period_num");
                    noPay = object.getString("noPay");
                    // This overwrites the periodId taken from the intent, and later saves send
                    // this value.
                    periodId = object.getString("period_id");
                    String period_edit = object.getString("period_edit");

                    String start_a = object.getString("start_a");
                    String start_b = object.getString("start_b");
                    String end_a = object.getString("end_a");
                    String end_b = object.getString("end_b");
                    // toymd output is split on dots into year, month and day. The differences
                    // between the two ends give the spans below.
                    String[] start_as = DateUtils.toymd(start_a).split("\\.");
                    String[] start_ab = DateUtils.toymd(start_b).split("\\.");
                    // Example: start_a in month 3 and start_b in month 5 of the same year give
                    // spans of 0 and 2. The result is one year and months 3, 4 and 5.
                    int start_years_size = Integer.parseInt(start_ab[0]) - Integer.parseInt(start_as[0]);
                    int start_months_size = Integer.parseInt(start_ab[1]) - Integer.parseInt(start_as[1]);
                    start_date = Integer.parseInt(start_as[2]);
                    //开始年份和结束年份相同
                    if (start_years_size == 0) {
                        // With a single year, the months run from the start month to the end month
                        // inclusive, so there are months_size + 1 entries.
                        start_years.add(Integer.parseInt(start_as[0]));

                        //月份是同一年的,不相差年份
                        if (start_months_size == 0) {
                            start_months.add(Integer.parseInt(start_as[1]));
                        } else {
                            for (int i = 0; i < start_months_size + 1; i++) {
                                start_months.add(Integer.parseInt(start_as[1]) + i);
                            }
                        }
                    } else {
                        //开始年份和结束年份相差一年或者一年以上
                        for (int i = 0; i < start_years_size + 1; i++) {
                            // When the years differ, every year from first to last is added
                            // inclusive (a span of 1 gives two years), and the month list becomes
                            // all twelve months.
                            start_years.add(Integer.parseInt(start_as[0]) + i);
                        }
                        for (int i = 1; i < 13; i++) {
                            start_months.add(i);
                        }
                    }

                    String[] end_as = DateUtils.toymd(end_a).split("\\.");
                    String[] end_ab = DateUtils.toymd(end_b).split("\\.");
                    int end_years_size = Integer.parseInt(end_ab[0]) - Integer.parseInt(end_as[0]);
                    int end_months_size = Integer.parseInt(end_ab[1]) - Integer.parseInt(end_as[1]);
                    //开始年份和结束年份相同
                    if (end_years_size == 0) {
                        // Same range building for the end picker, from end_a and end_b.
                        end_years.add(Integer.parseInt(end_as[0]));
                        //月份是同一年的,不相差年份
                        if (end_months_size == 0) {
                            end_months.add(Integer.parseInt(end_as[1]));
                        } else {
                            for (int i = 0; i < end_months_size + 1; i++) {
                                end_months.add(Integer.parseInt(end_as[1]) + i);
                            }
                        }
                    } else {
                        //开始年份和结束年份相差一年或者一年以上
                        for (int i = 0; i < end_years_size + 1; i++) {
                            end_years.add(Integer.parseInt(end_as[0]) + i);
                        }
                        for (int i = 1; i < 13; i++) {
                            end_months.add(i);
                        }
                    }

                    // Debug logging of the start picker's lists.
                    for (int i = 0; i < start_years.size(); i++) {
                        MLogUtils.e("jk", "start_years:" + String.valueOf(start_years.get(i)));
                    }
                    for (int i = 0; i < start_months.size(); i++) {
                        MLogUtils.e("jk", "start_months:" + String.valueOf(start_months.get(i)));
                    }
                    periodRentDay.setText(DateUtils.toymd(period_rent_day));

                    // The period fields and startT/endT get the converted server times, which
                    // turns on the date pickers and the save conversion.
                    startT = DateUtils.toymd(period_start_time);
                    periodStartTime.setText(startT);
                    endT = DateUtils.toymd(period_end_time);
                    periodEndTime.setText(endT);
                    // Names longer than 18 characters show the first 16 plus "...". Names of 17 or
                    // 18 characters are shown whole.
                    if (order_storied_name.length() > 18) {
                        orderStoriedName.setText(order_storied_name.substring(0, 16) + "...");
                    } else {
                        orderStoriedName.setText(order_storied_name);
                    }
                    orderRoomSn.setText(order_room_sn);
                    orderTenantName.setText(order_tenant_name);
                    // 2:不可编辑周期
                    if ("2".equals(period_edit)) {
                        // A period_edit of "2" disables both date fields. Any other value enables
                        // them.
                        periodStartTime.setEnabled(false);
                        periodEndTime.setEnabled(false);
                    } else {
                        periodStartTime.setEnabled(true);
                        periodEndTime.setEnabled(true);
                    }
                    // service_list is read from the top-level object, not from service_extra.
                    JSONArray service_list = jsonObject.getJSONArray("service_list");
                    if (service_list.length() > 0) {
                        for (int i = 0; i < service_list.length(); i++) {
                            JSONObject object1 = service_list.getJSONObject(i);

                            String item_id = object1.getString("item_id");
                            String item_name = object1.getString("item_name");
                            String item_amount = object1.getString("item_amount");
                            String item_status = object1.getString("item_status");
                            String item_is_edit = object1.getString("item_is_edit");
                            String charge_type = object1.getString("charge_type");
                            String charge_unit = object1.getString("charge_unit");
                            String start_num = object1.getString("start_num");
                            String end_num = object1.getString("end_num");
                            String item_type = object1.getString("item_type");
                            String price = object1.getString("price");
                            String actual_num = object1.getString("actual_num");

                            RentBillDetailBean itemBean = new RentBillDetailBean();
                            itemBean.setPrice(price);
                            itemBean.setActual_num(actual_num);
                            itemBean.setCharge_type(charge_type);
                            itemBean.setCharge_unit(charge_unit);
                            itemBean.setEnd_num(end_num);
                            itemBean.setItem_amount(item_amount);
                            itemBean.setItem_id(item_id);
                            itemBean.setItem_is_edit(item_is_edit);
                            itemBean.setItem_status(item_status);
                            itemBean.setItem_name(item_name);
                            itemBean.setStart_num(start_num);
                            itemBean.setItem_type(item_type);

                            // Items with item_type "1" are inserted at the front and the rest are
                            // appended in response order. Among several type-1 items, the later
                            // one ends up first.
                            if ("1".equals(item_type)) {
                                data.add(0, itemBean);
                            } else {
                                data.add(itemBean);
                            }

                        }
                        // The list is refreshed only when the response had items.
                        adapter.notifyDataSetChanged();
                    }
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } else {
                    // For a non-2000 code, only the loading dialog is hidden and nothing else is
                    // shown.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
