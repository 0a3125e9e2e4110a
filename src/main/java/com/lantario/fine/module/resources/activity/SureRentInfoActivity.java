/*
 * Shows a landlord the rental terms gathered on the previous screen, lets them change the rent and
 * the deposit and payment month counts, and submits the order. onCreate binds the views, fills the
 * month lists, reads the intent extras into fields and posts an UPDATE message; its handler
 * recomputes the deposit and total labels from the month counts and the rent. The rent popup and
 * the wheel popup edit the labels and post the same message, and submission reads the current
 * label text, so the labels are the shared state. After the server accepts the order, a success
 * dialog and the back key both open the house details screen with the returned order id.
 */
package com.lantario.fine.module.resources.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_HouseDetailsActivity;
import com.lantario.fine.ui.dialog.MonthCha;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.dialog.WheelView;
import com.lantario.fine.utils.MLogUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SureRentInfoActivity extends BaseFragmentActivity {
    @Bind(R.id.btnBack2)
    Button btnBack2;
    @Bind(R.id.textHeadTitle2)
    TextView textHeadTitle2;
    @Bind(R.id.addressName)
    TextView addressName;
    @Bind(R.id.detileNameAdress)
    TextView detileNameAdress;
    @Bind(R.id.rentMoney)
    TextView rentMoney;
    @Bind(R.id.RLRentMoney)
    RelativeLayout RLRentMoney;
    @Bind(R.id.RlYaFu)
    RelativeLayout RlYaFu;
    @Bind(R.id.yajin)
    TextView yajin;
    @Bind(R.id.RlYaJin)
    RelativeLayout RlYaJin;
    @Bind(R.id.allAdd)
    TextView allAdd;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.IdCard)
    TextView IdCard;
    @Bind(R.id.mobilePhone)
    TextView mobilePhone;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.sc)
    ScrollView sc;
    @Bind(R.id.sure_chuzu)
    Button sureChuzu;
    @Bind(R.id.Ya)
    TextView Ya;
    @Bind(R.id.Fu)
    TextView Fu;
    /**
     * what code that asks the handler to recompute the deposit and total labels; the handler
     * ignores any other code.
     */
    private static final int UPDATE = 1;
    private int payMonths;
    private int depositMonths;
    private double rent;

    /**
     * Created on the activity's thread, so a message posted from onCreate is handled only after
     * onCreate returns, by which time df has been set. The deposit shown is ya × money and the
     * total is money × (ya + fu). For ya 1, fu 3 and money 2000, the labels read ￥2000.00 and 合计收缴
     * ￥8000.00.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATE:
                    Bundle data = msg.getData();
                    if (data != null) {
                        int ya = data.getInt("ya");
                        int fu = data.getInt("fu");
                        double money = data.getDouble("money");

                        yajin.setText("￥" + df.format(ya * money));
                        allAdd.setText("合计收缴 ￥" + df.format(money*(ya+fu)));
                    }
                    break;
            }

        }
    };
    private LayoutInflater inflater;
    private PopupWindow downPopu;
    private View downView;
    /**
     * One more than the largest payment month count offered in the wheel, capped at 37.
     */
    private int sureMonth;
    /**
     * Order id from the server's success response, passed on to the house details screen; null
     * until submission succeeds.
     */
    private String id;
    private Date start, end;
    /**
     * Two-decimal money format, so 2000 becomes 2000.00. It is assigned after initView and is
     * first used when the handler runs.
     */
    private DecimalFormat df;
    /**
     * 拿到的上个页面传递过来的数据
     */
    private String mobileNumber;
    private String rentName;
    private String iDcard;
    private String startime;
    private String endtime;
    private String broom_sn;
    private String btitle;
    private String broom_rent;
    private String broom_fledge;
    private String broom_pay;
    private String broom_id;
    private String baddress;
    /**
     * Rent status from the intent, 0 when the extra is absent; a value of 2 makes the confirm
     * button ask first, through showDownHouse.
     */
    private int house_rent_status;


    /**
     * Views must be bound before initView writes to them, and initData must set up the inflater
     * and yas before any popup can open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_rent_info);
        ButterKnife.bind(this);
        textHeadTitle2.setText("确认出租信息");
        initData();
        initView();
        df = new DecimalFormat("#0.00");

    }

    /**
     * Wheel item texts: yas holds deposit counts 0 to 12 after initData, and fus holds payment
     * counts that initView fills from the lease length.
     */
    private List<String> yas = new ArrayList<>();
    private List<String> fus = new ArrayList<>();

    /**
     * 初始化数据
     */
    private void initData() {
        inflater = LayoutInflater.from(this);
        // Adds "0" through "12", thirteen items, so each index equals its value.
        for (int i = 0; i < 13; i++) {
            yas.add("" + i);
        }


    }
    /**
     * Copies the intent extras into fields and fills the labels. It derives the payment choices
     * and the starting month counts from the lease length, posts the first total recalculation and
     * sets the click listeners.
     */
    private void initView() {
        Intent intent = getIntent();
        mobileNumber = intent.getStringExtra("mobileNumber");
        rentName = intent.getStringExtra("rentName");
        iDcard = intent.getStringExtra("IDcard");
        startime = intent.getStringExtra("startime");
        endtime = intent.getStringExtra("endtime");
        broom_sn = intent.getStringExtra("broom_sn");
        btitle = intent.getStringExtra("btitle");
        broom_rent = intent.getStringExtra("broom_rent");
        broom_fledge = intent.getStringExtra("broom_fledge");
        broom_pay = intent.getStringExtra("broom_pay");
        broom_id = intent.getStringExtra("broom_id");
        baddress = intent.getStringExtra("baddress");
        house_rent_status = intent.getIntExtra("house_rent_status", 0);
        name.setText(rentName);
        // Keeps the first six characters and everything from index 14 on, with eight asterisks
        // between. The ID string must be at least 14 characters long, or substring throws.
        String maskedIdCard = iDcard.substring(0, 6) + "********" + iDcard.substring(14);
        IdCard.setText(maskedIdCard);
        mobilePhone.setText(mobileNumber);
        time.setText(startime + "-" + endtime);
        addressName.setText(btitle);
        detileNameAdress.setText(baddress + broom_sn);
        rentMoney.setText(broom_rent);
        //月差计算
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Dots in the incoming dates are replaced with dashes so the yyyy-MM-dd pattern can parse
        // them.
        String dashedStart = startime.replace(".", "-");
        String dashedEnd = endtime.replace(".", "-");
        try {
            start = sdf.parse(dashedStart);
            end = sdf.parse(dashedEnd);
        } catch (ParseException e) {
        }

        // month is the count that MonthCha.getMonth returns for the parsed start and end dates. It
        // sets both the payment choices and the starting payment count.
        int month = new MonthCha().getMonth(start, end);
        // The cap means the loop offers at most 36 payment months. A month of 10 gives sureMonth
        // 12 and choices 1 to 11; a month of 40 gives 37 and choices 1 to 36.
        if ((month + 2) > 36) {
            sureMonth = 37;
        } else {
            sureMonth = month + 2;
        }

        for (int i = 1; i < sureMonth; i++) {
            fus.add("" + i);
        }
        // i is the listing's default payment months. If it is at least the lease month count,
        // payment is capped at that count, or set to 1 when the count is 0; otherwise the default
        // is kept. With a default of 3, month 2 shows 2, month 0 shows 1 and month 12 shows 3. The
        // deposit always starts at the listing default.
        int i  = Integer.parseInt(broom_pay);
        if (i >= month) {
            Ya.setText(broom_fledge);
            if (month == 0) {
                Fu.setText("1");
            } else {
                Fu.setText(month + "");
            }

        } else {
            Ya.setText(broom_fledge);
            Fu.setText(broom_pay);

        }
        // The month counts and the rent are read back from the labels just set, so those labels
        // must hold integer and decimal text or parsing throws.
        depositMonths = Integer.parseInt(Ya.getText().toString());
        int payMonths = Integer.parseInt(Fu.getText().toString());
        rent = Double.parseDouble(rentMoney.getText().toString());
        Message msg = mhandler.obtainMessage();
        msg.what = UPDATE;
        //创建bundle
        Bundle data = new Bundle();
        data.putInt("ya", depositMonths);
        data.putInt("fu", payMonths);
        data.putDouble("money", rent);
        //把bundle发送出去
        msg.setData(data);
        mhandler.sendMessage(msg);
        RlYaFu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        RLRentMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChanggeMoney("租金");
            }
        });
        btnBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Status 2 asks for confirmation in a popup first; any other status submits at once.
        sureChuzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (house_rent_status == 2) {
                    showDownHouse();
                } else {
                    sureRentTenant();
                }

            }
        });

    }
    /**
     * 输入面板打开
     *
     * @param handler
     */
    private void popupInputMethodWindow(Handler handler) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 自动显示软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 输入金额
     */
    private void showChanggeMoney(String title) {
        View view = inflater.inflate(R.layout.change_rent_popupwindow, null);
        final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final EditText etMonry = (EditText) view.findViewById(R.id.et_money);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_pwName);
        tvTitle.setText(title);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_pay);
        Button sureBtn = (Button) view.findViewById(R.id.sure_pay);
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pw.setBackgroundDrawable(new ColorDrawable(0xffffff));
        SetPopuBgAlpha.set(0.5f, this);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1.0f, SureRentInfoActivity.this);
                pw.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is rejected with a toast and the popup stays open. Non-empty text is
                // parsed as a double, so it must be numeric.
                if (!TextUtils.isEmpty(etMonry.getText().toString())) {
                    rentMoney.setText(etMonry.getText().toString());
                    SetPopuBgAlpha.set(1.0f, SureRentInfoActivity.this);

                    double rent = Double.parseDouble(etMonry.getText().toString());
                    Message msg = mhandler.obtainMessage();
                    depositMonths = Integer.parseInt(Ya.getText().toString());
                    payMonths = Integer.parseInt(Fu.getText().toString());
                    msg.what = UPDATE;
                    //创建bundle
                    Bundle data = new Bundle();
                    data.putInt("ya", depositMonths);
                    data.putInt("fu", payMonths);
                    data.putDouble("money", rent);
                    //把bundle发送出去
                    msg.setData(data);
                    mhandler.sendMessage(msg);
                    pw.dismiss();


                } else {
                    Toast.makeText(SureRentInfoActivity.this, "金额不能为空", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1.0f, SureRentInfoActivity.this);
                pw.dismiss();

            }
        });
        // textHeadTitle2 is only the anchor that supplies the window; the popup is placed at the
        // bottom of the screen.
        pw.showAtLocation(textHeadTitle2, Gravity.BOTTOM, 0, 0);
        // 弹出软键盘
        popupInputMethodWindow(new Handler());
    }

    /**
     * 下架房源
     */
    private void showDownHouse() {
        if (downView == null) {
            downView = LayoutInflater.from(this).inflate(R.layout.show_tip_layout, null);
        }

        TextView tipText = (TextView) downView.findViewById(R.id.tip_text);
        Button cancelBtn = (Button) downView.findViewById(R.id.cancelBtn);
        Button sureBtn = (Button) downView.findViewById(R.id.sureBtn);

        if (downPopu == null) {
            downPopu = new PopupWindow(downView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        }
        tipText.setText("房源出租后,该房源将从好公寓平台下架,您确认出租吗?");
        downPopu.setFocusable(true);
        downPopu.setTouchable(true);
        downPopu.setBackgroundDrawable(new BitmapDrawable());
        downPopu.setOutsideTouchable(true);
        SetPopuBgAlpha.set(0.5f, this);
        downPopu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                dissMissPopu();
                SetPopuBgAlpha.set(1.0f, SureRentInfoActivity.this);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissMissPopu();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureRentTenant();
            }
        });
        downPopu.showAtLocation(textHeadTitle2, Gravity.CENTER, 0, 0);
    }

    /**
     * 出租成功后的popupwindow
     */
    private void showSuccesPopu() {


        final AlertDialog myDialog = new AlertDialog.Builder(this).create();
        // show() comes before the window content is replaced, so the findViewById below searches
        // the custom layout.
        myDialog.show();
        myDialog.setCanceledOnTouchOutside(false); // 点击屏幕不消失
        myDialog.getWindow().setContentView(R.layout.surerent_infopopu);
        Button btnreturn = (Button) myDialog.findViewById(R.id.back_househome);


        myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes the back key so the dialog's default cancel does not
                // run; other keys return false and keep their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Intent intent = new Intent(SureRentInfoActivity.this, Landlord_PublishHouse_HouseDetailsActivity.class);
                    HouseResource houseResource = new HouseResource();
                    houseResource.setOrder_id(id);
                    if (myDialog != null && myDialog.isShowing()) {
                        myDialog.dismiss();
                    }
                    houseResource.setHouse_rent_status(2);
                    houseResource.setBackType("2");
                    intent.putExtra("houseResource", houseResource);
                    startActivity(intent);
                    finish();
                    return true;
                }
                return false;
            }
        });

        btnreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //房源详情
                Intent intent = new Intent(SureRentInfoActivity.this, Landlord_PublishHouse_HouseDetailsActivity.class);
                if (myDialog != null && myDialog.isShowing()) {
                    myDialog.dismiss();
                }
                HouseResource houseResource = new HouseResource();
                houseResource.setOrder_id(id);
                houseResource.setHouse_rent_status(2);
                houseResource.setBackType("2");
                intent.putExtra("houseResource", houseResource);
                startActivity(intent);
                finish();
            }
        });


    }

    /**
     * 确认出租
     */
    private void sureRentTenant() {
        // Sends the lease dates with dashes, the tenant sex fixed to 1, and the rent and month
        // counts from the current label text, so edits made in the popups are what the server
        // receives.
        String dashedStart = startime.replace(".", "-");
        String dashedEnd = endtime.replace(".", "-");
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("order_tenant_phone", mobileNumber)
                .add("order_tenant_name", rentName)
                .add("order_tenant_idcard", iDcard)
                .add("order_tenant_sex", "1")
                .add("order_room_id", broom_id)
                .add("order_start_time", dashedStart)
                .add("order_end_time", dashedEnd)
                .add("order_rent_money", rentMoney.getText().toString())
                .add("order_fledge_num", Ya.getText().toString())
                .add("order_pay_num", Fu.getText().toString())
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/House/addOrder.html"), body, new HttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                MLogUtils.e("今天下午茶·······", "HOUSEN···weqR:::::" + " + onSuccess: " + result.toString());
                try {
                    JSONObject jo = new JSONObject(result);
                    String service_code = jo.getString("service_code");
                    // Only service_code "2000" counts as success. A JSON parse error below shows
                    // a failure toast.
                    if ("2000".equals(service_code)) {
                        // Closes the confirmation popup if it is showing and records an analytics
                        // event with the user's phone and the tenant name. The type flag below
                        // then makes the back key lead to house details.
                        dissMissPopu();
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("phone", ConfigUtils.getUser_phonenum());
                        hashMap.put("tenant", rentName);
                        MobclickAgent.onEvent(SureRentInfoActivity.this, "addTenantResult", hashMap);
                        JSONObject service_extra = jo.getJSONObject("service_extra");
                        //标记接口是否成功返回
                        type = 1;
                        // The id must be stored before showSuccesPopu, whose handlers pass it to
                        // the next screen.
                        id = service_extra.getString("id");
                        showSuccesPopu();
                    } else {
                        // Any other code shows the server's message in a popup and leaves this
                        // screen open for another attempt.
                        String service_msg = jo.getString("service_msg");
                        ShowInfoPopu popu = new ShowInfoPopu(SureRentInfoActivity.this);
                        popu.show(service_msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SureRentInfoActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    /**
     * Does nothing unless the confirmation popup exists and is showing, so the success path and
     * the listeners can both call it. It restores full window alpha before dismissing.
     */
    private void dissMissPopu() {
        if (downPopu != null && downPopu.isShowing()) {
            SetPopuBgAlpha.set(1.0f, this);
            downPopu.dismiss();
        }
    }

    //标记接口是否成功返回
    int type = 0;

    /**
     * After a successful order, the back key opens house details with the order id and finishes
     * this screen; before that it only logs the key. In both cases the key is still passed to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && type == 1) {
            Intent intent = new Intent(this, Landlord_PublishHouse_HouseDetailsActivity.class);
            HouseResource houseResource = new HouseResource();
            houseResource.setOrder_id(id);
            houseResource.setHouse_rent_status(2);
            houseResource.setBackType("2");
            intent.putExtra("houseResource", houseResource);
            startActivity(intent);
            finish();

        }
        Log.e(TAG, "onKeyDown: " + keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 押付选择
     */
    public void show() {

        View view = inflater.inflate(R.layout.popupwindow_number_choose, null);
        final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        final WheelView yaWl = (WheelView) view.findViewById(R.id.ya_Wl);
        final WheelView fuWl = (WheelView) view.findViewById(R.id.fu_Wl);
        Button sureBtn = (Button) view.findViewById(R.id.sureBtn);

        yaWl.setOffset(2);
        yaWl.setItems(yas);
        yaWl.setSeletion(0);

        fuWl.setOffset(2);
        fuWl.setItems(fus);
        fuWl.setSeletion(0);

        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        SetPopuBgAlpha.set(0.5f, this);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1.0f, SureRentInfoActivity.this);
                pw.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Wheel indices map straight into the lists the wheels were given, so each
                // selected text is the month count itself.
                String yaText = yas.get(yaWl.getSeletedIndex());
                String fuText = fus.get(fuWl.getSeletedIndex());
                Ya.setText(yas.get(yaWl.getSeletedIndex()).toString());
                Fu.setText(fus.get(fuWl.getSeletedIndex()).toString());
                Message msg = mhandler.obtainMessage();
                double rent = Double.parseDouble(rentMoney.getText().toString());
                int ya = Integer.parseInt(yaText);
                int fu = Integer.parseInt(fuText);
                msg.what = UPDATE;
                //创建bundle
                Bundle data = new Bundle();
                data.putInt("ya", ya);
                data.putInt("fu", fu);
                data.putDouble("money", rent);
                //把bundle发送出去
                msg.setData(data);
                mhandler.sendMessage(msg);


                SetPopuBgAlpha.set(1.0f, SureRentInfoActivity.this);
                pw.dismiss();

            }
        });

        pw.showAtLocation(textHeadTitle2, Gravity.BOTTOM, 0, 0);
    }


}
