/*
 * Shows two pages of collection records, ThisMonthCollectFragment and LastDataCollectFragment, in
 * a ViewPager kept in step with a RadioGroup, plus a header dropdown that filters by store.
 * onCreate binds the views, builds the pager and its two-way listeners in initView, then fetches
 * the store list through initData. The reply fills listids and listnames at matching indexes and
 * sets service_total, which decides whether the dropdown opens. Picking an entry sets
 * selectStoreId, retitles the header and posts the id on the event bus; getSelectStoreId returns
 * the same value.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.fragment.LastDataCollectFragment;
import com.lantario.fine.fragment.ThisMonthCollectFragment;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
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

public class CollectRecodeActivity extends SwipeBackFragmentActivity{

    private static final String Tag = CollectRecodeActivity.class.getSimpleName();
    /**
     * Page 0 is the this-month fragment and page 1 the other; onPageSelected assumes that the
     * RadioGroup children follow the same order.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.rgBg)
    RelativeLayout rgBg;
    @Bind(R.id.right_btn)
    ImageView rightBtn;
    private CollectDetailViewPageAdapter vpAdapter;
    @Bind(R.id.rb_left)
    RadioButton rbLeft;
    @Bind(R.id.right_rb)
    RadioButton rightRb;
    @Bind(R.id.rg_recode)
    RadioGroup rgRecode;
    @Bind(R.id.viewPage)
    ViewPager viewPage;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    Activity context;
    /**
     * listnames and listids are parallel: the name at index i belongs to the id at index i, and
     * both lists only grow.
     */
    private ArrayList<String> listnames=new ArrayList<String>();
    private ArrayList<String> listids=new ArrayList<String>();

    /**
     * "0" goes with the dropdown's header row and is the value before any store is picked.
     */
    private String selectStoreId="0";

    /**
     * Stays 0 until a successful store-list reply arrives, and while it is 0 the dropdown button
     * only changes the header text.
     */
    int service_total=0;



    /**
     * Posts the access token to the store-list endpoint. Code 2000 records service_total and
     * appends every store's id and name, and code 1000 runs the token check. Other codes and JSON
     * errors change nothing.
     */
    private void getAllStoreList() {
        final String access_token = ConfigUtils.getAccess_token();
        final FormBody body=new FormBody.Builder()
                .add("access_token",access_token)
                .build();
        HttpClient.post(NetUrlUtils.ALLSTORELIST, body,new HttpResponseHandler(){
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                MLogUtils.e(Tag,"ALLSTORELIST e"+e.toString());
            }
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e(Tag,"ALLSTORELIST success"+response.toString());
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String service_code = jsonObject.getString("service_code");
                    if ("2000".equals(service_code)){//返回码2000成功
                        // Read only on success, so a reply without them still reaches the token
                        // check below.
                        service_total = jsonObject.getInt("service_total");
                        JSONArray service_list=jsonObject.getJSONArray("service_list");
                        // Each entry adds its id and its name together, keeping both lists the
                        // same length.
                        for (int i=0;i<service_list.length();i++){
                            JSONObject infos= service_list.getJSONObject(i);
                            String storied_id = infos.getString("storied_id");
                            String storied_name = infos.getString("storied_name");
                            listids.add(storied_id);
                            listnames.add(storied_name);
                        }
                    }else if ("1000".equals(service_code)){
                        TokenUtils.judgeIfAccesstokenIsAvailable();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });



    }



    private void initData(){
        getAllStoreList();
    }
    /**
     * The recode_type extra picks the first page: 0 opens page 1 and checks right_rb, and 1 opens
     * page 0. A missing extra (-1) or any other value leaves the pager on page 0. Both are set
     * before the listeners are attached, so these initial moves do not call them.
     */
    private void initView(){
        Intent intent=getIntent();
        int type = intent.getIntExtra("recode_type", -1);
        Log.e("type",type+"");
        fragmentList.add(new ThisMonthCollectFragment());
        fragmentList.add(new LastDataCollectFragment());
        FragmentManager manager = getSupportFragmentManager();
        vpAdapter = new CollectDetailViewPageAdapter(manager);
        viewPage.setAdapter(vpAdapter);
        if (type==0){
            viewPage.setCurrentItem(1);
            rgRecode.check(R.id.right_rb);
        }
        if (type==1){
            viewPage.setCurrentItem(0);
        }
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page position p checks the RadioGroup child at p. For example, swiping to page 1
                // checks child 1, whose listener then asks for page 1. That page is already shown,
                // so ViewPager does not select it again and the two listeners do not loop.
                View childAt = rgRecode.getChildAt(position);
                rgRecode.check(childAt.getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rgRecode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking a button moves the pager; an id not listed here, such as -1 when the
                // group is cleared, changes nothing.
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
                if (service_total!=0){
                    View contentView= LayoutInflater.from(context).inflate(R.layout.dropdownlist_popupwindow,null);
                    final PopupWindow pw = new PopupWindow(contentView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    pw.setFocusable(true);
                    pw.setTouchable(true);
                    pw.setBackgroundDrawable(new BitmapDrawable());
                    pw.setOutsideTouchable(true);
                    SetPopuBgAlpha.set(0.5f,context);
                    ListView listView= (ListView) contentView.findViewById(R.id.listView);
                    View loupan_hender_all = LayoutInflater.from(context).inflate(R.layout.loupan_hender_all, null);
                    // The header row takes position 0, so store rows start at 1. For example,
                    // tapping position 3 selects listnames.get(2) and listids.get(2).
                    listView.addHeaderView(loupan_hender_all);
                    // The adapter reads listnames directly, so it shows whatever stores have
                    // arrived by the time the button is tapped.
                    final ArrayAdapter adapter=new ArrayAdapter(context,R.layout.dropdownlist_view_text,R.id.louoan_name,listnames);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            SetPopuBgAlpha.set(1f,context);
                            if (position==0){
                                textHeadTitle.setText("全部楼盘");
                                selectStoreId = "0";
                            }else {
                                textHeadTitle.setText(listnames.get(position-1).toString());
                                selectStoreId = listids.get(position-1).toString();
                            }
                            adapter.notifyDataSetChanged();
                            // Listeners on the event bus receive the chosen id, and
                            // getSelectStoreId returns it from now on.
                            EventBusUtil.post(new Message(0,selectStoreId));
                            Log.e(Tag, "selectStoreId____fsd+++onClick: "+selectStoreId );
                            // Dismissing also runs the listener below, which sets alpha to 1 a
                            // second time.
                            pw.dismiss();
                        }
                    });
                    pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            SetPopuBgAlpha.set(1f,context);
                            pw.dismiss();
                        }
                    });

                    // Opens under the header title, shifted 20 pixels to the right.
                    pw.showAsDropDown(textHeadTitle, 20, 0);

                }else {
                    textHeadTitle.setText("无楼盘显示");
                }

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Current store filter: "0" until a dropdown row other than the header is picked, and "0"
     * again whenever the header row is picked.
     */
    public String getSelectStoreId() {
        return selectStoreId;
    }

    /**
     * context is set before initView because the dropdown uses it, and initData comes last so the
     * store request starts once the pager exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_recode);
        ButterKnife.bind(this);
        context=this;
        TokenUtils.judgeIfAccesstokenIsAvailable();
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("全部楼盘");
        initView();
        initData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * Serves fragmentList by position. FragmentPagerAdapter keeps created fragments in the
     * FragmentManager and calls getItem only for positions that have none yet.
     */
    class CollectDetailViewPageAdapter extends FragmentPagerAdapter {

        public CollectDetailViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
