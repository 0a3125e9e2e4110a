/*
 * Runs the property management screen. When signed out it shows only a sign-in prompt panel. When
 * signed in it shows a two-page pager of rented and vacant pages, kept in step with a radio group;
 * a dropdown of buildings filled by getAllStoreList; and per-status counts filled by getTitleCode.
 * The chosen building ID in selectStId is posted on the event bus with type 2000 and sent with the
 * count request. An event of type 1 sets mesge, which picks the page opened by the next onResume.
 * onCreateView binds views and registers for events before onActivityCreated and onResume each run
 * initData and then initView.
 */
package com.lantario.fine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lantario.fine.R;
import com.lantario.fine.activity.NameApplyActivity0;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.TotalHouseNumber;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.dialog.LoadingDialog;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowSignPopu;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;
import com.lantario.fine.utils.UiThreadExecutor;

import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房源管理
 */
public class SourceFragment extends Fragment {
    private static final String Tag = SourceFragment.class.getSimpleName();

    @Bind(R.id.right_btn)
    ImageView rightBtn;//右侧小三角形
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.iamge_addHouse)
    ImageView iamgeAddHouse;//添加房屋
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;//标题头
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.hasRent)
    RadioButton hasRent;//已租
    @Bind(R.id.noRent)
    RadioButton noRent;//空置
    @Bind(R.id.RgHouse)
    RadioGroup RgHouse;//租房RadioGroup
    @Bind(R.id.rl_noRegist)
    RelativeLayout rlNoRegist;//没有注册FragmentShow
    @Bind(R.id.btnBack2)
    Button btnBack2;//未登录顶部标题栏
    @Bind(R.id.textHeadTitle2)
    TextView textHeadTitle2;
    @Bind(R.id.rlHasRegist)
    RelativeLayout rlHasRegist;
    @Bind(R.id.regist)
    TextView regist;
    /**
     * Set in onActivityCreated before initData and initView run; popups, dialogs and intents all
     * use it.
     */
    private Activity context;
    /**
     * The pager's pages in fixed order: index 0 is HasRentFragment and index 1 is
     * BlankRentFragment. The page indexes in the radio-group and dropdown code depend on this
     * order.
     */
    private List<Fragment> fragments;
    private FragmentPagerAdapter viewPageAdapter;
    /**
     * Created lazily in the signed-in branch of initView. When showing, it is passed to
     * UiThreadExecutor.runTask with 500 on most response paths of both requests.
     */
    private LoadingDialog dialog;
    /**
     * Kept so that initView, which runs more than once, can remove the previous listener before
     * adding a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int pno = 1;
    private String total;
    private String room_status;
    /**
     * Set from each successful store-list response. When it is zero, tapping rightBtn shows a "no
     * buildings" title instead of opening the dropdown.
     */
    private int service_total;
    /**
     * "0" selects all buildings. onResume sets it to null, and getTitleCode turns null back into
     * "0" before sending it.
     */
    private String selectStId = "0";


    /**
     * 2 makes the next onResume open page 1 (vacant); any other value opens page 0. It is reset to
     * 0 in onPause, onStop, onDestroyView, onDestroy and at the end of onResume.
     */
    private int mesge;
    private boolean isLoadAll;

    /**
     * Parallel lists with one entry per building at the same index. listnames feeds the dropdown
     * and listids gives the ID for the chosen row. Both are cleared and refilled on each
     * store-list response.
     */
    private ArrayList<String> listnames = new ArrayList<>();
    private ArrayList<String> listids = new ArrayList<>();



    /**
     * When signed in, checks the access token and starts the building-list request. In every case
     * it rebuilds the page list with fresh fragment instances.
     */
    private void initData() {
        //访问数据
        if (!ConfigUtils.hasNotSignin()) {
                TokenUtils.judgeIfAccesstokenIsAvailable();//已经登录，要判断Accesstoken是否可用
                getAllStoreList();
        }

        // NewsAdapter reads this field on each call, so replacing the list takes effect from its
        // next getItem or getCount.
        fragments = new ArrayList<>();
        Fragment hashRent = new HasRentFragment();
        fragments.add(hashRent);
        Fragment noRent = new BlankRentFragment();
        fragments.add(noRent);
    }

    private void initView() {
        if (ConfigUtils.hasNotSignin()){//未登录
            // A dialog left showing by an earlier signed-in run is handed off here, so it does not
            // stay over the sign-in panel.
            if (dialog!=null && dialog.isShowing()){
                UiThreadExecutor.runTask(dialog,500);
            }
            rlNoRegist.setVisibility(View.VISIBLE);
            textHeadTitle2.setText("房源");
            //没有注册点击事件
            regist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ShowSignPopu(context).showSignInDialog("您是否确认去登录？");//提示未登陆
                }
            });
            btnBack2.setVisibility(View.GONE);
    }else {//已登录
            // The dialog is reused across calls and shown only if it is not already up, so
            // repeated initView calls do not stack dialogs.
            if (dialog == null){
                dialog = new LoadingDialog(getActivity());
            }
            if (!dialog.isShowing()){
                dialog.show();
            }
            // When AppUtils.netNull() is true, the dialog is handed off right away instead of
            // waiting for a response handler to do it.
            if (AppUtils.netNull()) {
                UiThreadExecutor.runTask(dialog, 500);
            }

            TokenUtils.judgeIfAccesstokenIsAvailable();//已经登录，要判断Accesstoken是否可用
            rlNoRegist.setVisibility(View.GONE);
            rlHasRegist.setVisibility(View.VISIBLE);
            // A new adapter is built on each call. It uses the child fragment manager, so the
            // pages are nested inside this fragment.
            viewPageAdapter = new NewsAdapter(getChildFragmentManager());
            pager.setAdapter(viewPageAdapter);
            if (mesge == 2){
                pager.setCurrentItem(1);
            }else {
                pager.setCurrentItem(0);
            }
            // Without this removal, each initView call from onActivityCreated and onResume would
            // add one more page listener.
            if (pageChangeListener != null) {
                pager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Assumes the radio group's children are in page order: child 0 for page 0 and
                    // child 1 for page 1. A child placed before them would check the wrong button.
                    View v = RgHouse.getChildAt(position);
                    RgHouse.check(v.getId());
                }
                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            pager.addOnPageChangeListener(pageChangeListener);
            // Page selection calls check(), which fires this listener. It then asks for the page
            // that is already current, so the two listeners settle rather than loop.
            RgHouse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {//radioGroup点击的监听事件
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.hasRent:
                            pager.setCurrentItem(0);
                            break;
                        case R.id.noRent:
                            pager.setCurrentItem(1);
                            break;
                        default:
                            break;
                    }
                }
            });
            iamgeAddHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding a house requires real-name verification first. Otherwise a popup
                    // offers to open the verification screen.
                    if (ConfigUtils.hasNotShiMingRenZheng()){//判断是否实名认证
                        showDialog("您还没有实名认证，请先实名认证!", "去实名");
                    } else {
                        UIHelper.showAddHouseActivity(context);//添加房源
                    }
                }
            });

            //点开下拉列表
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A nonzero service_total from the last store-list response opens the
                    // dropdown; zero only changes the title.
                    if (service_total!=0) {
                        final View contentView = LayoutInflater.from(context).inflate(R.layout.dropdownlist_popupwindow, null);
                        final PopupWindow pw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                        pw.setFocusable(true);
                        pw.setTouchable(true);
                        // A background drawable is needed for outside touches to dismiss a
                        // PopupWindow on older Android versions.
                        pw.setBackgroundDrawable(new BitmapDrawable());
                        pw.setOutsideTouchable(true);
                        // Dims the activity while the popup is open. Both an item click and
                        // onDismiss restore alpha 1.
                        SetPopuBgAlpha.set(0.5f, context);

                        ListView lv = (ListView) contentView.findViewById(R.id.listView);
                        View headr = LayoutInflater.from(context).inflate(R.layout.loupan_hender_all, null);
                        final TextView all_louoan = (TextView) headr.findViewById(R.id.all_louoan);
                        // The header row takes list position 0, so data rows are offset by one
                        // from listnames and listids.
                        lv.addHeaderView(headr);

                        final ArrayAdapter<String> aa = new ArrayAdapter(context, R.layout.dropdownlist_view_text, R.id.louoan_name, listnames);


                        lv.setAdapter(aa);
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                SetPopuBgAlpha.set(1f, context);//恢复成原来的透明度
                                // Position 0 is the all-buildings header and maps to ID "0".
                                // Position 3, for example, maps to listnames.get(2) and
                                // listids.get(2).
                                if (position == 0) {


                                    textHeadTitle.setText("全部楼盘");
                                    selectStId = "0";
                                } else {
                                    textHeadTitle.setText(listnames.get(position - 1).toString());//标题改为选中的楼盘
                                    selectStId = listids.get(position - 1).toString();
                                }
                                //把selectStId传递到HasRentFragment同一个commmunityId
                                fragments.clear();
                                Fragment hashRent = new HasRentFragment();
                                fragments.add(hashRent);
                                Fragment noRent = new BlankRentFragment();
                                fragments.add(noRent);
                                //传递数据
                                EventBusUtil.post(new Message(2000, selectStId));
                                viewPageAdapter.notifyDataSetChanged();
                                pw.dismiss();
                                Log.e(Tag, "selectStId+++onClick: " + selectStId);
                                aa.notifyDataSetChanged();
                                // Refreshes the rented and vacant counts for the newly selected
                                // building.
                                if (!ConfigUtils.hasNotSignin()) {
                                    getTitleCode();
                                }
                            }
                        });
                        viewPageAdapter.notifyDataSetChanged();
                        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                SetPopuBgAlpha.set(1f, context);//恢复成原来的透明度
                                pw.dismiss();
                            }
                        });

                        // Opens below the title, shifted 20 pixels to the right.
                        pw.showAsDropDown(textHeadTitle, 20, 0);
                    } else {
                        textHeadTitle.setText("无楼盘显示");
                    }
                }
            });
        }
    }

    //弹出框
    private void showDialog(String yes, String no) {
        // Popup used for the real-name prompt. The first argument becomes the message text and the
        // second becomes the confirm button's label.
        final View popupView = LayoutInflater.from(context).inflate(R.layout.exit_layout, null);
        final PopupWindow pw = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button cancel_pay = (Button) popupView.findViewById(R.id.cancel_pay);
        Button sure_pay = (Button) popupView.findViewById(R.id.sure_pay);
        TextView tv1 = (TextView) popupView.findViewById(R.id.tv1);
        tv1.setText(yes);
        sure_pay.setText(no);
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        SetPopuBgAlpha.set(0.5f, context);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);//恢复成原来的透明度
                pw.dismiss();
            }
        });
        cancel_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, context);//恢复成原来的透明度
                pw.dismiss();
            }
        });
        // Confirm opens NameApplyActivity0. The dismiss that follows triggers onDismiss, which
        // restores the background alpha.
        sure_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NameApplyActivity0.class);
                intent.addFlags(11);
                context.startActivity(intent);
                pw.dismiss();
            }
        });
        pw.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);
    }


    /**
     * Posts selectStId and the access token to HOUSENUMBER. On a 200 response it parses a
     * TotalHouseNumber. With service code 2000, each entry relabels one radio button: status "2"
     * with total "5" sets the rented label to 已租(5), and status "1" sets the vacant label. Service
     * code 1000, or HTTP 401, fetches a new token. Any other status is ignored.
     */
    public void getTitleCode() {
        // selectStId is null right after onResume; it is normalised to "0", meaning all buildings.
        if (selectStId == null) {
            selectStId = "0";
        } else {
            if ("0".equals(selectStId)) {
                selectStId = "0";
            }
        }
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder().add("storied_id", selectStId).add("access_token", access_token).build();
        HttpClient.post(NetUrlUtils.HOUSENUMBER, body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (statusCode == 200) {
                    MLogUtils.e(Tag, "HOUSENUMBER:::::" + " + onSuccess: " + content.toString());
                    TotalHouseNumber totalHouseNumber = new Gson().fromJson(content, TotalHouseNumber.class);
                    List<TotalHouseNumber.ServiceListBean> service_list = totalHouseNumber.getService_list();
                    Log.d(Tag, "service_list+++onSuccess: " + service_list.size());
                    if (totalHouseNumber.getService_code() == 2000) {
                        // A later entry with the same status overwrites an earlier label.
                        // room_status and total keep the values from the last entry.
                        for (int i = 0; i < service_list.size(); i++) {
                            room_status = service_list.get(i).getRoom_status();
                            total = service_list.get(i).getTotal();
                        if ("2".equals(room_status)) {
                            hasRent.setText("已租" + "(" + total + ")");
                        }
                        if ("1".equals(room_status)) {
                            noRent.setText("空置" + "(" + total + ")");

                        }
                    }
                    } else if (totalHouseNumber.getService_code() == 1000) {//token丢失
                        TokenUtils.getAccessToken();
                    }
                } else if (statusCode == 401) {
                    if (dialog != null && dialog.isShowing()) {
                        UiThreadExecutor.runTask(dialog, 500);
                    }
                    TokenUtils.getAccessToken();
                }
            }
        });
    }

    /**
     * Serves pages straight from the outer fragments field, so the page count always matches the
     * current list size.
     */
    class NewsAdapter extends FragmentPagerAdapter {

        public NewsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    /**
     * Posts the access token to ALLSTORELIST and fills the dropdown lists from the JSON reply.
     * Service code 2000 loads the buildings, 1000 also fetches a new token and 5100 means there
     * are none. In each of these branches the dialog is handed off if showing and the title is
     * reset to all buildings.
     */
    private void getAllStoreList() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder().add("access_token", access_token).build();
        HttpClient.post(NetUrlUtils.ALLSTORELIST, body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (dialog != null && dialog.isShowing()) {
                    UiThreadExecutor.runTask(dialog, 500);
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                MLogUtils.e(Tag, "ALLSTORELIST success" + content.toString());
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(content);
                        String code = jsonObject1.getString("service_code");
                        // The lists are cleared before service_total and service_list are read. A
                        // reply missing either key throws JSONException, which leaves the lists
                        // empty while service_total keeps its previous value.
                        listids.clear();
                        listnames.clear();
                        service_total = jsonObject1.getInt("service_total");
                        JSONArray arr = jsonObject1.getJSONArray("service_list");


                        if ("2000".equals(code)) {//楼盘有数据的code
                            if (dialog != null && dialog.isShowing()) {
                                UiThreadExecutor.runTask(dialog, 500);
                            }
                            // Each row adds its ID and name at the same index, which keeps the two
                            // lists aligned for the dropdown lookup.
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject oo = arr.getJSONObject(i);
                                String storied_id = oo.getString("storied_id");
                                String storied_name = oo.getString("storied_name");
                                listids.add(storied_id);
                                listnames.add(storied_name);
                            }
                            textHeadTitle.setText("全部楼盘");
                        } else if ("1000".equals(code)) {//token丢失
                            if (dialog != null && dialog.isShowing()) {
                                UiThreadExecutor.runTask(dialog, 500);
                            }
                            TokenUtils.getAccessToken();
                            textHeadTitle.setText("全部楼盘");
                        } else if ("5100".equals(code)) {//没有楼盘的code
                            if (dialog != null && dialog.isShowing()) {
                                UiThreadExecutor.runTask(dialog, 500);
                            }
                            textHeadTitle.setText("全部楼盘");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (statusCode == 401) {
                    if (dialog != null && dialog.isShowing()) {
                        UiThreadExecutor.runTask(dialog, 500);
                    }
                    TokenUtils.getAccessToken();
                }
            }
        });
    }

    //切换到空置页的事件
    @Subscribe
    public void gettype(Message event) {
        // Only type 1 events matter here. Their data must be an Integer, or the cast throws. A
        // value of 2 sets mesge to 2 and any other value sets it to 0, and onResume reads the
        // result.
        if (event.eventType == 1) {
            int data = (int) event.data;
            if (data == 2) {
                mesge = 2;
            }else {
                mesge = 0;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context must be set before initData and initView, because both use it for dialogs,
        // popups and token checks.
        context = getActivity();
        initData();
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_source, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in both onDestroyView and onDestroy, so events reach
        // this fragment only while its views exist.
        EventBusUtil.register(this);//此处注册,切记在onDestroy注销,不然会内存泄漏
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mesge = 0;
        EventBusUtil.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mesge = 0;
        // Clears the @Bind fields, so no view may be touched after this until onCreateView binds
        // again.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting here means only a type 1 event received after the fragment left the foreground
        // can steer the next onResume.
        mesge = 0;
    }

    @Override
    public void onResume() {
        // Clears the building choice and posts it as event 2000 with null data, then requests
        // counts for all buildings. It then rebuilds the pages, selects a page from mesge and
        // reruns initView, which installs a fresh adapter. If an event set mesge to 2 while the
        // fragment was paused, page 1 opens, and the reset at the end makes that choice apply only
        // once.
        super.onResume();
        selectStId = null;
        EventBusUtil.post(new Message(2000, selectStId));
        getTitleCode();//获取已租/空置数量
        initData();
        if (mesge == 2) {
            pager.setCurrentItem(1);
            initView();
        }else {
            pager.setCurrentItem(0);
            initView();
        }
        mesge = 0;

    }
    @Override
    public void onStop() {
        super.onStop();
        mesge = 0;
    }
}
