/*
 * Lets the user edit a room's facility list and decoration level, then sends both back through
 * EventBus. initData reads the current values from the launching Intent into bean, room_fit and p,
 * and builds the grid rows. initView must run after it; it wires the two grids and the save
 * button. A facility tap rebuilds bean from the adapter's choice flags, a decoration tap updates
 * p, and save turns bean into a label string, posts everything in a Bundle and finishes.
 */
package com.lantario.fine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.adapter.ChangeGridViewAdapter;
import com.lantario.fine.adapter.ChangeZhuangXiuInfoAdapter;
import com.lantario.fine.db.entity.RoomSettingBean;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.ui.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreInfoChangeActivity extends BaseFragmentActivity {
    private ChangeGridViewAdapter adapter;
    /**
     * Holds one map per facility, with its label under "text" and its iocn_image drawable under
     * "image". It is filled in initData and handed to ChangeGridViewAdapter in initView.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /**
     * Holds the ten facility labels. Index i here lines up with images[i], iocn_image[i],
     * configs_index[i], isChice[i] and the bean setter the code uses for that index (0 bed through
     * 9 wifi).
     */
    private String[] iocn_Name = {"床", "衣柜", "热水器", "洗衣机", "书桌", "椅子", "空调", "冰箱", "微波炉", "wifi"};
    /**
     * Passed to the grid adapter alongside list; its order must follow iocn_Name.
     */
    private int[] images = {
            R.drawable.beg, R.drawable.clotherbox, R.drawable.hotwater, R.drawable.xiyiji,
            R.drawable.booktesk, R.drawable.yizi, R.drawable.weathercontral, R.drawable.icebox, R.drawable.weibolu,
            R.drawable.wifi2x
    };

    private int[] iocn_image = {
            R.drawable.nbed, R.drawable.nyigui, R.drawable.nhotwater, R.drawable.nxiyiji,
            R.drawable.nbookt, R.drawable.nyizi, R.drawable.nkongtiao, R.drawable.nicebox, R.drawable.nweibolu,
            R.drawable.nwifi
    };

    /**
     * Decoration level taken from the Intent, or -1 when the extra is absent. It seeds p and
     * preselects an entry in ChangeZhuangXiuInfoAdapter.
     */
    private int room_fit;
    private ArrayList<Integer> room_toll;
    /**
     * Facility selection stored as 0/1 flags. It is replaced wholesale on every facility tap and
     * read only by the save handler.
     */
    private RoomSettingBean bean;
    /**
     * Decoration levels shown in gdHouseMake; the position of a tap indexes this array and is
     * stored in p.
     */
    private String[] names= new String[]{"毛胚房","简单装修","精装修","豪华装修"};

    private ChangeZhuangXiuInfoAdapter zxAdapter;
    /**
     * Decoration index sent on save. It starts as room_fit and then follows the last tap, so
     * saving without a tap returns the incoming value.
     */
    private int p = -1;

    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.bt_baocun)
    Button btBaocun;
    @Bind(R.id.gd_houseSetting)
    MyGridView gdHouseSetting;
    @Bind(R.id.gd_houseMake)
    MyGridView gdHouseMake;
    @Bind(R.id.sv)
    ScrollView sv;
    /**
     * Scratch state for the save handler; both fields are reset at the start of each save.
     */
    private String name= "";
    private List<String> sheName=new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_info);
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textHeadTitle.setText("更多信息");
        // Order matters here: initView hands list, room_toll and room_fit, all set by initData, to
        // the adapters.
        initData();
        initView();
    }

    private void initData() {
        Intent it = getIntent();
        // A missing room_fit extra becomes -1, and a missing room_toll list becomes null; both are
        // passed on to the adapters unchanged.
        room_fit = it.getIntExtra("room_fit", -1);
        p = room_fit;
        room_toll = it.getIntegerArrayListExtra("room_toll");
        // This array must exist and hold at least ten entries, or the index checks below throw.
        // Only the value 1 counts as present; any other value is stored as 0 on the bean.
        int[] configs_index = it.getIntArrayExtra("configs_index");

        bean = new RoomSettingBean();
        if (configs_index[0] == 1) {
            bean.setConfig_bed(1);
        } else {
            bean.setConfig_bed(0);
        }
        if (configs_index[1] == 1) {
            bean.setConfig_wardrobe(1);
        } else {
            bean.setConfig_wardrobe(0);
        }
        if (configs_index[2] == 1) {
            bean.setConfig_water_heater(1);
        } else {
            bean.setConfig_water_heater(0);
        }
        if (configs_index[3] == 1) {
            bean.setConfig_washing_machine(1);
        } else {
            bean.setConfig_washing_machine(0);
        }
        if (configs_index[4] == 1) {
            bean.setConfig_desk(1);
        } else {
            bean.setConfig_desk(0);
        }
        if (configs_index[5] == 1) {
            bean.setConfig_chair(1);
        } else {
            bean.setConfig_chair(0);
        }
        if (configs_index[6] == 1) {
            bean.setConfig_air_conditioning(1);
        } else {
            bean.setConfig_air_conditioning(0);
        }
        if (configs_index[7] == 1) {
            bean.setConfig_icebox(1);
        } else {
            bean.setConfig_icebox(0);
        }
        if (configs_index[8] == 1) {
            bean.setConfig_microwave_oven(1);
        } else {
            bean.setConfig_microwave_oven(0);
        }
        if (configs_index[9] == 1) {
            bean.setConfig_wifi(1);
        } else {
            bean.setConfig_wifi(0);
        }

        // Builds one grid row per label; iocn_image must be at least as long as iocn_Name.
        for (int i = 0; i < iocn_Name.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", iocn_Name[i]);
            map.put("image", iocn_image[i]);
            list.add(map);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the generated ViewBinder.unbind, which nulls the bound views.
        ButterKnife.unbind(this);
    }

    void initView() {

        // Scrolls the content 20 pixels down as the screen opens.
        sv.smoothScrollTo(0,20);

        adapter = new ChangeGridViewAdapter(this, list, images, room_toll);
        gdHouseSetting.setAdapter(adapter);
        gdHouseSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After chiceState updates the adapter for this position, the bean is rebuilt from
                // scratch from the whole getIsChice array. So once any facility is tapped, bean
                // mirrors the adapter rather than the Intent. The array must hold at least ten
                // flags.
                adapter.chiceState(position);
                bean = new RoomSettingBean();
                boolean[] isChice = adapter.getIsChice();
                if (isChice[0]) {
                    bean.setConfig_bed(1);
                } else {
                    bean.setConfig_bed(0);
                }
                if (isChice[1]) {
                    bean.setConfig_wardrobe(1);
                } else {
                    bean.setConfig_wardrobe(0);
                }
                if (isChice[2]) {
                    bean.setConfig_water_heater(1);
                } else {
                    bean.setConfig_water_heater(0);
                }
                if (isChice[3]) {
                    bean.setConfig_washing_machine(1);
                } else {
                    bean.setConfig_washing_machine(0);
                }
                if (isChice[4]) {
                    bean.setConfig_desk(1);
                } else {
                    bean.setConfig_desk(0);
                }
                if (isChice[5]) {
                    bean.setConfig_chair(1);
                } else {
                    bean.setConfig_chair(0);
                }
                if (isChice[6]) {
                    bean.setConfig_air_conditioning(1);
                } else {
                    bean.setConfig_air_conditioning(0);
                }
                if (isChice[7]) {
                    bean.setConfig_icebox(1);
                } else {
                    bean.setConfig_icebox(0);
                }
                if (isChice[8]) {
                    bean.setConfig_microwave_oven(1);
                } else {
                    bean.setConfig_microwave_oven(0);
                }
                if (isChice[9]) {
                    bean.setConfig_wifi(1);
                } else {
                    bean.setConfig_wifi(0);
                }

            }
        });


        zxAdapter = new ChangeZhuangXiuInfoAdapter(this, names, room_fit);
        gdHouseMake.setAdapter(zxAdapter);
        gdHouseMake.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped level, redraws the grid so the mark shows, and stores the
                // position in p for the save handler.
                zxAdapter.setSeclection(position);
                zxAdapter.notifyDataSetChanged();
                p = position;
            }
        });

        // Sets a listener that does the same as the one set in onCreate: it finishes the activity.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        btBaocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both are cleared first, so labels from an earlier save never carry over into
                // this one.
                sheName.clear();
                name = "";
                // Collects the label of each set flag in index order, so the resulting text always
                // lists facilities in the iocn_Name order.
                if(bean.getConfig_bed() == 1){
                    sheName.add(iocn_Name[0]);
                }
                if(bean.getConfig_wardrobe() == 1){
                    sheName.add(iocn_Name[1]);
                }
                if(bean.getConfig_water_heater() == 1){
                    sheName.add(iocn_Name[2]);
                }
                if(bean.getConfig_washing_machine() == 1){
                    sheName.add(iocn_Name[3]);
                }
                if(bean.getConfig_desk() == 1){
                    sheName.add(iocn_Name[4]);
                }
                if(bean.getConfig_chair() == 1){
                    sheName.add(iocn_Name[5]);
                }
                if(bean.getConfig_air_conditioning() == 1){
                    sheName.add(iocn_Name[6]);
                }
                if(bean.getConfig_icebox() == 1){
                    sheName.add(iocn_Name[7]);
                }
                if(bean.getConfig_microwave_oven() == 1){
                    sheName.add(iocn_Name[8]);
                }
                if(bean.getConfig_wifi() == 1){
                    sheName.add(iocn_Name[9]);
                }
                // For example, with bed and wifi set, name becomes "床、wifi、"; with nothing set, it
                // becomes "无、". Either way the text ends with the separator.
                if(sheName.size()>0){
                    for(int i = 0 ; i< sheName.size();i++){
                        name+=sheName.get(i)+"、";
                    }
                }else{
                    name="无"+"、";
                }

                // The Bundle carries p under room_fit, the serializable bean under roomConfig and
                // the label text under sheshi.
                Bundle bundle = new Bundle();
                bundle .putInt("room_fit",p);
                bundle.putSerializable("roomConfig",bean);
                bundle.putString("sheshi",name);
                // The bundle is posted with message code 30 before finishing, so a subscriber gets
                // the result as this screen closes.
                EventBusUtil.post(new Message(30, bundle));
                finish();
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes the key event unchanged to the default handling, so Back just closes the screen
        // without posting anything.
        return super.onKeyDown(keyCode, event);
    }
}
