/*
 * Hosts two paged child fragments, labelled rented and vacant, and lets a signed-in user filter
 * them by building. When the user is not signed in, it shows only a sign-in prompt. Otherwise it
 * fetches the building list and keeps a ViewPager and a RadioGroup in step, each following the
 * other. It also fetches per-status counts for the radio labels. Picking a building in the
 * dropdown replaces both page fragments, posts an EventBus message with code 2000 and the building
 * id, and reloads the counts. Setup runs in onActivityCreated and again on every onResume, and an
 * EventBus event can ask the next resume to open the vacant page.
 */
package com.lantario.fine.module.resources.fragment;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hgy.guideview.Guide;
import com.hgy.guideview.GuideBuilder;
import com.lantario.fine.R;
import com.lantario.fine.guide.GuideImage2;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.entity.TotalHouseNumber;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowSignPopu;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.SharedPreferences;

import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SourceFragment extends Fragment {
    private static final String Tag = SourceFragment.class.getSimpleName();

    @Bind(R.id.right_btn)
    ImageView rightBtn;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.iamge_addHouse)
    ImageView iamgeAddHouse;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.hasRent)
    RadioButton hasRent;
    @Bind(R.id.noRent)
    RadioButton noRent;
    @Bind(R.id.RgHouse)
    RadioGroup RgHouse;

    //未登录
    @Bind(R.id.rl_noRegist)
    RelativeLayout rlNoRegist;
    @Bind(R.id.btnBack2)
    Button btnBack2;
    @Bind(R.id.textHeadTitle2)
    TextView textHeadTitle2;
    //显示内容的relativelayout
    @Bind(R.id.rlHasRegist)
    RelativeLayout rlHasRegist;
    @Bind(R.id.regist)
    TextView regist;

    /**
     * Order matters: index 0 is the rented page and index 1 the vacant page. This matches the
     * RadioGroup child order used in onPageSelected and the ids handled in onCheckedChanged.
     */
    private List<Fragment> fragments;//2个页面的fragment
    private FragmentPagerAdapter viewPageAdapter;
    private int pno = 1;
    /**
     * Set only by gettype, where 2 makes the next onResume and initView select page 1. It is reset
     * to 0 in onPause, onStop, onDestroyView, onDestroy and at the end of onResume, so a request
     * lasts for one resume only.
     */
    private int mesge; //为2时显示第二页
    private String total;
    private Activity context;
    private boolean isLoadAll;
    /**
     * Building id sent with count requests and with the 2000 event, where "0" means all buildings.
     * onResume sets it to null, which getTitleCode turns back into "0".
     */
    private String selectStId = "0";
    /**
     * Building count reported by the server. While it is 0, the dropdown button only sets a
     * no-buildings title instead of opening the list.
     */
    private int service_total;
    /**
     * Parallel lists: listnames.get(i) is the name of the building whose id is listids.get(i).
     * Both are filled by getAllStoreList and read by the dropdown.
     */
    private ArrayList<String> listnames = new ArrayList<String>();
    private ArrayList<String> listids = new ArrayList<String>();
    private String room_status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_source, container, false);
        // The fields are bound here, so they are usable from onActivityCreated onward. The
        // EventBus registration here pairs with the unregister calls in onDestroyView and
        // onDestroy.
        ButterKnife.bind(this, view);
        //注册eventBus
        EventBusUtil.register(this);
        return view;
    }


    /**
     * 获取全部楼盘信息
     */
    private void getAllStoreList() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .build();
        // The request is asynchronous, and on first load service_total stays 0 until the reply
        // arrives. A tap on the dropdown button before then shows no list.
        HttpClient.post(NetUrlUtils.setUrl("/House/showStorieds.html"), body, new com.lantario.fine.http.HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(int statusCode, String strresponse) {
                super.onSuccess(statusCode, strresponse);
                MLogUtils.e(Tag, "ALLSTORELIST success" + strresponse.toString());
                if (statusCode == 200) {
                    try {
                        JSONObject dataJson = new JSONObject(strresponse); //大的layer
                        //service_code:2000
                        String code = dataJson.getString("service_code");
                        // Both lists are cleared right after service_code is read, whatever its
                        // value, so only a 2000 reply leaves buildings in them. If service_code is
                        // missing, the exception comes before the clear and the old entries stay.
                        listids.clear();
                        listnames.clear();
                        // Stored whatever the code is. A missing service_total or service_list key
                        // throws JSONException, which is caught, and the lists are then left
                        // empty.
                        service_total = dataJson.getInt("service_total");//service_total: 0
                        JSONArray jsonArray = dataJson.getJSONArray("service_list");

                        if ("2000".equals(code)) { //进行相应的业务处理
                            // Example: a service_list of one entry with storied_id "7" and
                            // storied_name "A" gives listids ["7"] and listnames ["A"].
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject joj = jsonArray.getJSONObject(i);
                                String storiedId = joj.getString("storied_id");
                                String storiedName = joj.getString("storied_name");
                                listids.add(storiedId);
                                listnames.add(storiedName);
                            }
                            textHeadTitle.setText("全部楼盘");

                        } else if ("1000".equals(code)) {  //进行相应的业务处理
                            textHeadTitle.setText("全部楼盘");
                        } else if ("5100".equals(code)) {  //进行相应的业务处理
                            textHeadTitle.setText("全部楼盘");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    private void initData() {
        // The building list is fetched only when signed in. Because initData runs in both
        // onActivityCreated and onResume, the fragments list is replaced by a new object holding
        // new page instances each time.
        if (!ConfigUtils.hasNotSignin()) {
            getAllStoreList();
        }
        fragments = new ArrayList<>();
        //把2个fragment放入集合
        fragments.add(new HasRentFragment());//已出租
        fragments.add(new BlankRentFragment());
    }


    private void initView() {
        if (ConfigUtils.hasNotSignin()) {
            rlNoRegist.setVisibility(View.VISIBLE);
            textHeadTitle2.setText("房源");
            regist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ShowSignPopu(context).showSignInDialog("您是否确认去登录？");
                }
            });
            btnBack2.setVisibility(View.GONE);
        } else {
            rlNoRegist.setVisibility(View.GONE);
            rlHasRegist.setVisibility(View.VISIBLE);
            // A new adapter is set on each initView call. It reads the fragments field at call
            // time, so it serves whatever list the latest initData built.
            viewPageAdapter = new NewsAdapter(getChildFragmentManager());//创建适配器对象
            pager.setAdapter(viewPageAdapter);//为viewPager 设置适配器
            if (mesge == 2) {
                pager.setCurrentItem(1);
            } else {
                pager.setCurrentItem(0);
            }


            //监听viewpager的滑动，以便随着ViewPager改变RgHouse的选中项
            pager.clearOnPageChangeListeners();
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The page position is used as a child index, so the RadioGroup children must
                    // be in page order. check() then fires onCheckedChanged, which requests the
                    // page already shown.
                    View childAt = RgHouse.getChildAt(position);
                    RgHouse.check(childAt.getId());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            //监听RgHouse的选中项改变，以便随着RgHouse的选中改变而改变ViewPager
            RgHouse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.hasRent:
                            pager.setCurrentItem(0);
                            break;
                        case R.id.noRent:
                            pager.setCurrentItem(1);
                            break;
                    }
                }
            });

            //添加房源
            iamgeAddHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showAddHouseActivity(context);
                }
            });
            //添加弹框
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is built anew on every tap, so it always shows the current
                    // contents of listnames.
                    if (service_total != 0) {
                        View popupview = LayoutInflater.from(context).inflate(R.layout.dropdownlist_popupwindow, null);
                        final PopupWindow pw = new PopupWindow(popupview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                        pw.setFocusable(true);
                        pw.setTouchable(true);
                        pw.setBackgroundDrawable(new BitmapDrawable());
                        pw.setOutsideTouchable(true);
                        SetPopuBgAlpha.set(0.5f, context);

                        ListView listView = (ListView) popupview.findViewById(R.id.listView);
                        View view = LayoutInflater.from(context).inflate(R.layout.loupan_hender_all, null);
                        TextView text_all = (TextView) view.findViewById(R.id.all_louoan);

                        // 创建一个header添加到ListView中
                        listView.addHeaderView(view);

                        // The adapter wraps listnames itself rather than a copy, so its rows
                        // reflect whatever the list holds when it is displayed.
                        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.dropdownlist_view_text, R.id.louoan_name, listnames);
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                SetPopuBgAlpha.set(1f, context);
                                // The header view takes position 0, so list rows are offset by
                                // one. Position 0 selects all buildings with id "0", and position
                                // 3 reads index 2 of both parallel lists.
                                if (position == 0) {
                                    textHeadTitle.setText("全部楼盘");
                                    selectStId = "0";
                                } else {
                                    textHeadTitle.setText(listnames.get(position - 1).toString());
                                    selectStId = listids.get(position - 1).toString();
                                }

                                //2个页面的fragment
                                fragments.clear();
                                fragments.add(new HasRentFragment());//已出租
                                fragments.add(new BlankRentFragment());//空置
                                EventBusUtil.post(new Message(2000, selectStId));
                                viewPageAdapter.notifyDataSetChanged();
                                pw.dismiss();
                                Log.e(Tag, "selectStId+++onClick: " + selectStId);
                                adapter.notifyDataSetChanged();
                                if (!ConfigUtils.hasNotSignin()) {
                                    getTitleCode();
                                }
                            }
                        });

                        viewPageAdapter.notifyDataSetChanged();

                        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

                            @Override
                            public void onDismiss() {
                                // Restores full background alpha on every kind of dismissal,
                                // including taps outside the popup, which outside-touchable
                                // allows.
                                SetPopuBgAlpha.set(1f, context);
                                pw.dismiss();
                            }
                        });
                        // Anchored below the title and shifted 20 pixels to the right.
                        pw.showAsDropDown(textHeadTitle, 20, 0);
                    } else {
                        textHeadTitle.setText("无楼盘显示");
                    }

                }
            });
        }
    }


    public void getTitleCode() {
        // Both null, as set by onResume, and "0" end up as "0", which asks for counts over all
        // buildings.
        if (selectStId == null || "0".equals(selectStId)) {
            selectStId = "0";
        }
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("storied_id", selectStId)
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/House/getCountByStatus.html"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                if (statusCode == 200) {
                    MLogUtils.e(Tag, "HOUSENUMBER::::: + onSuccess: " + response.toString());
                    Gson json = new Gson();
                    TotalHouseNumber data = json.fromJson(response, TotalHouseNumber.class);
                    List<TotalHouseNumber.ServiceListBean> service_list = data.getService_list();
                    Log.d(Tag, "service_list+++onSuccess: " + service_list.size());
                    // Example: an entry with room_status "2" and total "5" sets the rented label
                    // to 已租(5). An entry with status "1" sets the vacant label, and other statuses
                    // are ignored.
                    if (data.getService_code() == 2000) { //进行相应的业务处理
                        for (int i = 0; i < service_list.size(); i++) {
                            room_status = service_list.get(i).getRoom_status();
                            total = service_list.get(i).getTotal();
                            if ("2".equals(room_status)) {  //已出租
                                hasRent.setText("已租" + "(" + total + ")");
                            }
                            if ("1".equals(room_status)) {  //未出租
                                noRent.setText("空置" + "(" + total + ")");
                            }
                        }
                    } else if (data.getService_code() == 1000) { //进行相应的业务处理
                    }
                }
            }
        });
    }


    /**
     * 接收事件，类型为1且数据为2时下次显示第二页
     *
     * @param event
     */
    @Subscribe
    public void gettype(Message event) {

        if (event.eventType == 1) {
            // event.data is cast to int, so type-1 events must carry an Integer. A value of 2
            // requests page 1 on the next resume, and any other value requests page 0.
            int type = (int) event.data;
            if (type == 2) {
                mesge = 2;
            } else {
                mesge = 0;
            }
        }
    }

    /**
     * Reads the outer fragments field on every call, so clearing and refilling that list and then
     * calling notifyDataSetChanged changes what the pager serves.
     */
    class NewsAdapter extends FragmentPagerAdapter {

        public NewsAdapter(FragmentManager fm) {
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mesge = 0;
        EventBusUtil.unregister(this);
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context must be set before initView, because its click handlers, the popup and the
        // sign-in dialog all use it.
        context = getActivity();
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets the filter to all buildings and announces this with a 2000 message
        // whose data is null. It then reloads the counts and rebuilds the building list and pages.
        selectStId = null;
        EventBusUtil.post(new Message(2000, selectStId));
        if (!ConfigUtils.hasNotSignin()) {
            getTitleCode();
        }
        initData();
        // The page is chosen from mesge before initView, which sets a new adapter and applies
        // mesge again. mesge is cleared afterwards so that the request is honoured only once.
        if (mesge == 2) {
            pager.setCurrentItem(1);
            initView();
        } else {
            pager.setCurrentItem(0);
            initView();
        }
        mesge = 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mesge = 0;
        // Views are released here while the fragment object lives on, and EventBus is unregistered
        // here as well as in onDestroy.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);

    }


    @Override
    public void onStop() {
        super.onStop();
        mesge = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        mesge = 0;
    }


    Guide guide;

    /**
     * 显示引导页
     */
    public void showGuideView() {
        GuideBuilder guideBuilder = new GuideBuilder();
        guideBuilder.a(iamgeAddHouse)
                .a(150)
                .g(70)
                .d(1)
                .a(false)
                .e(android.R.anim.fade_out)
                .b(false);
        guideBuilder.a(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Opens the add-house screen on dismissal only while onShow is still true.
                if (onShow) {
                    UIHelper.showAddHouseActivity(getActivity());
                    onShow = true;
                }
            }
        });
        guideBuilder.a(new GuideImage2(R.drawable.guide_home));
        guide = guideBuilder.a();
        guide.a(true);
        guide.a(getActivity());
        (getActivity().findViewById(R.id.iv_up0)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing onShow makes any later onDismiss skip the add-house screen. Nothing
                // shown sets it back to true afterwards.
                onShow = false;
                guide.a();
            }
        });
        // Stores false under "first-time-guide-source" each time the guide is shown.
        SharedPreferences.getInstance().putBoolean("first-time-guide-source", false);
    }

    /**
     * Starts true; only the iv_up0 click in showGuideView changes it, setting it to false.
     */
    boolean onShow = true;
}
