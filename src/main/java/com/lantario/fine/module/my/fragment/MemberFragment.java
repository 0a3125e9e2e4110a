/*
 * Drives the "我的" (mine) tab of the app, a member profile page whose content depends on whether
 * the user is signed in. onCreateView binds the views, registers for events, builds the avatar
 * image options and calls initEvent. initEvent runs again on every onResume and on a login
 * LoginEvent. When signed out, initEvent points every entry at a login prompt popup. When signed
 * in, it reads the book switch from the local WordIndex table, requests the user profile over HTTP
 * and wires each entry to its screen. The profile response fills the views, stores many values
 * through ConfigUtils, and keeps avatar, balance and partner text in fields for later clicks. A
 * logout LoginEvent resets the views to their signed-out texts.
 */
package com.lantario.fine.module.my.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.event.LoginEvent;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.activity.LifePayActivity;
import com.lantario.fine.module.home.entity.WordIndex;
import com.lantario.fine.module.my.activity.BodyAuthenticationActivity;
import com.lantario.fine.module.my.activity.NameApplyActivity0;
import com.lantario.fine.module.my.entity.UserInfo;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.circleimageview.CircleImageView;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.utils.DbUtils;
import com.lantario.fine.utils.ImageLoadUtils;
import com.lantario.fine.utils.MLogUtils;

import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Description:我的
 */
public class MemberFragment extends Fragment {
    private static final String Tag = MemberFragment.class.getSimpleName();
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.iv_mine_head)
    CircleImageView ivMineHead;
    @Bind(R.id.tv_mine_name)
    TextView tvMineName;
    @Bind(R.id.tv_mine_phone)
    TextView tvMinePhone;
    @Bind(R.id.mine_head_info)
    LinearLayout mineHeadInfo;
    @Bind(R.id.mine_head_view)
    LinearLayout mineHeadView;
    @Bind(R.id.layout_view)
    LinearLayout layoutView;
    @Bind(R.id.tv_mine_pocket)
    TextView tvMinePocket;
    @Bind(R.id.tv_mine_money)
    TextView tvMineMoney;
    @Bind(R.id.mine_pocket)
    LinearLayout minePocket;
    @Bind(R.id.tv_bank_card_note)
    TextView tvBankCardNote;
    @Bind(R.id.mine_bankcard)
    LinearLayout mineBankcard;
    @Bind(R.id.tv_award)
    LinearLayout tvAward;
    @Bind(R.id.divide_line)
    View divideLine;
    @Bind(R.id.card_coupons_Num)
    TextView cardCouponsNum;
    @Bind(R.id.card_coupons)
    LinearLayout cardCoupons;
    @Bind(R.id.tv_setting)
    LinearLayout tvSetting;
    @Bind(R.id.tv_mine_organizationName)
    TextView tvMineOrganizationName;
    @Bind(R.id.mine_organization)
    LinearLayout mineOrganization;
    @Bind(R.id.book_view)
    LinearLayout bookView;
    @Bind(R.id.book_line)
    View bookLine;
    @Bind(R.id.go_name_apply_view)
    LinearLayout goNameApplyView;
    @Bind(R.id.apply_note_tv)
    TextView applyNoteTv;
    @Bind(R.id.go_body_apply_view)
    LinearLayout goBodyApplyView;
    @Bind(R.id.auth_body_success_tag_iv)
    ImageView authBodySuccessTagIv;
    @Bind(R.id.body_apply_note_tv)
    TextView bodyApplyNoteTv;
    /**
     * The hosting activity, taken from getActivity() in onCreateView. It is used as the Context
     * for popups, the image loader and every screen launch.
     */
    private Activity context;
    private DisplayImageOptions options;
    /**
     * Identity verification state from the profile response. The values 0 to 3 select the
     * authentication row's texts in getUserInfos.
     */
    private int identity_type;
    /**
     * Set by ifBookIsShow from the stored switch data and passed as the "url" extra when the book
     * row is clicked. It stays null if no switch data has been parsed.
     */
    private String book_url;
    private ImageLoadUtils imageUtils;
    /**
     * Avatar address from the last profile response. It is used both to load ivMineHead and as the
     * argument when the head area is clicked.
     */
    private String member_avatar;
    /**
     * Partner description from the profile response. showOrganizationPopuWindow converts it with
     * ToDBC, so it must be set before the organization row can be clicked. That row only becomes
     * visible after a response arrives.
     */
    String partner_info;
    /**
     * Starts as "", so a wallet click before any profile response passes an empty amount to the
     * pocket screen.
     */
    String member_valid_amount = "";

    /**
     * Created with the no-argument constructor, so its messages run on the looper of the thread
     * that created the fragment. The message object carries the member_type string from
     * getUserInfos.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String memberType = (String) msg.obj;
            // Member type "3" shows the invite award row and its divider together. Any other
            // string hides both.
            if (memberType.equals("3")) {
                tvAward.setVisibility(View.VISIBLE);
                divideLine.setVisibility(View.VISIBLE);
            } else {
                tvAward.setVisibility(View.GONE);
                divideLine.setVisibility(View.GONE);
            }
        }
    };

    //判断账本的开关
    private void ifBookIsShow() {
        // Only the last stored WordIndex row is read. Its content is a JSON string.
        List<WordIndex> indices = DbUtils.get().findAll(WordIndex.class);
        WordIndex wordIndex = indices.get(indices.size() - 1);
        String content = wordIndex.getContent();
        try {
            JSONObject jsonObject = new JSONObject(content);
            String code = jsonObject.getString("service_code");
            // The switches are applied only when service_code is "2000". For any other code,
            // book_url and visibility keep their previous values.
            if ("2000".equals(code)) {
                JSONObject object = jsonObject.getJSONObject("service_extra");
                JSONObject switchObj = object.getJSONObject("switch");
                String book = switchObj.getString("book");
                //我的账本URL
                book_url = switchObj.getString("book_url");
                // Only "1" shows and "0" hides the book row and its line. Any other value leaves
                // them as they were.
                if ("1".equals(book)) {
                    bookLine.setVisibility(View.VISIBLE);
                    bookView.setVisibility(View.VISIBLE);
                } else if ("0".equals(book)) {
                    bookLine.setVisibility(View.GONE);
                    bookView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Login prompt used by every entry while signed out. It reuses the exit_layout popup,
     * replacing its message and confirm-button text. Confirm opens the login screen through
     * UIHelper.showLogActivity. Both buttons restore the window alpha before dismissing.
     */
    private void showDialog() {
        // 用一个PopuWindow弹出一个对话框
        // 加载布局文件
        View contentView = LayoutInflater.from(context).inflate(R.layout.exit_layout, null);
        final PopupWindow pw = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button cancel_pay = (Button) contentView.findViewById(R.id.cancel_pay);
        Button sure_pay = (Button) contentView.findViewById(R.id.sure_pay);
        TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);
        tv1.setText("您还没有登录，请先登录");
        sure_pay.setText("去登录");
        pw.setFocusable(true);
        pw.setTouchable(true);
        // A non-null background drawable lets the outside-touch setting below dismiss the popup on
        // a tap outside it.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        // Dims the activity to half opacity while the popup shows. Every way of closing it sets
        // the alpha back to 1.
        SetPopuBgAlpha.set(0.5f, context);
        // Runs on any dismissal, including an outside tap or the back key. This is the only path
        // that restores the alpha when neither button was pressed.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });

        cancel_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        sure_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showLogActivity(context);
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        // textHeadTitle serves only to supply a window token. The popup is centred on the screen
        // with zero offsets.
        pw.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);
    }

    /**
     * 将字符全角转换为半角
     */
    public String ToDBC(String input) {
        // Converts full-width characters to their ASCII forms, working on a copy of the char
        // array. For example, 'Ａ' (65313) minus 65248 gives 65 ('A').
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the full-width ideographic space; it has no counterpart in the shifted
            // range, so it is mapped to an ordinary space separately.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // The range 65281 to 65374 covers the full-width forms of '!' to '~'. Subtracting
            // 65248 lands each on 33 to 126. Characters outside the range pass through unchanged.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * Posts the stored access token and phone number to /User/userInfo.html. Every view and stored
     * setting is updated only from inside the success callback.
     */
    public void getUserInfos() {
        String access_token = ConfigUtils.getAccess_token();
        String user_phonenum = ConfigUtils.getUser_phonenum();
        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .add("phone", user_phonenum)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/User/userInfo.html"), formBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, final IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // After onDestroyView, ButterKnife.unbind nulls the view fields, so a response
                // arriving late stops here instead of touching released views.
                if (tvMinePhone == null) {
                    return;
                }
                MLogUtils.e(Tag, "USERINFO success:" + response.toString());
                // Both an HTTP status of 200 and a service_code of 2000 inside the JSON body are
                // required. Otherwise the page is left as it was.
                if (statusCode == 200) {
                    Gson gson = new Gson();
                    UserInfo userInfo = gson.fromJson(response, UserInfo.class);
                    int service_code = userInfo.getService_code();
                    if (service_code == 2000) {
                        userInfo.getService_total();
                        UserInfo.ServiceExtraBean service_extra = userInfo.getService_extra();

                        identity_type = service_extra.getIdentity_type();
                        ConfigUtils.setIdentity_type(identity_type);
                        // The four verification states: 0 offers "去认证" (go verify), 1 hides the
                        // button while under review, 2 offers "重新认证" (re-verify) after a failure,
                        // and 3 hides the button and shows the success tag. Any other value
                        // changes nothing.
                        if (identity_type == 0) {
                            goBodyApplyView.setVisibility(View.VISIBLE);
                            bodyApplyNoteTv.setText("去认证");
                            authBodySuccessTagIv.setVisibility(View.GONE);
                        } else if (identity_type == 1) {
                            goBodyApplyView.setVisibility(View.GONE);
                            applyNoteTv.setText("身份认证正在审核中...");
                            authBodySuccessTagIv.setVisibility(View.GONE);
                        } else if (identity_type == 2) {
                            goBodyApplyView.setVisibility(View.VISIBLE);
                            bodyApplyNoteTv.setText("重新认证");
                            applyNoteTv.setText("身份认证失败");
                            authBodySuccessTagIv.setVisibility(View.GONE);
                        } else if (identity_type == 3) {
                            goBodyApplyView.setVisibility(View.GONE);
                            applyNoteTv.setText("身份认证审核通过");
                            authBodySuccessTagIv.setVisibility(View.VISIBLE);
                        }

                        int card = service_extra.getCard();
                        int realname = service_extra.getRealname();

                        int have_room = service_extra.getHave_room();
                        // Only 1 counts as having a recorded house; every other value records the
                        // opposite.
                        if (1 == have_room) {
                            ConfigUtils.setRecordHouse();
                        } else {
                            ConfigUtils.setHasNotRecordHouse();
                        }
                        partner_info = service_extra.getPartner_info();
                        ConfigUtils.setPartner_id(service_extra.getPartner_id());
                        String partner_name = service_extra.getPartner_name();
                        ConfigUtils.setPartner_name(partner_name);
                        ConfigUtils.setPartner_manage_status(service_extra.getPartner_manage_status());
                        // The organization row appears only when a partner name is present. An
                        // empty or null name hides it.
                        if (!TextUtils.isEmpty(partner_name)) {
                            mineOrganization.setVisibility(View.VISIBLE);
                            tvMineOrganizationName.setText(partner_name);
                        } else {
                            mineOrganization.setVisibility(View.GONE);
                        }
                        UserInfo.ServiceExtraBean.UserBean user = service_extra.getUser();
                        member_avatar = user.getMember_avatar();
                        String inviteCode = "" + user.getMember_invite_code();
                        String member_name = user.getMember_name();
                        String member_phone = user.getMember_phone();
                        String member_real_name = user.getMember_real_name();
                        final String member_type = user.getMember_type();

                        // The Runnable runs on mHandler's looper and then queues a Message
                        // carrying member_type. handleMessage applies it afterwards, so the award
                        // row toggles one message later than the other views.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.obj = member_type;
                                mHandler.sendMessage(message);
                            }
                        });

                        member_valid_amount = user.getMember_valid_amount();
                        ConfigUtils.setMember_invite_code(inviteCode);

                        // 银行卡是否绑定
                        if (card == 0) {
                            tvBankCardNote.setVisibility(View.VISIBLE);
                            tvBankCardNote.setText("还未绑定银行卡");
                            ConfigUtils.setHasNotBandCard();
                        } else if (card == 1) {
                            tvBankCardNote.setVisibility(View.GONE);
                            ConfigUtils.setHasBandCard();
                        }
                        // For realname 1 the name text depends on member_name. With an empty
                        // member_name only "已实名保护" (real-name protected) is shown. Otherwise
                        // member_real_name is prefixed to it.
                        if (realname == 0) {
                            tvMineName.setText("亲，您还没有实名认证");
                            goNameApplyView.setVisibility(View.VISIBLE);
                            ConfigUtils.setHasNotShiMingRenZheng();
                        } else if (realname == 1) {
                            ConfigUtils.setShiMingRenZheng();
                            if (member_name.equals("")) {
                                tvMineName.setText("已实名保护");
                                goNameApplyView.setVisibility(View.GONE);
                            } else {
                                tvMineName.setText(member_real_name + "   " + "已实名保护");
                                goNameApplyView.setVisibility(View.GONE);
                            }
                        }
                        tvMinePhone.setText(member_phone);
                        tvMineMoney.setText(member_valid_amount + "");

                        // Loads the avatar with the options built in onCreateView. imageUtils is
                        // assigned in initEvent before this request is sent.
                        imageUtils.loadImageZiDingYiImaaeView(ivMineHead, member_avatar, options); //显示用户头像
                        //全局设置用户手机号、用户名、真实姓名
                        ConfigUtils.setUser_phonenum(member_phone);
                        ConfigUtils.setUser_name(member_name);
                        ConfigUtils.setUser_real_name(member_real_name);
                        //优惠卡券
                        List card_channel = service_extra.getCard_channel();
                        // The coupon count is the size of the card_channel list. For example, a
                        // list of 3 shows "3张", and a missing list shows "0张".
                        if (card_channel != null) {
                            int card_channel_num = card_channel.size();
                            cardCouponsNum.setText(card_channel_num + "张");
                        } else {
                            cardCouponsNum.setText("0张");
                        }

                    }
                }
            }
        });
    }

    /**
     * Replaces the click listener on each entry every time it runs, so the latest sign-in state
     * decides what a click does. It is called from onCreateView, onResume and a login event.
     */
    void initEvent() {
        // The signed-out branch sends every listed entry to showDialog and resets the head image
        // and conditional rows. It sends no network request.
        if (ConfigUtils.hasNotSignin()) {
            minePocket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
            mineHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
            cardCoupons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
            mineBankcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
            tvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
            tvAward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });

            bookView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog();
                }
            });
            goBodyApplyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog();
                }
            });
            goNameApplyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog();
                }
            });
            // Resets signed-in leftovers: the default head image, and the organization, award,
            // divider and success-tag views hidden.
            ivMineHead.setImageResource(R.drawable.mine_head_icon);
            mineOrganization.setVisibility(View.GONE);
            tvAward.setVisibility(View.GONE);
            divideLine.setVisibility(View.GONE);
            authBodySuccessTagIv.setVisibility(View.GONE);
        } else {
            //判断是否显示我的账本
            ifBookIsShow();
            // The image loader must be initialised before getUserInfos, because the response
            // callback uses it to load the avatar.
            imageUtils = ImageLoadUtils.INSTANCE;
            imageUtils.init(context);
            getUserInfos();
            minePocket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the balance from the last profile response. Before any response this
                    // is the initial empty string.
                    UIHelper.showMyPocketActivity(context, member_valid_amount); //传递账户金额
                }
            });
            mineHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showHeadImageActivity(context, member_avatar);
                }
            });
            cardCoupons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showCardCouponsActivity(context);
                }
            });
            mineBankcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showBankCardActivity(context);
                }
            });
            tvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showSettingActivity(context);
                }
            });
            tvAward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showInviteAwardActivity(context);
                }
            });

            mineOrganization.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOrganizationPopuWindow();
                }
            });

            bookView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //我的账本
                    Intent mIntent = new Intent(context, LifePayActivity.class);
                    // book_url comes from ifBookIsShow, which runs earlier in this branch.
                    mIntent.putExtra("url", book_url);
                    context.startActivity(mIntent);
                }
            });

            goBodyApplyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BodyAuthenticationActivity.class);
                    context.startActivity(intent);
                }
            });

            goNameApplyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, NameApplyActivity0.class);
                    context.startActivity(intent);
                }
            });

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views must be bound before textHeadTitle is used and before initEvent
        // reads any field.
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        MLogUtils.e(Tag, "onCreateView");
        ButterKnife.bind(this, view);
        // Registration here is matched by the unregister in onDestroyView, so LoginEvent reaches
        // this fragment only while its views exist.
        EventBusUtil.register(this);
        context = getActivity();
        textHeadTitle.setText("我的");
        // Caches avatars in memory and on disk. The default head icon is shown while loading, for
        // an empty address and on failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.mine_head_icon)
                .showImageForEmptyUri(R.drawable.mine_head_icon)
                .showImageOnFail(R.drawable.mine_head_icon)
                .build();// 构建完成
        // This runs once at creation. The first onResume calls initEvent again, so on first
        // display the profile is requested twice.
        initEvent();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        // Views are unbound and event delivery stopped together. The null check in the profile
        // callback depends on this unbind.
        super.onDestroyView();
        MLogUtils.e(Tag, "onDestroyView");
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Subscribe
    public void onEvent(LoginEvent loginEvent) {
        Log.d(Tag, "onEvent() called with: event = [" + loginEvent + "]");
        if (loginEvent.login) {
            MLogUtils.e(Tag, "处于登录状态中。。。。。");
            initEvent();
        } else {
            MLogUtils.e(Tag, "处于非登录状态中。。。。。");
            tvMinePhone.setText("还未登录");
            tvMineMoney.setText("0.00");
            tvBankCardNote.setText("还未绑定银行卡");
            goBodyApplyView.setVisibility(View.VISIBLE);
            applyNoteTv.setText("未进行身份认证");
            bodyApplyNoteTv.setText("去认证");
            tvMineName.setText("亲，您还没有实名认证");
            goNameApplyView.setVisibility(View.VISIBLE);
            // This second assignment overrides the one two lines above, so "还未填写姓名" (name not yet
            // filled in) is the text that remains.
            tvMineName.setText("还未填写姓名");
            cardCouponsNum.setText(" ");
            mineOrganization.setVisibility(View.GONE);
            tvAward.setVisibility(View.GONE);
            divideLine.setVisibility(View.GONE);
            bookView.setVisibility(View.GONE);
            bookLine.setVisibility(View.GONE);
            // Records the sign-out through ConfigUtils. Click listeners are switched to the login
            // prompt only when initEvent next runs, for example on the next onResume.
            ConfigUtils.setIsSignOut();
            authBodySuccessTagIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MLogUtils.e(Tag, "onResume");
        initEvent();
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "我的");
        map.put("value", "查看");
        // Reports a "myView" analytics event to Umeng, with key "我的" (mine) and value "查看" (view).
        MobclickAgent.onEvent(getActivity(), "myView", map);
    }

    /**
     * Shows partner_info in a centred popup over a dimmed background. The cancel button and any
     * outside tap close it. Both paths restore the window alpha.
     */
    public void showOrganizationPopuWindow() {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.village_note, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        SetPopuBgAlpha.set(0.5f, context);
        TextView tip_text = (TextView) contentView.findViewById(R.id.tip_text);
        // Full-width punctuation and letters in the partner text are converted to half-width
        // before display.
        tip_text.setText(ToDBC(partner_info));
        Button cancel_pay = (Button) contentView.findViewById(R.id.cancel_pay);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                SetPopuBgAlpha.set(1f, context);
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        cancel_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                SetPopuBgAlpha.set(1f, context);
            }
        });

        // mineOrganization is the anchor, the row that was clicked. It is used only for its window
        // token; the popup is centred with no offset.
        popupWindow.showAtLocation(mineOrganization, Gravity.CENTER, 0, 0);
    }
}
