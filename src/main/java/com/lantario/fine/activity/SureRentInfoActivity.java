/*
 * Shows a rental order for confirmation, lets the user change the rent and the two month counts,
 * and posts the order to the server. onCreate binds the views and fills yas with 0 to 12. initView
 * then reads the order from the launching Intent, fills fus from the lease length and wires the
 * click handlers. Every change of rent or months is packed into an UPDATE message for mhandler,
 * which recomputes the deposit and total text. Submitting reads the values back from the views; a
 * "2000" reply stores the order id and opens a popup that moves to HouseDetailInfoActivity.
 */
package com.lantario.fine.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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

import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.dialog.MonthCha;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.dialog.WheelView;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SureRentInfoActivity extends SwipeBackFragmentActivity {


    /**
     * Injected by ButterKnife.bind in onCreate through the generated binder, so these stay null
     * until then.
     */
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
     * Numbers last parsed from the views. Submission rereads the view text instead of using these.
     */
    private double rent;
    private int depositMonths;
    private int payMonths;

    /**
     * Copied from Intent extras in initView. broom_rent must be decimal text, and broom_fledge and
     * broom_pay must be integer text, because each is parsed.
     */
    private String iDcard;
    private String mobileNumber;
    private String rentName;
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
     * Order id from the server's service_extra after a successful submit, handed to the next
     * screen.
     */
    private String id;
    private Date start;
    private Date end;

    /**
     * ButterKnife.bind must come before any view is touched, and initView needs the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_rent_info);
        ButterKnife.bind(this);
        textHeadTitle2.setText("确认出租信息");

        TokenUtils.judgeIfAccesstokenIsAvailable();

        initData();
        initView();
    }

    private void initData() {

        // Thirteen entries, "0" to "12", so a wheel index equals the deposit month count it shows.
        for (int i = 0; i < 13; i++) {
            yas.add(i + "");
        }
    }

    /**
     * startime, endtime, broom_rent, broom_fledge and broom_pay extras must be present, because
     * they are parsed or have replace called on them below.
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
        name.setText(rentName);
        IdCard.setText(iDcard);
        mobilePhone.setText(mobileNumber);
        time.setText(startime + "-" + endtime);
        addressName.setText(btitle);
        detileNameAdress.setText(baddress);
        rentMoney.setText(broom_rent);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Dots become hyphens so the text matches the yyyy-MM-dd pattern.
        String s2 = startime.replace(".", "-");
        String s3 = endtime.replace(".", "-");

        // On a ParseException the catch leaves start and end as they were, which is null the first
        // time, and they go to MonthCha unchanged.
        try {
            start = simpleDateFormat.parse(s2);
            end = simpleDateFormat.parse(s3);
        } catch (ParseException e) {
        }
        MonthCha monthCha = new MonthCha();
        int month = monthCha.getMonth(start, end);
        // Fills fus with "0" up to the month count. For example, 6 months gives seven entries, "0"
        // to "6", so the index again equals the value.
        for (int i = 0; i < month + 1; i++) {
            fus.add(i + "");
        }
        // Caps the pay count at the lease length. With broom_pay 12 and 6 months Fu shows 6; with
        // broom_pay 3 it shows 3.
        int i = Integer.parseInt(broom_pay);
        if (i >= month) {
            Ya.setText(broom_fledge);
            Fu.setText(month + "");
        } else {
            Ya.setText(broom_fledge);
            Fu.setText(broom_pay);
        }

        // Values are parsed back out of the views just set, so Ya's text, taken from broom_fledge,
        // must be an integer.
        depositMonths = Integer.parseInt(Ya.getText().toString());
        int payMonths = Integer.parseInt(Fu.getText().toString());
        rent = Double.parseDouble(rentMoney.getText().toString());
        // Posts the first UPDATE so the deposit and total appear once the handler runs.
        Message msg = mhandler.obtainMessage();
        msg.what = UPDATE;
        Bundle data = new Bundle();
        data.putInt("ya", depositMonths);
        data.putInt("fu", payMonths);
        data.putDouble("money", rent);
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
        sureChuzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads Ya, Fu and rentMoney at click time so edits made through the popups are
                // what gets submitted.
                Log.e("lastrtMoney`````", "initView: " + Ya.getText().toString() + "$$$$" + rentMoney.getText().toString());
                String start = startime.replace(".", "-");
                String end = endtime.replace(".", "-");

                String access_token = ConfigUtils.getAccess_token();
                // Sex is sent as the fixed value "1". The dates are sent in hyphen form and the
                // access token comes from ConfigUtils.
                FormBody formBody = new FormBody.Builder()
                        .add("order_tenant_phone", mobileNumber)
                        .add("order_tenant_name", rentName)
                        .add("order_tenant_idcard", iDcard)
                        .add("order_tenant_sex", "1")
                        .add("order_room_id", broom_id)
                        .add("order_start_time", start)
                        .add("order_end_time", end)
                        .add("order_rent_money", rentMoney.getText().toString())
                        .add("order_fledge_num", Ya.getText().toString())
                        .add("order_pay_num", Fu.getText().toString())
                        .add("access_token", access_token)
                        .build();
                HttpClient.post(NetUrlUtils.SURERENTINFO, formBody, new HttpResponseHandler() {

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        MLogUtils.e("今天下午茶·······", "HOUSEN···weqR::::: + onSuccess: " + response.toString());

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                           // Only service_code "2000" counts as success; any other code shows
                           // service_msg from the same reply.
                           if("2000".equals(jsonObject.getString("service_code"))) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("service_extra");
                                id = jsonObject1.getString("id");
                                showSuccesPopu();
                            } else {
                            String service_msg = jsonObject.getString("service_msg");
                            ShowInfoPopu show=new ShowInfoPopu(SureRentInfoActivity.this);
                            show.show(service_msg);
                                }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not valid JSON, or lacks an expected key, ends here
                            // with a toast.
                            Toast.makeText(SureRentInfoActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }


                    }

                });


            }
        });
    }




    /**
     * Field initializers run during construction, before onCreate, so initData and initView can
     * append to these lists. The wheels in show() index straight into them.
     */
    private List<String> yas = new ArrayList<>();
    private List<String> fus = new ArrayList<>();

    /**
     * Opens a bottom popup with two wheels over yas and fus. Both start at index 0 whatever Ya and
     * Fu currently show.
     */
    public void show() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.popupwindow_number_choose, null);
        final PopupWindow pw = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final WheelView yaWl = (WheelView) inflate.findViewById(R.id.ya_Wl);
        final WheelView fuWl = (WheelView) inflate.findViewById(R.id.fu_Wl);
        Button sureBtn = (Button) inflate.findViewById(R.id.sureBtn);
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
        // Called with 0.5 while the popup is up and with 1 when it closes.
        SetPopuBgAlpha.set(0.5f, SureRentInfoActivity.this);
        // Runs on any dismissal, including a touch outside, so the 1f value is restored even when
        // the confirm button is not used.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, SureRentInfoActivity.this);
                pw.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected index maps back to the list entry, giving the month counts as text.
                String s1 = yas.get(yaWl.getSeletedIndex());

                String s2 = fus.get(fuWl.getSeletedIndex());
                Ya.setText(yas.get(yaWl.getSeletedIndex()).toString());
                Fu.setText(fus.get(fuWl.getSeletedIndex()).toString());
                // The depositMonths and payMonths fields are not updated here; later code rereads
                // Ya and Fu instead.
                Message msg = mhandler.obtainMessage();
                double rmonry = Double.parseDouble(rentMoney.getText().toString());
                int x = Integer.parseInt(s1);
                int y = Integer.parseInt(s2);
                msg.what = UPDATE;
                Bundle data = new Bundle();

                data.putInt("ya", x);
                data.putInt("fu", y);
                data.putDouble("money", rmonry);
                msg.setData(data);
                mhandler.sendMessage(msg);
                SetPopuBgAlpha.set(1f, SureRentInfoActivity.this);
                pw.dismiss();
            }
        });
        pw.showAtLocation(textHeadTitle2, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A zero delay still queues the Runnable on the handler's thread, so the keyboard toggle runs
     * after the current click handling returns and the popup has been shown.
     */
    private void popupInputMethodWindow(Handler handler) {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * Opens a bottom popup with an amount field under the given title. Confirming with text
     * replaces the rent and posts an UPDATE; confirming empty only shows a toast.
     */
    private void showChanggeMoney(String title) {

        View inflate = LayoutInflater.from(this).inflate(R.layout.change_rent_popupwindow, null);
        final PopupWindow pw = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final EditText money = (EditText) inflate.findViewById(R.id.et_money);
        TextView pw_name = (TextView) inflate.findViewById(R.id.tv_pwName);

        pw_name.setText(title);
        Button cancle_pay = (Button) inflate.findViewById(R.id.cancel_pay);
        Button sure_pay = (Button) inflate.findViewById(R.id.sure_pay);
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        pw.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pw.setBackgroundDrawable(new ColorDrawable(0xffffff));

        SetPopuBgAlpha.set(0.5f, SureRentInfoActivity.this);

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, SureRentInfoActivity.this);
                pw.dismiss();
            }
        });
        sure_pay.setOnClickListener(new View.OnClickListener() {
            /**
             * 确认支付操作
             * @param v
             */
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(money.getText().toString())) {
                    rentMoney.setText(money.getText().toString());
                    SetPopuBgAlpha.set(1f, SureRentInfoActivity.this);
                    // The typed text must parse as a double. The month counts come from Ya and Fu
                    // as they stand.
                    double rmonry = Double.parseDouble(money.getText().toString());
                    Message msg = mhandler.obtainMessage();
                    depositMonths = Integer.parseInt(Ya.getText().toString());
                    payMonths = Integer.parseInt(Fu.getText().toString());
                    msg.what = UPDATE;
                    Bundle data = new Bundle();

                    data.putInt("ya", depositMonths);
                    data.putInt("fu", payMonths);
                    data.putDouble("money", rmonry);
                    msg.setData(data);
                    mhandler.sendMessage(msg);
                    pw.dismiss();

                } else {
                    Toast.makeText(SureRentInfoActivity.this, "金额不能为空", Toast.LENGTH_SHORT).show();
                }

            }
        });
        cancle_pay.setOnClickListener(new View.OnClickListener() {
            /**
             * 取消支付操作
             * @param v
             */
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, SureRentInfoActivity.this);
                pw.dismiss();
            }
        });
        // The popup is shown first, then the keyboard toggle is queued for the input field.
        pw.showAtLocation(textHeadTitle2, Gravity.BOTTOM, 0, 0);
        popupInputMethodWindow(new Handler());

    }

    /**
     * The only message code mhandler handles; other codes are ignored.
     */
    private static final int UPDATE = 0x01;
    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the activity.
     * handleMessage therefore runs there and may set view text.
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

                        // Deposit is months times rent and the total is (deposit + pay months)
                        // times rent. For ya 2, fu 3, money 1500 this shows "￥3000.0" and "合计收缴
                        // ￥7500.0", because double concatenation keeps the ".0".
                        yajin.setText("￥" + (ya * money) + "");
                        allAdd.setText("合计收缴 ￥" + (money * (ya + fu)));
                    }
                    break;

            }
        }
    };

    /**
     * Centered popup shown after a successful submit. Its button opens HouseDetailInfoActivity
     * with the stored order id and type 1, then finishes this activity.
     */
    private void showSuccesPopu() {
        View inflate = LayoutInflater.from(SureRentInfoActivity.this).inflate(R.layout.surerent_infopopu, null);
        final PopupWindow pw = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button back_home = (Button) inflate.findViewById(R.id.back_househome);
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);


        SetPopuBgAlpha.set(0.5f, SureRentInfoActivity.this);

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, SureRentInfoActivity.this);
                pw.dismiss();
            }
        });
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in =new Intent(SureRentInfoActivity.this, HouseDetailInfoActivity.class);
                in.putExtra("order_id",id);
                in.putExtra("type",1);
                startActivity(in);
                finish();
                SetPopuBgAlpha.set(1f, SureRentInfoActivity.this);
                pw.dismiss();
            }
        });
        pw.showAtLocation(rentMoney, Gravity.CENTER, 0, 0);
    }



}
