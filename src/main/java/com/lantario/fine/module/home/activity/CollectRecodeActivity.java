/*
 * Shows two swipeable pages of collect records with a radio group kept in step with the pager,
 * plus a header drop-down for choosing a store (楼盘). onCreate binds the views and sets the title.
 * initView then builds the pages and wires the listeners, and initData starts the store-list
 * request. That reply fills the parallel lists listnames and listids and sets service_total, and
 * the drop-down reads all three. Picking an entry updates the title and selectStoreId, then posts
 * Message(5, id) through EventBusUtil; getSelectStoreId returns the current choice.
 */
package com.lantario.fine.module.home.activity;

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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.fragment.LastDataCollectFragment;
import com.lantario.fine.module.home.fragment.ThisMonthCollectFragment;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectRecodeActivity extends BaseFragmentActivity {

    private static final String Tag = CollectRecodeActivity.class.getSimpleName();
    /**
     * List order fixes the page indexes: 0 is ThisMonthCollectFragment and 1 is
     * LastDataCollectFragment. The adapter, recode_type and the radio-button switch all rely on
     * these indexes.
     */
    private  List<Fragment> fragmentList = new ArrayList<Fragment>();
    private CollectDetailViewPageAdapter vpAdapter;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.right_btn)
    ImageView rightBtn;
    @Bind(R.id.rb_left)
    RadioButton rbLeft;
    @Bind(R.id.right_rb)
    RadioButton rightRb;
    @Bind(R.id.rg_recode)
    RadioGroup rgRecode;
    @Bind(R.id.viewPage)
    ViewPager viewPage;
    Activity context;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    private PopupWindow pw;

    @Bind(R.id.rgBg)
    RelativeLayout rgBg;
    /**
     * Parallel with listids: index i of both lists describes the same store, appended in the order
     * of the reply's service_list.
     */
    private ArrayList<String> listnames = new ArrayList<>();
    private ArrayList<String> listids = new ArrayList<>();

    /**
     * "0" means all stores, and is restored whenever the drop-down's header row is picked.
     */
    private String selectStoreId = "0";


    private void initView(){
        // recode_type 0 opens page 1 with right_rb checked, and 1 opens page 0. The default -1, or
        // any other value, leaves the pager on its first page.
        int recode_type = this.getIntent().getIntExtra("recode_type", -1);
        Log.e("type", ""+recode_type);

        fragmentList.add(new ThisMonthCollectFragment());
        fragmentList.add(new LastDataCollectFragment());

        FragmentManager fm = getSupportFragmentManager();

        vpAdapter = new CollectDetailViewPageAdapter(fm);
        // The adapter has to be set before setCurrentItem, otherwise there are no pages to select.
        viewPage.setAdapter(vpAdapter);
        if(recode_type==0) {
            viewPage.setCurrentItem(1);
            // This check runs before the checked-change listener is attached, so it does not go
            // through onCheckedChanged.
            rgRecode.check(R.id.right_rb);
        }
        if(recode_type==1){
            viewPage.setCurrentItem(0);
        }
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Maps the page index to the radio group child at that index, so child order must
                // match fragmentList order. For example, page 1 checks child 1. The two listeners
                // trigger each other once per change, and the loop ends because re-checking the
                // checked button or re-selecting the current page changes nothing.
                View childView = rgRecode
                        .getChildAt(arg0);
                rgRecode.check(childView.getId());
            }
        });
        rgRecode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_left:
                        viewPage.setCurrentItem(0);
                        break;
                    case R.id.right_rb:
                        viewPage.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // service_total stays 0 until a store-list reply with code "2000" arrives. Tapping
                // earlier, or when the server reports no stores, only sets the title to 无楼盘显示.
                if (service_total != 0) {
                    View vPopupWindow = LayoutInflater.from(context).inflate(R.layout.dropdownlist_popupwindow, null);
                    // A new popup is built on each tap; pw keeps the latest one so onDestroy can
                    // dismiss it.
                    pw = new PopupWindow(vPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    pw.setFocusable(true);
                    pw.setTouchable(true);

                    /**设置矩形背景，点击区域以外的区域，PopupWindow会消失*/
                    pw.setBackgroundDrawable(new BitmapDrawable());

                    /**设置点击区域以外的区域，PopupWindow会消失*/
                    pw.setOutsideTouchable(true);
                    //背景半透明
                    SetPopuBgAlpha.set(0.5f, context);


                    ListView listView = (ListView) vPopupWindow.findViewById(R.id.listView);
                    View vhender = LayoutInflater.from(context).inflate(R.layout.loupan_hender_all, null);
                    // The header takes list position 0, which shifts every store down by one. For
                    // example, tapping position 2 selects listnames.get(1) and listids.get(1).
                    listView.addHeaderView(vhender);



                    // The adapter shows listnames itself, so it lists whatever the store reply has
                    // added so far.
                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.dropdownlist_view_text,
                            R.id.louoan_name, listnames);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //背景恢复
                            SetPopuBgAlpha.set(1.0f, context);
                            // Position 0 is the loupan_hender_all header row, which stands for all
                            // stores.
                            if (position == 0) {
                                textHeadTitle.setText("全部楼盘");
                                selectStoreId = "0";

                            } else {
                                textHeadTitle.setText(listnames.get(position - 1).toString());
                                selectStoreId = listids.get(position - 1).toString();
                            }
                            adapter.notifyDataSetChanged();
                            // Message code 5 carries the chosen store id, or "0" for all, to
                            // event-bus subscribers.
                            EventBusUtil.post(new Message(5,selectStoreId));
                            Log.e(Tag, "selectStoreId____fsd+++onClick: "+selectStoreId);
                            pw.dismiss();

                        }
                    });
                    // A dismissal by touching outside the popup also passes through here, so the
                    // background alpha is restored on every way out.
                    pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            //背景恢复
                            SetPopuBgAlpha.set(1.0f, context);
                            pw.dismiss();
                        }
                    });
                    // Drops the list below the title, shifted 20 pixels to the right.
                    pw.showAsDropDown(textHeadTitle, 20, 0);
                }else {
                    textHeadTitle.setText("无楼盘显示");

                }
            }
        });
        // 设置事件

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Written from a store list reply with service_code "2000".
     */
    int service_total = 0;
    /**
     * Posts the access token to /House/showStorieds.html. Code "2000" sets service_total and
     * appends each store's id and name. Code "1000" hands off to the TokenUtils token check. Any
     * other code, a network failure or a JSON error only logs.
     */
    private void getAllStoreList() {
        String token = ConfigUtils.getAccess_token();
        FormBody requestBody = new FormBody.Builder().add("access_token",token).build();
        HttpClient.post(NetUrlUtils.setUrl("/House/showStorieds.html"), requestBody, new HttpResponseHandler(){
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                MLogUtils.e(Tag,"ALLSTORELIST e"+e.toString());
            }

            @Override
            public void onSuccess(String resultMsg) {
                super.onSuccess(resultMsg);
                MLogUtils.e(Tag,"ALLSTORELIST success"+resultMsg.toString());
                try{
                    JSONObject json = new JSONObject(resultMsg);
                    String service_code = json.getString("service_code");
                    if("2000".equals(service_code)){
                        // Read only on success, so a reply without them still reaches the token
                        // check below.
                        service_total = json.getInt("service_total");
                        // service_total is already set when this runs, so a JSONException inside
                        // the loop can leave the lists holding fewer stores than service_total
                        // states.
                        JSONArray service_list = json.getJSONArray("service_list");
                        for(int i=0;i<service_list.length();i++){
                            JSONObject json_storied = service_list.getJSONObject(i);
                            String storied_id = json_storied.getString("storied_id");//	楼盘ID
                            String storied_name = json_storied.getString("storied_name");//	楼盘名字

                            listids.add(storied_id);
                            listnames.add(storied_name);

                        }
                    }else if("1000".equals(service_code)) {
                        TokenUtils.getInstance();
                        TokenUtils.judgeIfAccesstokenIsAvailable();
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }
        });

    }

    private void initData() {
        getAllStoreList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_recode);
        // Views must be bound before any of them is used, and context must be set before initView,
        // because the popup inflates with it.
        ButterKnife.bind(this);
        context = this;
        btnBack.setVisibility(View.VISIBLE);
        // The starting title matches the starting selectStoreId of "0".
        textHeadTitle.setText("全部楼盘");
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pw is null until the drop-down has been opened at least once.
        if (pw!=null){
            pw.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public String getSelectStoreId() {
        return selectStoreId;
    }

    /**
     * Pages come straight from fragmentList, so getCount and getItem return the same two fragment
     * instances each time.
     */
    class CollectDetailViewPageAdapter extends FragmentPagerAdapter {
        public CollectDetailViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return  fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }
}
