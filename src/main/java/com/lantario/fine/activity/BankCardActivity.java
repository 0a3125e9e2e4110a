/*
 * Lists the user's bank cards fetched from the server and deletes one after a long press and a
 * confirm. A footer row either opens the add-card screen or, when
 * ConfigUtils.hasNotShiMingRenZheng is true, first prompts for NameApplyActivity. The data list is
 * the one shared state: onCreate creates it before initView hands it to the adapter,
 * getUserBankListInfos appends to it, the delete reply removes from it, and onNewIntent empties it
 * before reloading. Each of these changes is followed by notifyDataSetChanged. Every popup dims
 * the window to 0.5 alpha through SetPopuBgAlpha, and its dismiss listener puts it back to 1.
 */
package com.lantario.fine.activity;

import android.app.Activity;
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
import com.lantario.fine.R;
import com.lantario.fine.adapter.BankCardAddAdpater;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.BankCardInfos;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.ToastUtils;
import com.lantario.fine.utils.TokenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardActivity extends BaseFragmentActivity{
    private static final String Tag = BankCardActivity.class.getSimpleName();
    /**
     * The three bound views are filled by ButterKnife.bind in onCreate and are null before it
     * runs.
     */
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.add_bank_card_lv)
    ListView addBankCardLv;
    /**
     * Wraps the same list object as data, so data is changed in place and never reassigned after
     * initView.
     */
    BankCardAddAdpater adpater;
    /**
     * Set to this in onCreate ahead of initView, which builds the adapter and the footer with it.
     */
    Activity context;

    /**
     * Footer row below the cards, so its list position equals data.size(), which the long-press
     * check relies on.
     */
    private LinearLayout emptyview;
    private List<BankCardInfos> data;
    BankCardInfos info;

    /**
     * Centered prompt that shows dialogMessage with a confirm button labelled btnText. Confirming
     * opens NameApplyActivity. The screen dims to 0.5 alpha while the prompt is up, and every way
     * of closing it brings the alpha back to 1.
     */
    private void showDialog(String dialogMessage, String btnText) {
        View contentView= LayoutInflater.from(context).inflate(R.layout.exit_layout,null);
        final PopupWindow pw = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button cancelBtn = (Button) contentView.findViewById(R.id.cancel_pay);
        Button sureBtn = (Button) contentView.findViewById(R.id.sure_pay);
       TextView tv1= (TextView) contentView.findViewById(R.id.tv1);
        tv1.setText(dialogMessage);
        sureBtn.setText(btnText);
        pw.setFocusable(true);
        pw.setTouchable(true);
        // An empty background lets outside touches and the back key close the popup, which older
        // platform versions do only when a background is set.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        SetPopuBgAlpha.set(0.5f, context);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // Closing here goes through the dismiss listener, which is what restores the alpha
             // for this button.
             Intent intent=new Intent(context,NameApplyActivity.class);
                context.startActivity(intent);
                pw.dismiss();

            }
        });
        // textHeadTitle only supplies the window to attach to; Gravity.CENTER with zero offsets
        // places the prompt in the middle of the screen.
        pw.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);
    }

    /**
     * Bottom sheet offering to delete the card at index, which must be below data.size();
     * onCreate's listener checks this. Delete posts the card id with the access token. A
     * service_code of 2000 removes that card locally and closes the sheet, and 1002 shows a toast
     * and closes it. Any other code, a network failure or an unparsable reply leaves the sheet
     * open and the list as it was.
     */
    private void showPopupWindow(final int  index) {
        // Taken now, while index still points at this card; data.get throws
        // IndexOutOfBoundsException for an index out of range.
        final BankCardInfos card = data.get(index);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view=layoutInflater.inflate(R.layout.delete_bank_card,null,false);
        final PopupWindow pw = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                .LayoutParams.WRAP_CONTENT,
                true);
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        // Same reason as the BitmapDrawable in showDialog: outside touches dismiss the sheet only
        // when a background is present.
        pw.setBackgroundDrawable(new ColorDrawable());
        SetPopuBgAlpha.set(0.5f,context);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });

        Button btn_delete= (Button) view.findViewById(R.id.btn_delete);
        Button btn_cancel= (Button) view.findViewById(R.id.btn_cancel);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card was taken when the sheet opened, so later list changes do not shift it.
                String cardId = card.getCardId();
                String access_token = ConfigUtils.getAccess_token();
                final FormBody body=new FormBody.Builder()
                        .add("cardId",cardId)
                        .add("access_token",access_token)
                        .build();
                HttpClient.post(NetUrlUtils.DELETEBANKCARD, body,new HttpResponseHandler(){
                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        MLogUtils.e(Tag,"DELETEBANKCARD success:"+response.toString());
                        try {
                            // getString throws JSONException when service_code is absent; the
                            // catch below only prints it, and the sheet stays shown.
                            JSONObject jsonObject=new JSONObject(response);
                            String service_code = jsonObject.getString("service_code");
                            if ("2000".equals(service_code)){
                                // Removed by its id, wherever it now sits, also after a reload.
                                for (int i = 0; i < data.size(); i++) {
                                    if (card.getCardId().equals(data.get(i).getCardId())) {
                                        data.remove(i);
                                        break;
                                    }
                                }
                                adpater.notifyDataSetChanged();
                                // Alpha is set here and again by the dismiss listener; both set 1,
                                // so the repeat has no effect.
                                SetPopuBgAlpha.set(1f, context);
                                pw.dismiss();
                            } else if ("1002".equals(service_code)){
                                ToastUtils.tip("操作失败");
                                SetPopuBgAlpha.set(1f, context);
                                pw.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        // Full width and wrapped height, anchored to the bottom of the window that addBankCardLv
        // belongs to.
        pw.showAtLocation(addBankCardLv, Gravity.BOTTOM,0,0);
    }


    /**
     * getUserBankListInfos only appends, so data is emptied and the list redrawn first; without
     * that, the reload would list every card twice. setIntent makes later getIntent calls return
     * this intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent!=null) {

            setIntent(intent);
            data.clear();
            adpater.notifyDataSetChanged();
            getUserBankListInfos();

        }
    }


    /**
     * Posts the access token and phone number. When the reply has service_code 2000 and a non-zero
     * service_total, it appends one BankCardInfos per entry of service_list, then redraws once. It
     * never clears data, so callers must start from an empty list. With service_total 0, nothing
     * is added and the list is not redrawn.
     */
    public void getUserBankListInfos() {
        String user_phonenum = ConfigUtils.getUser_phonenum();
        String access_token = ConfigUtils.getAccess_token();
        FormBody body=new FormBody.Builder()
                .add("access_token",access_token)
                .add("phone",user_phonenum)
                .build();
        HttpClient.post(NetUrlUtils.USERBANKLIST, body,new HttpResponseHandler(){
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e(Tag,"USERBANKLIST success:"+response.toString());
                try {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
                    // getInteger returns null for an absent field, and comparing that null with
                    // 2000 unboxes it and throws NullPointerException; the catch-all below
                    // swallows it and leaves the list unchanged.
                    Integer service_code =jsonObject.getInteger("service_code");
                    if (service_code==2000){
                        Integer service_total =jsonObject.getInteger("service_total");
                        if (service_total!=0){
                            JSONArray service_list = jsonObject.getJSONArray("service_list");
                            for (int i=0;i<service_list.size();i++){
                                com.alibaba.fastjson.JSONObject infos = service_list.getJSONObject(i);
                                String card_id = infos.getString("card_id");
                                String card_type = infos.getString("card_type");
                                String member_id = infos.getString("member_id");
                                String card_num = infos.getString("card_num");
                                String cardName = infos.getString("card_name");
                                String bankColor = infos.getString("bank_color");
                                String cardShort = infos.getString("card_short");
                                // Two keys map to setters with other names: card_num goes to
                                // setBankcardLastNum and member_id goes to setBankcardOwner.
                                BankCardInfos infos1=new BankCardInfos();
                                infos1.setCardId(card_id);
                                infos1.setBankcardLastNum(card_num);
                                infos1.setBankcardOwner(member_id);
                                infos1.setBankcardType(card_type);
                                infos1.setCardName(cardName);
                                infos1.setCard_short(cardShort);
                                infos1.setBank_color(bankColor);
                                data.add(infos1);
                            }
                            // One redraw after all entries are added, rather than one per card.
                            adpater.notifyDataSetChanged();

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }



    /**
     * Needs the bound views, context and data from onCreate. The footer is added before
     * setAdapter, the order that older platform versions require for addFooterView.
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
        adpater = new BankCardAddAdpater(context, data);
        emptyview = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.add_bank_lv_empty_item,null);
        addBankCardLv.addFooterView(emptyview);
        addBankCardLv.setAdapter(adpater);
        LinearLayout empty_view= (LinearLayout) emptyview.findViewById(R.id.add_bank_empty_view);
        // A true result from hasNotShiMingRenZheng shows the prompt that leads to
        // NameApplyActivity; otherwise UIHelper opens the add-card screen.
        empty_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean b = ConfigUtils.hasNotShiMingRenZheng();
                if (b){//判断是否已经实名认证
                    showDialog("您还没有实名认证，请先实名认证","去实名");
                }else {
                    UIHelper.showAddBankCardActivity(context);
                }
            }
        });
    }


    /**
     * Order matters: views are bound before initView touches them, context and data exist before
     * initView passes them to the adapter, and the first load runs last, once the adapter can be
     * notified.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        ButterKnife.bind(this);
        TokenUtils.judgeIfAccesstokenIsAvailable();
        context=this;
        data = new ArrayList<>();
        initView();

        addBankCardLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // the footer row is not a card and has nothing to delete
                if (position < data.size()) {
                    showPopupWindow(position);
                }
                return false;
            }
        });
        // First fill of the list; data is empty here, so appending gives exactly the server's
        // cards.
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

}
