/*
 * Lets the user pick a room's facilities from one grid and a decoration option from another, then
 * sends the choices on. onCreate inflates and binds the views. initData then builds the facility
 * list and, when a saved MoreInfos record exists, restores its choices. initView attaches adapters
 * and click listeners that start from that restored state and keep the shared fields bean,
 * sheName, configIndex and p in step with the grids. The save button posts those fields in a
 * Bundle over the event bus and opens AddHouseInfoActivity.
 */
package com.lantario.fine.module.resources.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigConstant;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.model.MoreInfos;
import com.lantario.fine.module.resources.adapter.ChangeGridViewAdapter;
import com.lantario.fine.module.resources.adapter.ChangeZhuangXiuInfoAdapter;
import com.lantario.fine.module.resources.entity.RoomSettingBean;
import com.lantario.fine.ui.MyGridView;
import com.lantario.fine.utils.DbUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreInfoActivity extends BaseFragmentActivity {

    @Bind(R.id.btnBack)
    LinearLayout btnBack;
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
     * Backs the facilities grid; the click handler rebuilds bean from this adapter's full array of
     * selection flags.
     */
    private ChangeGridViewAdapter adapter;
    private ChangeZhuangXiuInfoAdapter zxAdapter;
    /**
     * One entry per facility, keyed "text" for its name and "image" for its unselected icon, in
     * the same order as ConfigConstant.FacilitiesName.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    /**
     * Chosen decoration position, sent as room_fit; stays -1 when neither a saved record nor a
     * click has set it.
     */
    private int p = -1;
    private String name = "";
    /**
     * Names of the selected facilities in index order; it and configIndex are always cleared and
     * refilled as a whole.
     */
    private List<String> sheName = new ArrayList<>();
    private ArrayList<Integer> configIndex = new ArrayList<>();
    /**
     * Per-facility 0/1 flags; stays null until a saved record with facilities is loaded or a
     * facility is clicked, so the save event can carry null.
     */
    private RoomSettingBean bean;
    private boolean[] isChices;
    /**
     * Decoration position from the saved record, handed to the decoration adapter; -1 when there
     * is no record.
     */
    private int roomFit = -1;
    /**
     * Facility positions parsed from the saved record; set to null when the record's string is
     * empty, and passed as is to the facilities adapter.
     */
    private ArrayList<Integer> roomConfig = new ArrayList<>();

    /**
     * Must run before initView, which builds its adapters from list, roomConfig and roomFit. Only
     * the last record returned by findAll is used.
     */
    private void initData() {
        //初始化配置列表
        for (int i = 0; i < ConfigConstant.FacilitiesName.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", ConfigConstant.FacilitiesName[i]);
            map.put("image", ConfigConstant.FacilitiesNoChoose[i]);
            list.add(map);
        }
        List<MoreInfos> MoreInfos = DbUtils.get().findAll(MoreInfos.class);
        if (MoreInfos!=null&&MoreInfos.size() > 0) {
            // The stored decoration choice also becomes p, so saving without a click still sends
            // it.
            roomFit=MoreInfos.get(MoreInfos.size() - 1).getRoomFit();
            p=roomFit;
            String peizhi = MoreInfos.get(MoreInfos.size() - 1).getRoomPeizhi();
            if (!TextUtils.isEmpty(peizhi)){
                // The stored string holds comma-separated positions; "0,3,9" becomes roomConfig
                // [0, 3, 9]. A part that is not a number makes Integer.valueOf throw
                // NumberFormatException.
                String[] split = peizhi.split(",");
                Integer[] ints = new Integer[split.length];
                for (int i = 0; i < split.length; i++) {
                    ints[i] = Integer.valueOf(split[i].toString()); // 从string转到int
                }
                Log.e(TAG, "initData: "+split[0] );
                for (int i = 0; i <ints.length; i++) {
                    roomConfig.add(ints[i]);
                }
                // Flags are indexed by facility position, so each stored position must be below
                // list.size() or the assignment throws.
                isChices = new boolean[list.size()];
                if (roomConfig != null){
                for (int j=0;j<roomConfig.size();j++){
                        isChices[roomConfig.get(j)]=true;
                }
                }else{
                    for(int k=0;k<list.size();k++){
                        isChices[k]=false;
                    }
                }
                // Rebuilds bean, sheName and configIndex from the flags the same way the grid
                // click does. For "0,3,9", bed, washing machine and wifi get 1 and the rest 0, and
                // configIndex is [0, 3, 9]. Reading positions 0 to 9 needs at least ten
                // facilities.
                bean = new RoomSettingBean();
                if (configIndex != null) {
                    configIndex.clear();
                }
                if (sheName != null){
                    sheName.clear();
                }
                if (isChices[0]) {
                    bean.setConfig_bed(1);
                    sheName.add(ConfigConstant.FacilitiesName[0]);
                    configIndex.add(0);
                } else {
                    bean.setConfig_bed(0);
                }
                if (isChices[1]) {
                    bean.setConfig_wardrobe(1);
                    sheName.add(ConfigConstant.FacilitiesName[1]);
                    configIndex.add(1);
                } else {
                    bean.setConfig_wardrobe(0);
                }
                if (isChices[2]) {
                    bean.setConfig_water_heater(1);
                    sheName.add(ConfigConstant.FacilitiesName[2]);
                    configIndex.add(2);
                } else {
                    bean.setConfig_water_heater(0);
                }
                if (isChices[3]) {
                    bean.setConfig_washing_machine(1);
                    sheName.add(ConfigConstant.FacilitiesName[3]);
                    configIndex.add(3);
                } else {
                    bean.setConfig_washing_machine(0);
                }
                if (isChices[4]) {
                    bean.setConfig_desk(1);
                    sheName.add(ConfigConstant.FacilitiesName[4]);
                    configIndex.add(4);
                } else {
                    bean.setConfig_desk(0);
                }
                if (isChices[5]) {
                    bean.setConfig_chair(1);
                    sheName.add(ConfigConstant.FacilitiesName[5]);
                    configIndex.add(5);
                } else {
                    bean.setConfig_chair(0);
                }
                if (isChices[6]) {
                    bean.setConfig_air_conditioning(1);
                    sheName.add(ConfigConstant.FacilitiesName[6]);
                    configIndex.add(6);
                } else {
                    bean.setConfig_air_conditioning(0);
                }
                if (isChices[7]) {
                    bean.setConfig_icebox(1);
                    sheName.add(ConfigConstant.FacilitiesName[7]);
                    configIndex.add(7);
                } else {
                    bean.setConfig_icebox(0);
                }
                if (isChices[8]) {
                    bean.setConfig_microwave_oven(1);
                    sheName.add(ConfigConstant.FacilitiesName[8]);
                    configIndex.add(8);
                } else {
                    bean.setConfig_microwave_oven(0);
                }
                if (isChices[9]) {
                    bean.setConfig_wifi(1);
                    sheName.add(ConfigConstant.FacilitiesName[9]);
                    configIndex.add(9);
                } else {
                    bean.setConfig_wifi(0);
                }
            }else{
                // With no stored facilities the adapter gets null and bean stays null.
                roomConfig=null;
            }
            // Sets the save listener; initView sets it again, and the later call replaces this
            // one.
            sureKeep();
        }
    }

    void initView() {
        sv.smoothScrollTo(0,20);
        // roomConfig may be null here when the saved record had no facilities.
        adapter = new ChangeGridViewAdapter(this, list, ConfigConstant.FacilitiesPic,roomConfig);
        gdHouseSetting.setAdapter(adapter);
        gdHouseSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each click starts a fresh bean and clears both lists, then refills them from the
                // adapter's whole flag array, so the result covers every current selection and not
                // just position i.
                bean = new RoomSettingBean();
                // Updates the adapter's selection state for position i before the flags are read
                // back.
                adapter.chiceState(i);
                if (configIndex != null) {
                    configIndex.clear();
                }
                if (sheName != null) {
                    sheName.clear();
                }
                boolean[] isChice = adapter.getIsChice();
                if (isChice[0]) {
                    bean.setConfig_bed(1);
                    sheName.add(ConfigConstant.FacilitiesName[0]);
                    configIndex.add(0);
                } else {
                    bean.setConfig_bed(0);
                }
                if (isChice[1]) {
                    bean.setConfig_wardrobe(1);
                    sheName.add(ConfigConstant.FacilitiesName[1]);
                    configIndex.add(1);
                } else {
                    bean.setConfig_wardrobe(0);
                }
                if (isChice[2]) {
                    bean.setConfig_water_heater(1);
                    sheName.add(ConfigConstant.FacilitiesName[2]);
                    configIndex.add(2);
                } else {
                    bean.setConfig_water_heater(0);
                }
                if (isChice[3]) {
                    bean.setConfig_washing_machine(1);
                    sheName.add(ConfigConstant.FacilitiesName[3]);
                    configIndex.add(3);
                } else {
                    bean.setConfig_washing_machine(0);
                }
                if (isChice[4]) {
                    bean.setConfig_desk(1);
                    sheName.add(ConfigConstant.FacilitiesName[4]);
                    configIndex.add(4);
                } else {
                    bean.setConfig_desk(0);
                }
                if (isChice[5]) {
                    bean.setConfig_chair(1);
                    sheName.add(ConfigConstant.FacilitiesName[5]);
                    configIndex.add(5);
                } else {
                    bean.setConfig_chair(0);
                }
                if (isChice[6]) {
                    bean.setConfig_air_conditioning(1);
                    sheName.add(ConfigConstant.FacilitiesName[6]);
                    configIndex.add(6);
                } else {
                    bean.setConfig_air_conditioning(0);
                }
                if (isChice[7]) {
                    bean.setConfig_icebox(1);
                    sheName.add(ConfigConstant.FacilitiesName[7]);
                    configIndex.add(7);
                } else {
                    bean.setConfig_icebox(0);
                }
                if (isChice[8]) {
                    bean.setConfig_microwave_oven(1);
                    sheName.add(ConfigConstant.FacilitiesName[8]);
                    configIndex.add(8);
                } else {
                    bean.setConfig_microwave_oven(0);
                }
                if (isChice[9]) {
                    bean.setConfig_wifi(1);
                    sheName.add(ConfigConstant.FacilitiesName[9]);
                    configIndex.add(9);
                } else {
                    bean.setConfig_wifi(0);
                }
            }
        });
        // roomFit is -1 when there was no saved record.
        zxAdapter = new ChangeZhuangXiuInfoAdapter(this, ConfigConstant.HouseSetName,roomFit);
        gdHouseMake.setAdapter(zxAdapter);
        gdHouseMake.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the last clicked position is kept in p; the adapter is told and redrawn so
                // the grid shows it.
                zxAdapter.setSeclection(i);
                zxAdapter.notifyDataSetChanged();
                p = i;
            }
        });
        // Replaces the back listener set in onCreate with one that does the same.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sureKeep();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_info);
        // Binding must follow setContentView so the lookups find the inflated views; a missing id
        // fails here.
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        textHeadTitle.setText("更多信息");
        // initData must come first because initView builds its adapters from the restored state.
        initData();
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }



    /**
     * May be called more than once; each call replaces the save listener. The listener reads the
     * fields at click time, so it sends the latest choices.
     */
    public void sureKeep() {
        btBaocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Each name is followed by "、", including the last: names A and B give "A、B、",
                    // and with nothing selected the text is "无、".
                    if (sheName.size() > 0) {
                        name = "";
                        for (int i = 0; i < sheName.size(); i++) {
                            name += sheName.get(i) + "、";
                        }
                    } else {
                        name = "无" + "、";
                    }
                    // 通过事件总线把所选配置传给房源信息页面
                    Bundle bundle = new Bundle();
                    // If nothing was restored or clicked, p is -1 and bean is null.
                    bundle.putInt("room_fit", p);
                    bundle.putSerializable("roomConfig", bean);
                    bundle.putString("sheshi", name);
                    bundle.putIntegerArrayList("configIndex", configIndex);
                    // Posts event code 30 before opening the next screen; this activity is not
                    // finished.
                    EventBusUtil.post(new Message(30, bundle));
                    Intent intent = new Intent(MoreInfoActivity.this, AddHouseInfoActivity.class);
                    startActivity(intent);

            }
        });
    }
}
