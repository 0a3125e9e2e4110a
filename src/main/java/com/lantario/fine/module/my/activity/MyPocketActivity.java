/*
 * Shows the user's wallet: a balance, a withdraw button and a two-page pager of income and
 * outgoings records kept in step with a radio group. onCreate binds views, registers on the event
 * bus, requests user info and builds the UI, and onResume requests user info again. The user-info
 * response fills in the balance, caches the wallet figures later handed to the withdrawal screen
 * and stores the real-name and bank-card flags in ConfigUtils. The withdraw button reads those
 * flags and opens either the withdrawal screen or a dimming popup that leads to the missing setup
 * step.
 */
package com.lantario.fine.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.my.entity.UserInfo;
import com.lantario.fine.module.my.fragment.MyIncomeFragment;
import com.lantario.fine.module.my.fragment.MyOutgoingsFragment;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.utils.MLogUtils;

import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

public class MyPocketActivity extends BaseFragmentActivity {
    @Bind(R.id.mine_pager)
    ViewPager pager;
    /**
     * Set to this in onCreate before initView runs; the listeners and the popup use it as their
     * Context.
     */
    Activity context;
    /**
     * Pages in display order, with index 0 for income and index 1 for outgoings; the adapter and
     * the radio-group mapping both depend on this order.
     */
    private List<Fragment> fragments;

    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btn_get_cash)
    Button btnGetCash;
    @Bind(R.id.tv_mine_money)
    TextView tvMineMoney;
    @Bind(R.id.collectRecord)
    RadioButton collectRecord;
    @Bind(R.id.payRecord)
    RadioButton payRecord;
    @Bind(R.id.RgRecord)
    RadioGroup RgRecord;
  
    /**
     * This balance string and the wallet fields below stay null until a user-info response with
     * service_code 2000 arrives, so a withdrawal opened before then carries null extras.
     */
    String validmoney;
	private String lowest_cost;
	private String is_charge_fees;
	private String minimum_amount;
	private String rate;
	private String total_credit;
	@SuppressWarnings({"deprecation", "unchecked"})
    private void initView() {
        fragments = new ArrayList<Fragment>();
        fragments.add(new MyIncomeFragment());

        fragments.add(new MyOutgoingsFragment());


        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnGetCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Real-name status is checked before the bank card, so a user missing both is sent
            	// to real-name first. The withdrawal screen opens only when both flags report
            	// done, reading the values ConfigUtils last saved, for example from getUserInfos.
            	if(ConfigUtils.hasNotShiMingRenZheng()){
            		showDialog("为确保您的账户资金安全,请先\n实名绑卡","去实名");
            	}else if(ConfigUtils.hasNotBandCard()){
            		showDialog("您还没有绑定银行卡，请先绑定银行卡","去绑卡");
            	}else if(!ConfigUtils.hasNotShiMingRenZheng()&&!ConfigUtils.hasNotBandCard()){
                    Intent intent=new Intent(context, GetCashActivity.class);
                    intent.putExtra("validmoney",validmoney);
                    intent.putExtra("lowest_cost",lowest_cost);
                    intent.putExtra("is_charge_fees",is_charge_fees);
                    intent.putExtra("minimum_amount",minimum_amount);
                    intent.putExtra("rate",rate);
                    intent.putExtra("total_credit",total_credit);
                    startActivity(intent);
                }
            }
        });

        PocketAdapter adapter = new PocketAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Assumes the group's child at index i is the button for page i. Checking it fires
                // the group listener below, which asks the pager for the page it already shows.
                View button = RgRecord.getChildAt(position);
                RgRecord.check(button.getId());
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        RgRecord.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tapping a button moves the pager: collectRecord goes to page 0 and payRecord to
                // page 1, and any other id is ignored.
                switch (checkedId) {
                    case R.id.collectRecord:
                        pager.setCurrentItem(0);
                        break;
                    case R.id.payRecord:
                    	
                        pager.setCurrentItem(1);
                        break;
                }
            }
        });

    }

      /**
       * Modal prompt that sends the user to real-name or bank-card setup. btnText is the confirm
       * button label.
       */
      private void showDialog(String dialogMessage,String btnText) {
    	// Inflating with a null parent means the layout's root params are not applied, so the
    	// popup's size comes from the WRAP_CONTENT arguments.
    	final View dialogview = LayoutInflater.from(context).inflate(R.layout.exit_layout, null);
		final PopupWindow pw = new PopupWindow(dialogview, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		Button cancle = (Button) dialogview.findViewById(R.id.cancel_pay);
		Button sure = (Button) dialogview.findViewById(R.id.sure_pay);
		TextView msg = (TextView) dialogview.findViewById(R.id.tv1);
		msg.setText(dialogMessage);
		sure.setText(btnText);
		pw.setFocusable(true);
		pw.setTouchable(true);
		// A non-null background together with outside-touchable lets a tap outside the popup
		// dismiss it, which runs the dismiss listener and restores the window alpha.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setOutsideTouchable(true);
		// Dims the activity while the popup is shown; every close path sets the alpha back to 1.0.
		SetPopuBgAlpha.set(0.5f, context);
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				SetPopuBgAlpha.set(1.0f, context);
				pw.dismiss();
			}
		});
		
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SetPopuBgAlpha.set(1.0f, context);
				pw.dismiss();
			}
		});
		
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SetPopuBgAlpha.set(1.0f, context);
				pw.dismiss();
				// 判断是否实名认证,是否绑定银行卡
	            if(ConfigUtils.hasNotShiMingRenZheng()){
	            	Intent intent=new Intent(context,NameApplyActivity.class);
	            	intent.putExtra("from","1");
	            	intent.putExtra("validmoney",validmoney);
	                context.startActivity(intent);
	            }else if(ConfigUtils.hasNotBandCard()){
					UIHelper.showAddBankCardActivity(context);
	            }
			}
		});
		// textHeadTitle only supplies the window to attach to; Gravity.CENTER with zero offsets
		// centres the popup in that window.
		pw.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);
	}

	/**
     * 退现返回的余额
     */
    @Subscribe
    public void getMoneyFromGetCashActivity(Message msg) {
        if(msg.eventType==1) {
        }
    }


    /**
     * Serves pages straight from the fragments list, so the count and order follow initView: two
     * pages.
     */
    class PocketAdapter extends FragmentPagerAdapter {

        public PocketAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, whose lookups search this layout;
        // initView then relies on the bound fields and on context.
        setContentView(R.layout.activity_my_pocket);
        ButterKnife.bind(this);
        EventBusUtil.register(this);

        context = this;
        // The request starts before initView, and its callback only writes fields and views that
        // were already bound above.
        getUserInfos();
  
        textHeadTitle.setText("我的钱包");
        initView();
    }
    
    
    /**
     * Posts the stored access token and phone as a form to the user-info endpoint. On an HTTP 200
     * body whose service_code is 2000, it shows the balance, caches the wallet fields and saves
     * the card and real-name flags, the phone and the names into ConfigUtils. Any other status or
     * code changes nothing.
     */
    public void getUserInfos(){
		String access_token= ConfigUtils.getAccess_token();
		String phone=ConfigUtils.getUser_phonenum();
        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .add("phone", phone)
                .build();
        String url = NetUrlUtils.setUrl("/User/userInfo.html");
        HttpClient.post(url, body, new HttpResponseHandler() {

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                MLogUtils.e(TAG, "USERINFO success:" + content.toString());
                if (statusCode == 200 ) {
                    Gson gson = new Gson();
                	// Parsing sits outside the try, so only failures while reading the nested
                	// objects are caught below. Such a failure keeps whatever was assigned before
                	// it: if wallet is missing, for example, the balance is shown but the wallet
                	// fields keep their earlier values.
                	UserInfo info=gson.fromJson(content, UserInfo.class);
                	
                	int code=info.getService_code();
					try {
						if(code==2000){
							info.getService_total();
							UserInfo.ServiceExtraBean service_extra=info.getService_extra();
							int card=service_extra.getCard();
							int realname=service_extra.getRealname();
							UserInfo.ServiceExtraBean.UserBean user=service_extra.getUser();
							String member_name=user.getMember_name();
							String member_phone=user.getMember_phone();
							String member_real_name=user.getMember_real_name();
							
							validmoney=user.getMember_valid_amount();
		            		tvMineMoney.setText(validmoney);
							UserInfo.ServiceExtraBean.WalletBean wallet=service_extra.getWallet();
							lowest_cost=wallet.getLowest_cost();
							is_charge_fees=wallet.getIs_charge_fees();
							minimum_amount=wallet.getMinimum_amount();
							rate=wallet.getRate();
							total_credit=wallet.getTotal_credit();
							// Only 0 and 1 update a flag, and any other value leaves the saved
							// flag as it was; realname below works the same way.
							if(card==0){
								ConfigUtils.setHasNotBandCard();
							}else if(card==1){
								ConfigUtils.setHasBandCard();
							}
							if(realname==0){
								ConfigUtils.setHasNotShiMingRenZheng();
							}else if(realname==1){
								ConfigUtils.setShiMingRenZheng();
							}
							ConfigUtils.setUser_phonenum(member_phone);
							ConfigUtils.setUser_name(member_name);
							ConfigUtils.setUser_real_name(member_real_name);
							
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
                }
            }
        });
	}
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBusUtil.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a card bound or an identity verified elsewhere
        // shows up in the flags; on first start it follows the call already made in onCreate.
        getUserInfos();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", ConfigUtils.getUser_phonenum());
        map.put("do", "操作");
        // Reports an analytics view event tagged with the saved phone number.
        MobclickAgent.onEvent(this, "walletInVIEW", map);
    }

}
