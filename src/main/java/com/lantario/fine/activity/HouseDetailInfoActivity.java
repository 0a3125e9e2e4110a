/*
 * Shows the details of one rented room order and offers the actions on it. onCreate binds the
 * views and sets up image loading, then calls initData. initData shows a loading dialog, reads
 * order_id and type from the Intent, builds the facility and fee catalogs and posts the order to
 * the server; initView then attaches the two grid adapters and the back, phone and search
 * listeners. The response handler fills the text views, chooses which of renew and cancel are
 * enabled from the order action, and filters the catalogs into configList and exitMoneyList for
 * the adapters to display. It also stores the ids and names the click handlers pass on, and
 * onResume repeats initData and initView.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lantario.fine.R;
import com.lantario.fine.adapter.HasSelectGridAdapter;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.HouseDetailsInfo;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.MyGridView;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.dialog.LoadingDialog;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.ImageLoadUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;
import com.lantario.fine.utils.UiThreadExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * Acts as its own click listener for the contract, renew and cancel rows. Those listeners are
 * attached only inside the response handler, so tapping the rows has no effect until details have
 * arrived.
 */
public class HouseDetailInfoActivity extends Activity implements View.OnClickListener{



    /**
     * Orientation labels indexed by the room_face value from the server, so valid values are 0 to
     * 7; for example, "4" selects 东南.
     */
    private String[] rbTextArray={"南", "东", "西", "北", "东南", "东北", "西北", "西南"};

    /**
     * Facility names, paired index by index with iocn_image to build list. Both arrays hold 10
     * entries, and their order decides which config flag maps to which entry.
     */
    private String[] iocn_Name = {"床", "衣柜", "热水器", "洗衣机", "书桌",
            "椅子", "空调", "冰箱", "微波炉", "wifi",};
    /**
     * Fee names, paired with exit_images by index (6 each); the order matches the toll flags
     * checked in the response handler.
     */
    private String[] exit_name = {"物业费", "卫生费", "车位费", "宽带费", "电视费", "空调费"};
    /**
     * Decoration levels indexed by room_fit, valid 0 to 3; for example, "2" shows 精装修.
     */
    private String[] zx_real={"毛坯房","简单装修","精装修","豪华装修"};


    /**
     * The annotated fields below are filled by ButterKnife.bind in onCreate, so they must stay
     * non-private and their types must match the layout's views.
     */
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.house_titleName)
    TextView houseTitleName;
    @Bind(R.id.bianji)
    TextView bianji;
    @Bind(R.id.headphoto)
    ImageView headphoto;
    @Bind(R.id.take_phone_iv)
    LinearLayout takePhoneIv;
    @Bind(R.id.search_iv)
    LinearLayout searchIv;
    @Bind(R.id.rent_name)
    TextView rentName;
    @Bind(R.id.rent_tv)
    TextView rentTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.heyue)
    LinearLayout heyue;
    @Bind(R.id.xuzu)
    LinearLayout xuzu;
    @Bind(R.id.tuizu)
    LinearLayout tuizu;
    @Bind(R.id.yaoqing)
    LinearLayout yaoqing;
    @Bind(R.id.inputhouseType)
    TextView inputhouseType;
    @Bind(R.id.inputfangxiang)
    TextView inputfangxiang;
    @Bind(R.id.inputYafu)
    TextView inputYafu;
    @Bind(R.id.inputmianji)
    TextView inputmianji;
    @Bind(R.id.gv_sheshi)
    MyGridView gvSheshi;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.iv_yaoqing)
    ImageView ivYaoqing;
    @Bind(R.id.llbag)
    LinearLayout llbag;
    @Bind(R.id.iv_xuzu)
    ImageView ivXuzu;
    @Bind(R.id.ll_room_config)
    LinearLayout llRoomConfig;
    @Bind(R.id.gv_exitMoney)
    MyGridView gvExitMoney;
    @Bind(R.id.ll_room_exit_money)
    LinearLayout llRoomExitMoney;
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.iv_hexyue)
    ImageView ivHexyue;
    @Bind(R.id.iv_tuizu)
    ImageView ivTuizu;
    @Bind(R.id.zx)
    TextView zx;
    /**
     * Built once in onCreate and used when loading the room background image.
     */
    private DisplayImageOptions options;
    private ImageLoadUtils loadUtils;
    private LoadingDialog dialog;
    /**
     * These four values are copied from the response so the click handlers can pass them on; they
     * stay null until a response arrives.
     */
    private String adress_title;
    private String rent_money;
    private String tenant_name;
    private String tenant_phone;


    /**
     * Parallel to exit_name; the same index gives a fee's icon.
     */
    private int[] exit_images={R.drawable.ywuye,R.drawable.yweisheng,R.drawable.ychewei,
            R.drawable.ykuandai,R.drawable.ydianshi,R.drawable.ykongtiao};

    /**
     * Parallel to iocn_Name; the same index gives a facility's icon.
     */
    private int[] iocn_image = {R.drawable.beg, R.drawable.clotherbox, R.drawable.hotwater, R.drawable.xiyiji,
            R.drawable.booktesk, R.drawable.yizi, R.drawable.weathercontral, R.drawable.icebox,
            R.drawable.weibolu, R.drawable.wifi2x};
    /**
     * adapter drives the facility grid from configList and hasSelectGridAdapter drives the fee
     * grid from exitMoneyList. Both are created in initView and notified by the response handler.
     */
    private HasSelectGridAdapter adapter;
    private HasSelectGridAdapter hasSelectGridAdapter;
    /**
     * list and exitList are full catalogs of text/image maps. configList and exitMoneyList hold
     * the subsets the server flags with "1" and share the same map objects.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private List<Map<String,Object>>configList=new ArrayList<Map<String, Object>>();
    private List<Map<String,Object>>exitList=new ArrayList<Map<String, Object>>();
    private List<Map<String,Object>>exitMoneyList=new ArrayList<Map<String, Object>>();
    /**
     * order_id comes from the launching Intent and is what the request sends. orderId is the value
     * returned in the response, and it is what renew, cancel and search pass on.
     */
    private String order_id;
    private String orderId;
    /**
     * Comes from the Intent with a default of 0; the value 1 makes back navigation open
     * MainActivity before finishing.
     */
    private int type;
    private String fledge_num;
    private String pay_num;
    /**
     * The order_action string from the response, which decides whether renew and cancel are
     * available.
     */
    private String action;
    private String room_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks views up in the
        // inflated layout.
        setContentView(R.layout.activity_house_detail_info);
        ButterKnife.bind(this);
        TokenUtils.judgeIfAccesstokenIsAvailable();
        // Alpha 0 makes the status bar fully transparent so the llbag header shows beneath it.
        StatusBarUtil.setTranslucentForImageView(this,0,llbag);
        // ImageLoadUtils is a shared INSTANCE, and it is given this activity through init before
        // any image is loaded.
        loadUtils= ImageLoadUtils.INSTANCE;
        loadUtils.init(this);
        // Caches images in memory and on disk, and shows the bg drawable while loading, for an
        // empty URI and on failure.
        options=new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.bg)
                .showImageForEmptyUri(R.drawable.bg)
                .showImageOnFail(R.drawable.bg)
                .build();

        // initData starts the request before initView creates the adapters. Because the response
        // handler calls notifyDataSetChanged on those adapters, it relies on being handled after
        // initView has run.
        initData();
        initView();
    }


    /**
     *  数据初始化
     */
    private void initData() {
        // Creates the dialog only on the first call, so calls from onCreate and onResume reuse one
        // dialog and show it only if it is not already visible.
        if(dialog==null){
            dialog=new LoadingDialog(this);
        }
        if(!dialog.isShowing()){
            dialog.show();
        }
        // When AppUtils.netNull() is true, the dialog is handed to the same
        // UiThreadExecutor.runTask call the response handler uses. The request below is still
        // sent.
        if (AppUtils.netNull()) {
            UiThreadExecutor.runTask(dialog, 500L);
        }
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        // A missing type extra gives 0, which makes back navigation simply finish.
        type = intent.getIntExtra("type", 0);
        // Pairs each name with its drawable; for example, index 9 yields text "wifi" with image
        // wifi2x.
        for(int i=0;i<iocn_Name.length;i++){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", iocn_Name[i]);
            map.put("image", iocn_image[i]);
            list.add(map);
        }
        // Builds the six fee entries the same way, from index 0 (物业费) to index 5 (空调费).
        for(int i=0;i<exit_name.length;i++){
            Map<String, Object> map2 = new HashMap<String, Object>();
            map2.put("text", exit_name[i]);
            map2.put("image", exit_images[i]);
            exitList.add(map2);
        }
        getHouseDetailsApi();
    }

    /**
     *  获取房间详情数据
     */
    private void getHouseDetailsApi() {
        // The form carries the Intent's order_id and the stored access token.
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("order_id",order_id)
                .add("access_token",access_token)
                .build();
        // All screen content comes from this handler when the server replies.
        HttpClient.post(NetUrlUtils.HOUSEDETAILSINFO, body , new HttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                MLogUtils.e("我==不爽==","房间已租 success"+s.toString());
                Gson gson=new Gson();
                // service_code 2000 is the success path. Any other code skips all view updates and
                // shows the server's service_msg in a toast.
                HouseDetailsInfo houseDetailsInfo=gson.fromJson(s,HouseDetailsInfo.class);
                if(houseDetailsInfo.getService_code()==2000){
                    if(dialog!=null){
                        if(dialog.isShowing()){
                            // Runs only while the dialog is still showing, so it is not handed on
                            // a second time if the network check already did so.
                            UiThreadExecutor.runTask(dialog, 500L);
                        }
                    }
                    HouseDetailsInfo.ServiceExtraBean service_extra = houseDetailsInfo.getService_extra();
                    // A success code without service_extra shows the generic server-error toast in
                    // the else branch instead.
                    if(service_extra!=null){
                        tenant_name = service_extra.getTenant_name();
                        String storied_name=service_extra.getStoried_name();
                        String room_sn=service_extra.getRoom_sn();
                        // Joins the building name and room number with a slash; for example,
                        // "Block A" and "301" give "Block A/301".
                        adress_title = storied_name+"/"+room_sn;
                        houseTitleName.setText(adress_title );
                        rentName.setText(tenant_name);
                        rent_money=service_extra.getRent_money();
                        rentTv.setText("每月租金 ￥"+rent_money);
                        String start_time = service_extra.getStart_time();
                        String end_time=service_extra.getEnd_time();
                        // Both dates go through DateUtils.toymd and are joined with a dash after
                        // the 租期 label.
                        timeTv.setText("租期 "+DateUtils.toymd(start_time)+"-"+DateUtils.toymd(end_time));
                        tenant_phone=service_extra.getTenant_phone();
                        String room_num=service_extra.getRoom_num();
                        String room_fit=service_extra.getRoom_fit();
                        // An empty or null room_fit hides the decoration label; otherwise its
                        // number indexes zx_real and must be 0 to 3.
                        if(!TextUtils.isEmpty(room_fit)){
                            zx.setText(zx_real[Integer.parseInt(room_fit)]);
                        }else{
                            zx.setVisibility(View.GONE);
                        }
                        String room_img=service_extra.getRoom_img();
                        // room_img is appended to the server base address; if it is empty or fails
                        // to load, the bg placeholder from options shows instead.
                        String house_url=NetUrlUtils.HTTP_SERVICE+room_img;
                        loadUtils.loadImageZiDingYiImaaeView(ivBg,house_url,options);
                        fledge_num=service_extra.getFledge_num();
                        pay_num=service_extra.getPay_num();
                        String room_area=service_extra.getRoom_area();
                        action = service_extra.getOrder_action();
                        // action is parsed before any branch is chosen, so the server must send a
                        // numeric string.
                        int action_int = Integer.parseInt(action);
                        // For action -2, both renew and cancel are made unclickable and switched
                        // to their grey images, and neither gets a listener.
                        if("-2".equals(action)){
                            tuizu.setClickable(false);
                            ivTuizu.setImageResource(R.drawable.btuizu);
                            xuzu.setClickable(false);
                            ivXuzu.setImageResource(R.drawable.bxuzu);
                        }else if(action_int>0){
                            xuzu.setClickable(false);
                            ivXuzu.setImageResource(R.drawable.bxuzu);
                            tuizu.setClickable(true);
                            tuizu.setOnClickListener(HouseDetailInfoActivity.this);
                        }else{
                            tuizu.setClickable(true);
                            tuizu.setOnClickListener(HouseDetailInfoActivity.this);
                            ivTuizu.setImageResource(R.drawable.cancelrent);
                            ivXuzu.setImageResource(R.drawable.countinuerent);
                            xuzu.setOnClickListener(HouseDetailInfoActivity.this);
                        }
                        // The contract row is enabled on every successful response with details,
                        // whatever the action.
                        heyue.setOnClickListener(HouseDetailInfoActivity.this);
                        // Clearing before refilling keeps repeated responses from stacking
                        // duplicate cells in the grids.
                        configList.clear();
                        exitMoneyList.clear();
                        HouseDetailsInfo.ServiceExtraBean.RoomConfigBean roomConfig = service_extra.getRoomConfig();
                        HouseDetailsInfo.ServiceExtraBean.RoomTollBean roomToll = service_extra.getRoomToll();
                        // Each flag equal to "1" appends its catalog entry in catalog order; for
                        // example, setting only bed and wifi gives two cells, bed first. Any other
                        // value, including null, leaves the entry out.
                        if(roomConfig!=null){
                            String config_bed = roomConfig.getConfig_bed();
                            String config_wardrobe = roomConfig.getConfig_wardrobe();
                            String config_water_heater = roomConfig.getConfig_water_heater();
                            String config_washing_machine = roomConfig.getConfig_washing_machine();
                            String config_desk = roomConfig.getConfig_desk();
                            String config_chair = roomConfig.getConfig_chair();
                            String config_air_conditioning = roomConfig.getConfig_air_conditioning();
                            String config_icebox = roomConfig.getConfig_icebox();
                            String config_microwave_oven = roomConfig.getConfig_microwave_oven();
                            String config_wifi = roomConfig.getConfig_wifi();
                            if("1".equals(config_bed)){
                                configList.add(list.get(0));
                            }
                            if("1".equals(config_wardrobe)){
                                configList.add(list.get(1));
                            }
                            if("1".equals(config_water_heater)){
                                configList.add(list.get(2));
                            }
                            if("1".equals(config_washing_machine)){
                                configList.add(list.get(3));
                            }
                            if("1".equals(config_desk)){
                                configList.add(list.get(4));
                            }
                            if("1".equals(config_chair)){
                                configList.add(list.get(5));
                            }
                            if("1".equals(config_air_conditioning)){
                                configList.add(list.get(6));
                            }
                            if("1".equals(config_icebox)){
                                configList.add(list.get(7));
                            }
                            if("1".equals(config_microwave_oven)){
                                configList.add(list.get(8));
                            }
                            if("1".equals(config_wifi)){
                                configList.add(list.get(9));
                            }
                            // If no facility is set, the whole facility section is hidden.
                            if(configList.isEmpty()){
                                llRoomConfig.setVisibility(View.GONE);
                            }
                            // Fees are read only inside the roomConfig check, so a response
                            // without roomConfig leaves the fee grid empty while its section stays
                            // visible.
                            if(roomToll!=null){
                                String toll_property = roomToll.getToll_property();
                                String toll_health = roomToll.getToll_health();
                                String toll_parking = roomToll.getToll_parking();
                                String toll_network = roomToll.getToll_network();
                                String toll_tv = roomToll.getToll_tv();
                                String toll_ac = roomToll.getToll_ac();
                                if("1".equals(toll_property)){
                                    exitMoneyList.add(exitList.get(0));
                                }
                                if("1".equals(toll_health)){
                                    exitMoneyList.add(exitList.get(1));
                                }
                                if("1".equals(toll_parking)){
                                    exitMoneyList.add(exitList.get(2));
                                }
                                if("1".equals(toll_network)){
                                    exitMoneyList.add(exitList.get(3));
                                }
                                if("1".equals(toll_tv)){
                                    exitMoneyList.add(exitList.get(4));
                                }
                                if("1".equals(toll_ac)){
                                    exitMoneyList.add(exitList.get(5));
                                }
                                // If no fee is set, the fee section is hidden.
                                if(exitMoneyList.isEmpty()){
                                    llRoomExitMoney.setVisibility(View.GONE);
                                }
                            }
                        }
                        // The adapters hold the same list objects filled above, so notifying them
                        // is enough to redraw both grids.
                        adapter.notifyDataSetChanged();
                        hasSelectGridAdapter.notifyDataSetChanged();
                        // Set whether or not roomConfig and roomToll came back. orderId and
                        // room_id are used by the contract, renew, cancel and search actions.
                        String room_face=service_extra.getRoom_face();
                        // Hall and toilet counts come straight from the response and go into the
                        // room-type text below.
                        String room_hall_num=service_extra.getRoom_hall_num();
                        String room_toilet_num=service_extra.getRoom_toilet_num();
                        orderId=service_extra.getOrder_id();
                        room_id =service_extra.getRoom_id();
                        // For example, room_num 2, hall 1 and toilet 1 give "2 室 1 厅 1 卫".
                        inputhouseType.setText(room_num+" 室 "+room_hall_num+" 厅 "+room_toilet_num+" 卫");
                        // room_face is parsed and used as an index into rbTextArray, so it must be
                        // 0 to 7.
                        inputfangxiang.setText(rbTextArray[Integer.parseInt(room_face)]);
                        // For example, fledge_num 1 and pay_num 3 give "押 1 付 3".
                        inputYafu.setText("押 "+fledge_num+" 付 "+pay_num);
                        inputmianji.setText(room_area+" M2");
                    }else{
                        if(dialog!=null){
                            if(dialog.isShowing()){
                                UiThreadExecutor.runTask(dialog, 500L);
                            }
                        }
                        Toast.makeText(HouseDetailInfoActivity.this,"服务器出现错误",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    if(dialog!=null){
                        if(dialog.isShowing()){
                            UiThreadExecutor.runTask(dialog, 500L);
                        }
                    }
                    // Shows whatever message the server sent alongside a non-2000 code.
                    Toast.makeText(HouseDetailInfoActivity.this,houseDetailsInfo.getService_msg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     *  处理所有的点击事件
     */
    @Override
    public void onClick(View v) {
        // The three cases are reached only after the response handler has set this activity as the
        // row's listener.
        switch (v.getId()){
            //查看合约
            case R.id.heyue:
                Intent intent=new Intent(HouseDetailInfoActivity.this, ContractActivity.class);
                // The contract screen receives the room_id returned in the response.
                intent.putExtra("room_id",room_id);
                startActivity(intent);
                break;
            /**
             *  跳转到续租界面
             */
            case R.id.xuzu:
                // The renew screen receives the rent, order id, title, tenant name and room id
                // cached from the response.
                UIHelper.showReletActivity(this,rent_money, orderId, adress_title, tenant_name,room_id);
                break;

            /**
             *  跳转退租界面
             */
            case R.id.tuizu:
                // The cancel screen receives only the response's orderId.
                UIHelper.showUnRentActivity(this,orderId);
                break;
        }
    }

    /**
     ＊ 初始化view
     */
    private void initView() {
        //ScrollView 初始滚动位置
        sv.smoothScrollTo(0,20);
        // The adapters wrap the very lists the response handler refills, so those fields must
        // never be reassigned to new list instances.
        adapter=new HasSelectGridAdapter(HouseDetailInfoActivity.this, configList);
        gvSheshi.setAdapter(adapter);
        hasSelectGridAdapter = new HasSelectGridAdapter(HouseDetailInfoActivity.this,exitMoneyList );
        gvExitMoney.setAdapter(hasSelectGridAdapter);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens MainActivity and then finishes; any other type just finishes.
                if(type==1){
                    Intent intent=new Intent(HouseDetailInfoActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
            }
        });
        takePhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // Reads tenant_phone at tap time, which is filled by the response. ACTION_DIAL
                // only pre-fills the dialer and places no call.
                Uri data = Uri.parse("tel:" + tenant_phone);
                intent.setData(data);
                startActivity(intent);
            }
        });
        //搜索详情信息界面
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen receives the orderId returned in the response.
                Intent intent=new Intent(HouseDetailInfoActivity.this, SearchDetailInfoActivity.class);
                intent.putExtra("orderId",orderId);
                startActivity(intent);
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key the same way as btnBack. Afterwards the event still goes on to the
        // default key handling.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            if(type==1){
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }else{
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android calls onResume right after onCreate, so on first start the dialog, catalogs,
        // request and adapters are set up twice. The details are also fetched again each time the
        // screen returns to the foreground.
        initData();
        initView();
    }
}
