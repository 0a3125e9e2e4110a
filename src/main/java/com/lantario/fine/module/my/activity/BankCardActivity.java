/*
 * Shows the user's bank cards in a list and lets the user add or delete them. The last row of the
 * list is an "add card" footer. That footer opens the add-card screen, or a real-name prompt when
 * verification is missing. The card list is fetched by a form POST on create, on every resume and
 * on each new intent. The single data list is shared by the adapter and the network callbacks, so
 * it is only cleared and refilled in place. A long press on a card opens a bottom sheet that
 * deletes that card on the server, then removes it locally by id.
 */
package com.lantario.fine.module.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.my.adapter.BankCardAddAdpater;
import com.lantario.fine.module.my.entity.BankCardInfos;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.ToastUtils;
import com.lantario.fine.utils.TokenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardActivity extends BaseFragmentActivity {
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.add_bank_card_lv)
    ListView addBankCardLv;
    /**
     * Holds this activity itself; it is used as the Context for inflating layouts, for popups and
     * for starting activities.
     */
    Activity context;
    BankCardInfos info;
    BankCardAddAdpater adpater;
    /**
     * This list instance is handed to the adapter in initView. It must never be reassigned, or the
     * adapter would keep showing the old list.
     */
    private List<BankCardInfos> data;
    private LinearLayout emptyview;
    private static final String Tag = BankCardActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        // The views must be bound before initView, which uses textHeadTitle, btnBack and
        // addBankCardLv straight away.
        ButterKnife.bind(this);
        //判断访问令牌是否可用
        TokenUtils.getInstance().judgeIfAccesstokenIsAvailable();
        context = BankCardActivity.this;
        // The list is created before initView because the adapter is built there with this
        // reference.
        data = new ArrayList<BankCardInfos>();
        initView();

        //列表长按显示popuwindow
        addBankCardLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //尾布局不是银行卡，不显示删除弹框
                if (position < data.size()) {
                    showPopupWindow(position);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        //获取银行卡列表信息
        getUserBankListInfos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so later getIntent calls see it, and then the
        // list is reloaded.
        if (intent!=null){
            setIntent(intent);
            getUserBankListInfos();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取银行卡列表信息
        getUserBankListInfos();

        // An analytics event "bankListView" is sent with these fixed values on every resume.
        HashMap<String, String> eventValues = new HashMap<String, String>();
        eventValues.put("key","我的银行卡");
        eventValues.put("do","操作");
        MobclickAgent.onEvent(BankCardActivity.this, "bankListView", eventValues);
    }

    /**
     * 请求添加银行卡列表信息
     */
    public void getUserBankListInfos() {
        // The phone number and access token are read fresh from ConfigUtils on each call, so a
        // renewed token is picked up.
        String mobphone = ConfigUtils.getUser_phonenum();
        String access_token = ConfigUtils.getAccess_token();

        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .add("phone", mobphone)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/User/getBankCardList.html"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e(Tag, "USERBANKLIST success:" + response.toString());

                try {
                    com.alibaba.fastjson.JSONObject parseObject = JSON.parseObject(response);
                    // getInteger returns an Integer, so a missing key fails on unboxing. That
                    // failure lands in the catch below.
                    int service_code = parseObject.getInteger("service_code");
                    // Only code 2000 rebuilds the list; any other code leaves the current cards
                    // shown.
                    if (service_code == 2000) {
                        // The list is cleared before the total is checked, so a total of 0 empties
                        // it and only the footer remains.
                        data.clear();
                        int service_total = parseObject.getInteger("service_total");
                        if (service_total != 0) {
                            JSONArray jsonArray = parseObject.getJSONArray("service_list");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                com.alibaba.fastjson.JSONObject o = jsonArray.getJSONObject(i);
                                String card_id = o.getString("card_id");
                                String card_type = o.getString("card_type");
                                String member_id = o.getString("member_id");
                                String card_num = o.getString("card_num");
                                String card_name = o.getString("card_name");
                                String bank_color = o.getString("bank_color");
                                String card_short =o.getString("card_short");
                                BankCardInfos bankCardInfos=new BankCardInfos();

                                bankCardInfos.setCardId(card_id);
                                // card_num goes into the last-number field and member_id into the
                                // owner field of the entity.
                                bankCardInfos.setBankcardLastNum(card_num);
                                bankCardInfos.setBankcardOwner(member_id);
                                bankCardInfos.setBankcardType(card_type);
                                bankCardInfos.setCardName(card_name);
                                bankCardInfos.setCard_short(card_short);
                                bankCardInfos.setBank_color(bank_color);
                                data.add(bankCardInfos);
                            }
                        }
                        // The adapter is notified once, after the whole list has been rebuilt.
                        adpater.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 控件设置
     */
    public void initView() {
        textHeadTitle.setText("我的银行卡");
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter shares the data list, so notifyDataSetChanged is enough after in-place
        // changes.
        adpater = new BankCardAddAdpater(context, data);
        //列表尾布局：添加银行卡
        emptyview = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.add_bank_lv_empty_item, null);
        // The footer is added before setAdapter, which older platform versions require for
        // ListView headers and footers.
        addBankCardLv.addFooterView(emptyview);
        addBankCardLv.setAdapter(adpater);

        LinearLayout emptyView = (LinearLayout) emptyview.findViewById(R.id.add_bank_empty_view);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ConfigUtils.hasNotShiMingRenZheng() is true, a prompt leading to
                // NameApplyActivity is shown instead of the add-card screen.
                if(ConfigUtils.hasNotShiMingRenZheng()){
                    showDialog("为确保您的账户资金安全,请先\n实名认证","去实名");
                }else{
                    UIHelper.showAddBankCardActivity(context);
                }
            }
        });
    }

    /**
     * popuwindow 显示实名认证弹框
     */
    private void showDialog(String dialogMessage,String btnText) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.exit_layout,null);
        // The last constructor argument makes the popup focusable, so it takes key and touch input
        // ahead of the activity.
        final PopupWindow pw = new PopupWindow(dialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        final Button cancel_pay = (Button) dialogView.findViewById(R.id.cancel_pay);
        final Button sure_pay = (Button) dialogView.findViewById(R.id.sure_pay);
        TextView tv = (TextView) dialogView.findViewById(R.id.tv1);
        tv.setText(dialogMessage);
        sure_pay.setText(btnText);
        pw.setFocusable(true);
        pw.setTouchable(true);

        // A background drawable is set so that outside touches dismiss the popup; on older
        // platform versions it ignores them without one.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        //背景半透明
        SetPopuBgAlpha.set(0.5f, context);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //pop消失的响应事件
                SetPopuBgAlpha.set(1.0f, context);
                pw.dismiss();
            }
        });

        cancel_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alpha is restored here and again by the dismiss listener; setting 1.0 twice has
                // no further effect.
                SetPopuBgAlpha.set(1.0f, context);
                pw.dismiss();
            }
        });

        sure_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转实名认证界面
                Intent intent=new Intent(context,NameApplyActivity.class);
                context.startActivity(intent);
                // Here alpha is left to the dismiss listener, which the dismiss call triggers.
                pw.dismiss();
            }
        });
        // textHeadTitle only supplies the window token; the popup is centred on the screen.
        pw.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);
    }

    /**
     * 长按删除银行卡显示删除alter
     * @param position
     */
    private void showPopupWindow(final int position) {
        // The card is taken when the sheet opens, so a list reload meanwhile does not shift it.
        final String card_id = data.get(position).getCardId();
        //加载布局文件
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.delete_bank_card, null, false);
        // The sheet spans the full width and is shown at the bottom of the screen, anchored on the
        // list.
        final PopupWindow pw =
                new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);

        pw.setFocusable(true);
        pw.setTouchable(true); // 设置popupwindow可点击
        pw.setOutsideTouchable(true); // 设置popupwindow外部可点击
        //点击布局外消失
        pw.setBackgroundDrawable(new ColorDrawable());
        //背景半透明
        SetPopuBgAlpha.set(0.5f, context);//设置透明度
        /**设置pop消失回调函数*/
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //pop消失的响应事件
                SetPopuBgAlpha.set(1.0f, context);
                pw.dismiss();
            }
        });

        Button btnDelete = (Button)contentView.findViewById(R.id.btn_delete);
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除对应的银行卡
                String token = ConfigUtils.getAccess_token();
                // Only the card id and the token are sent; the phone number is not part of the
                // delete request.
                FormBody body = new FormBody.Builder()
                        .add("cardId",card_id)
                        .add("access_token", token)
                        .build();
                HttpClient.post(NetUrlUtils.setUrl("/User/delBankCard.html"),body,new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        MLogUtils.e(Tag, "DELETEBANKCARD success:" + response.toString());
                        try {
                            JSONObject json = new JSONObject(response);
                            // org.json getString turns a numeric code into its text, so both 2000
                            // and "2000" match below.
                            String service_code = json.getString("service_code");
                            if("2000".equals(service_code)){
                                // The card is found by id, not by position, so a reload between
                                // opening the sheet and the reply does not remove the wrong row.
                                // If the card is gone, nothing is removed.
                                for (int i = 0; i < data.size(); i++) {
                                    if (card_id.equals(data.get(i).getCardId())) {
                                        data.remove(i);
                                        break;
                                    }
                                }
                                adpater.notifyDataSetChanged();
                                SetPopuBgAlpha.set(1.0f,context);
                                pw.dismiss();
                            }else if("1002".equals(service_code)){
                                ToastUtils.tip("操作失败");
                                SetPopuBgAlpha.set(1.0f,context);
                                pw.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // Cancel restores alpha and dismisses; no request is sent.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1.0f,context);
                pw.dismiss();//隐藏popupwindow
            }
        });
        // 设置好参数之后再显示
        pw.showAtLocation(addBankCardLv,
                Gravity.BOTTOM, 0, 0);
    }
}
