/*
 * Lets the user pick facilities and a decoration level for a room, then sends the choice back over
 * the event bus. onCreate binds the views, then initData builds the ten facility items and
 * restores the last stored MoreInfos record, and initView hands the restored values to the two
 * grid adapters. Tapping a facility rebuilds bean, sheName and configIndex from the adapter's
 * flags, and tapping a decoration level sets fitIndex. The save button posts these values in a
 * Bundle as a type 3 Message and closes the screen.
 */
package com.lantario.fine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.lantario.fine.model.MoreInfos;
import com.lantario.fine.ui.MyGridView;
import com.lantario.fine.utils.DbUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设施与装修
 */
public class MoreInfoActivity extends BaseFragmentActivity {
    private ChangeZhuangXiuInfoAdapter zxAdapter;
    private ChangeGridViewAdapter adapter;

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
     * Facility items for the grid, one map per name with keys "text" and "image"; position i here
     * is the same index i used in configIndex, isChices, the adapter flags and the bean setters.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    /**
     * Parallel to images and iocn_image: all three arrays must keep ten entries in the same order,
     * because index i links a name to its icons and to the fixed blocks for indices 0 to 9.
     */
    private String[] iocn_Name = {"床", "衣柜", "热水器", "洗衣机", "书桌", "椅子", "空调", "冰箱",
            "微波炉", "wifi"};
    private int[] images = {R.drawable.beg, R.drawable.clotherbox, R.drawable.hotwater, R.drawable
            .xiyiji, R.drawable.booktesk, R.drawable.yizi, R.drawable.weathercontral, R.drawable.icebox,
            R.drawable.weibolu, R.drawable.wifi2x};
    private int[] iocn_image = {R.drawable.nbed, R.drawable.nyigui, R.drawable.nhotwater, R.drawable
            .nxiyiji, R.drawable.nbookt, R.drawable.nyizi, R.drawable.nkongtiao, R.drawable.nicebox,
            R.drawable.nweibolu, R.drawable.nwifi};

    /**
     * Decoration levels shown in gdHouseMake; a tapped position here becomes fitIndex.
     */
    private String[] names = {"毛胚房", "简单装修", "精装修", "豪华装修"};
    /**
     * Decoration index sent as room_fit; it stays -1 unless a stored record or a tap sets it.
     */
    private int fitIndex = -1;
    private boolean[] isChices;
    private RoomSettingBean bean;
    /**
     * Joined facility text, built only when save is tapped.
     */
    private String name = "";
    /**
     * Names and indices of the selected facilities, appended in ascending index order; configIndex
     * is set to null when a stored record has an empty facility string.
     */
    private List<String> sheName = new ArrayList<>();
    private ArrayList<Integer> configIndex = new ArrayList<>();
    /**
     * Values read from the last stored record; initView passes them into the adapter constructors.
     */
    private int roomFit = -1;
    private ArrayList<Integer> roomConfig = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_info);
        // Must run before any bound field is used, or the calls below would reach null views.
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textHeadTitle.setText("更多信息");
        // initData has to run first, because initView passes roomFit and roomConfig, which
        // initData fills, into the adapters.
        initData();
        initView();
    }

    /**
     * If no MoreInfos rows exist, bean stays null and configIndex and sheName stay empty, so a
     * save without taps posts room_fit -1 and a null roomConfig.
     */
    private void initData() {
        for (int i = 0; i < iocn_Name.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", iocn_Name[i]);
            map.put("image", iocn_image[i]);
            list.add(map);
        }
        // Only the last element returned by findAll is treated as the saved state.
        List<MoreInfos> moreInfos = DbUtils.get().findAll(MoreInfos.class);
        if (moreInfos != null && moreInfos.size() > 0) {
            roomFit = moreInfos.get(moreInfos.size() - 1).getRoomFit();
            fitIndex = roomFit;
            // The facility string is a comma-separated list of indices, e.g. "0,9" becomes
            // roomConfig [0, 9], marking bed and wifi.
            String array = moreInfos.get(moreInfos.size() - 1).getRoomPeizhi();
            if (!TextUtils.isEmpty(array)) {
                String[] split = array.split(",");
                Integer[] integers = new Integer[split.length];
                for (int a = 0; a < split.length; a++) {
                    // Each token must be a decimal integer, or Integer.valueOf throws
                    // NumberFormatException; it must also lie in 0 to 9, since it indexes isChices
                    // below.
                    integers[a] = Integer.valueOf(split[a].toString());
                }
                Log.e(TAG, "initData: " + split[0]);
                for (int k = 0; k < integers.length; k++) {
                    roomConfig.add(integers[k]);
                }
                /*
                加载默认选择的控件
                 */
                isChices = new boolean[list.size()];
                if (roomConfig != null) {
                    for (int i = 0; i < roomConfig.size(); i++) {
                        isChices[roomConfig.get(i)] = true;
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        isChices[i] = false;
                    }
                }
                /*
                保存默认选择的控件选项
                 */
                bean = new RoomSettingBean();
                if (configIndex != null) {
                    configIndex.clear();
                }
                if (sheName != null) {
                    sheName.clear();
                }
                if (isChices[0]) {
                    bean.setConfig_bed(1);
                    sheName.add(iocn_Name[0]);//名称
                    configIndex.add(0);//索引
                } else {
                    bean.setConfig_bed(0);
                }

                if (isChices[1]) {
                    bean.setConfig_wardrobe(1);
                    sheName.add(iocn_Name[1]);
                    configIndex.add(1);
                } else {
                    bean.setConfig_wardrobe(0);
                }

                if (isChices[2]) {
                    bean.setConfig_water_heater(1);
                    sheName.add(iocn_Name[2]);
                    configIndex.add(2);
                } else {
                    bean.setConfig_water_heater(0);
                }

                if (isChices[3]) {
                    bean.setConfig_washing_machine(1);
                    sheName.add(iocn_Name[3]);
                    configIndex.add(3);
                } else {
                    bean.setConfig_washing_machine(0);
                }

                if (isChices[4]) {
                    bean.setConfig_desk(1);
                    sheName.add(iocn_Name[4]);
                    configIndex.add(4);
                } else {
                    bean.setConfig_desk(0);
                }

                if (isChices[5]) {
                    bean.setConfig_chair(1);
                    sheName.add(iocn_Name[5]);
                    configIndex.add(5);
                } else {
                    bean.setConfig_chair(0);
                }

                if (isChices[6]) {
                    bean.setConfig_air_conditioning(1);
                    sheName.add(iocn_Name[6]);
                    configIndex.add(6);
                } else {
                    bean.setConfig_air_conditioning(0);
                }

                if (isChices[7]) {
                    bean.setConfig_icebox(1);
                    sheName.add(iocn_Name[7]);
                    configIndex.add(7);
                } else {
                    bean.setConfig_icebox(0);
                }

                if (isChices[8]) {
                    bean.setConfig_microwave_oven(1);
                    sheName.add(iocn_Name[8]);
                    configIndex.add(8);
                } else {
                    bean.setConfig_microwave_oven(0);
                }

                if (isChices[9]) {
                    bean.setConfig_wifi(1);
                    sheName.add(iocn_Name[9]);
                    configIndex.add(9);
                } else {
                    bean.setConfig_wifi(0);
                }
            } else {
                // An empty stored facility string leaves bean null and configIndex null until a
                // facility tap builds a new list.
                configIndex = null;
            }


            // 点击保存
            btBaocun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (sheName.size() > 0) {
                        name = "";
                        for (int a = 0; a < sheName.size(); a++) {
                            name += sheName.get(a) + "、";
                        }
                    } else {
                        name = "无、";
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("room_fit", fitIndex);
                    bundle.putSerializable("roomConfig", bean);
                    bundle.putString("sheshi", name);
                    bundle.putIntegerArrayList("configIndex", configIndex);
                    EventBusUtil.post(new Message(3, bundle));
                    finish();
                }
            });

        }
    }

    void initView() {
        sv.smoothScrollTo(0, 20);
        /**
         * 设施
         */
        adapter = new ChangeGridViewAdapter(this, list, images,roomConfig);
        gdHouseSetting.setAdapter(adapter);
        gdHouseSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter updates its flags for the tapped position first, so getIsChice below
                // already reflects this tap.
                adapter.chiceState(position);
                // All three values are rebuilt from all ten flags rather than patched, so they
                // match the adapter after every tap; a fresh list replaces a configIndex that
                // initData left null.
                bean = new RoomSettingBean();
                if (configIndex != null) {
                    configIndex.clear();
                } else {
                    configIndex = new ArrayList<>();
                }
                if (sheName != null) {
                    sheName.clear();
                }
                // The array needs at least ten entries, since indices 0 to 9 are read below.
                boolean[] chice = adapter.getIsChice();
                // Each block sets its bean field to 1 or 0 and, when the flag is set, appends the
                // name and index.
                if (chice[0]) {
                    bean.setConfig_bed(1);
                    sheName.add(iocn_Name[0]);//名称
                    configIndex.add(0);//索引
                } else {
                    bean.setConfig_bed(0);
                }

                if (chice[1]) {
                    bean.setConfig_wardrobe(1);
                    sheName.add(iocn_Name[1]);
                    configIndex.add(1);
                } else {
                    bean.setConfig_wardrobe(0);
                }

                if (chice[2]) {
                    bean.setConfig_water_heater(1);
                    sheName.add(iocn_Name[2]);
                    configIndex.add(2);
                } else {
                    bean.setConfig_water_heater(0);
                }

                if (chice[3]) {
                    bean.setConfig_washing_machine(1);
                    sheName.add(iocn_Name[3]);
                    configIndex.add(3);
                } else {
                    bean.setConfig_washing_machine(0);
                }

                if (chice[4]) {
                    bean.setConfig_desk(1);
                    sheName.add(iocn_Name[4]);
                    configIndex.add(4);
                } else {
                    bean.setConfig_desk(0);
                }

                if (chice[5]) {
                    bean.setConfig_chair(1);
                    sheName.add(iocn_Name[5]);
                    configIndex.add(5);
                } else {
                    bean.setConfig_chair(0);
                }

                if (chice[6]) {
                    bean.setConfig_air_conditioning(1);
                    sheName.add(iocn_Name[6]);
                    configIndex.add(6);
                } else {
                    bean.setConfig_air_conditioning(0);
                }

                if (chice[7]) {
                    bean.setConfig_icebox(1);
                    sheName.add(iocn_Name[7]);
                    configIndex.add(7);
                } else {
                    bean.setConfig_icebox(0);
                }

                if (chice[8]) {
                    bean.setConfig_microwave_oven(1);
                    sheName.add(iocn_Name[8]);
                    configIndex.add(8);
                } else {
                    bean.setConfig_microwave_oven(0);
                }

                if (chice[9]) {
                    bean.setConfig_wifi(1);
                    sheName.add(iocn_Name[9]);
                    configIndex.add(9);
                } else {
                    bean.setConfig_wifi(0);
                }
            }
        });
        /**
         * 装修选项
         */
        zxAdapter = new ChangeZhuangXiuInfoAdapter(this, names, roomFit);
        gdHouseMake.setAdapter(zxAdapter);
        gdHouseMake.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // notifyDataSetChanged redraws the grid so the new selection shows; fitIndex then
                // holds 0 to 3, an index into names.
                zxAdapter.setSeclection(position);
                zxAdapter.notifyDataSetChanged();
                fitIndex = position;//装修填充

            }
        });
        // Registers the same finish handler that onCreate already set.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Save handler: joins the selected names, posts everything as a type 3 Message through
        // EventBusUtil, then closes the screen.
        btBaocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every name is followed by 、, e.g. [床, wifi] gives "床、wifi、"; with nothing
                // selected the text is "无、".
                if (sheName.size() > 0) {
                    name = "";
                    for (int a = 0; a < sheName.size(); a++) {
                        name += sheName.get(a) + "、";
                    }
                } else {
                    name = "无、";
                }

                // Keys: room_fit the decoration index, roomConfig the bean of 1 or 0 facility
                // flags (null if never built), sheshi the joined names, configIndex the selected
                // indices (possibly null).
                Bundle bundle = new Bundle();
                bundle.putInt("room_fit", fitIndex);
                bundle.putSerializable("roomConfig", bean);
                bundle.putString("sheshi", name);
                bundle.putIntegerArrayList("configIndex", configIndex);
                EventBusUtil.post(new Message(3, bundle));
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the six bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
