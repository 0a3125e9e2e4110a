/*
 * Lets the user edit a room's facilities and decoration choice, then sends the result back through
 * the event bus and closes. onCreate binds the views and then runs initData, which reads room_fit,
 * room_toll and configs_index from the intent into fields and a RoomSettingBean and fills the
 * facility rows. initView runs next and builds both grid adapters from those fields. Tapping a
 * facility cell rebuilds bean from the adapter's flags, and tapping a decoration cell stores its
 * position in p. Save turns bean into a joined name string, posts it with p and bean as message
 * 30, and finishes.
 */
package com.lantario.fine.module.resources.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.lantario.fine.module.resources.adapter.ChangeGridViewAdapter;
import com.lantario.fine.module.resources.adapter.ChangeZhuangXiuInfoAdapter;
import com.lantario.fine.module.resources.entity.RoomSettingBean;
import com.lantario.fine.ui.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreInfoChangeActivity extends BaseFragmentActivity {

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
     * One map per facility, with "text" and "image" keys; initData fills it before
     * ChangeGridViewAdapter is given it.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    private ChangeGridViewAdapter adapter;
    private ChangeZhuangXiuInfoAdapter zxAdapter;
    /**
     * Decoration choice sent on save, 0-based like the incoming room_fit; -1 when neither the
     * intent nor a click supplied one.
     */
    private int p = -1;
    /**
     * Facility flags, 1 for chosen and 0 otherwise. It is seeded from configs_index and replaced
     * by a new bean on every facility tap; save reads it.
     */
    private RoomSettingBean bean;
    /**
     * Working values for save: sheName gathers the chosen facility names and name joins them, and
     * both are reset at the start of each save.
     */
    private String name = "";
    private List<String> sheName = new ArrayList<>();
    /**
     * Passed unchanged to ChangeGridViewAdapter; it is null when the intent carries no "room_toll"
     * extra.
     */
    private ArrayList<Integer> room_toll;
    /**
     * Initial decoration selection, passed to ChangeZhuangXiuInfoAdapter to preselect a cell.
     */
    private int room_fit = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_info);
        // Must follow setContentView so the generated binder can find the ids; the annotated
        // fields are null until this runs.
        ButterKnife.bind(this);

        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textHeadTitle.setText("更多信息");

        // initData must come first, because initView hands list, room_toll and room_fit to the
        // adapters.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    void initView() {
        sv.smoothScrollTo(0,20);
        adapter = new ChangeGridViewAdapter(this, list, ConfigConstant.FacilitiesPic, room_toll);
        gdHouseSetting.setAdapter(adapter);
        gdHouseSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates the adapter's selection for the tapped cell before its flags are read
                // below.
                adapter.chiceState(position);
                // Rebuild the facility settings from the adapter's current selection
                bean = new RoomSettingBean();
                // Flag indexes follow FacilitiesName order: 0 is bed and 9 is wifi. If only cells
                // 0 and 9 are chosen, bed and wifi become 1 and the other eight become 0. A bean
                // seeded from the intent is fully replaced by the first tap.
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

        zxAdapter = new ChangeZhuangXiuInfoAdapter(this, ConfigConstant.HouseSetName, room_fit);
        gdHouseMake.setAdapter(zxAdapter);
        gdHouseMake.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored first and the grid is then told to redraw, so the
                // highlight moves to the tapped cell.
                zxAdapter.setSeclection(position);
                zxAdapter.notifyDataSetChanged();

                // The grid position, 0-based like the seed from the intent: the first cell gives 0.
                p = position;

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btBaocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting empty makes the joined name reflect only the current bean.
                sheName.clear();
                name = "";
                // The checks run in FacilitiesName index order, so the names appear in grid order.
                if (bean.getConfig_bed() == 1) {
                    sheName.add(ConfigConstant.FacilitiesName[0]);
                }
                if (bean.getConfig_wardrobe() == 1) {
                    sheName.add(ConfigConstant.FacilitiesName[1]);
                }
                if (bean.getConfig_water_heater() == 1) {
                    sheName.add(ConfigConstant.FacilitiesName[2]);
                }
                if (bean.getConfig_washing_machine() == 1) {
                    sheName.add(ConfigConstant.FacilitiesName[3]);
                }
                if (bean.getConfig_desk() == 1) {
                    sheName.add(ConfigConstant.FacilitiesName[4]);
                }
                if (bean.getConfig_chair() == 1) {
                    sheName.add(ConfigConstant.FacilitiesName[5]);
                }
                if (bean.getConfig_air_conditioning() == 1) {
                    sheName.add(ConfigConstant.FacilitiesName[6]);
                }
                if (bean.getConfig_icebox() == 1) {
                    sheName.add(ConfigConstant.FacilitiesName[7]);
                }
                if (bean.getConfig_microwave_oven() == 1) {
                    sheName.add(ConfigConstant.FacilitiesName[8]);
                }
                if (bean.getConfig_wifi() == 1) {
                    sheName.add(ConfigConstant.FacilitiesName[9]);
                }
                // A separator follows every name, including the last. With bed and wifi chosen the
                // result is FacilitiesName[0]、FacilitiesName[9]、, and with nothing chosen it is
                // the fixed "无、".
                if (sheName.size() > 0) {
                    for (int i = 0; i < sheName.size(); i++) {
                        name += sheName.get(i) + "、";
                    }
                } else {
                    name = "无、";
                }
                // Keys: room_fit carries p, roomConfig carries the Serializable bean, and sheshi
                // carries the joined names. The bundle is posted as Message code 30 before finish
                // closes the screen.
                Bundle bundle = new Bundle();
                bundle.putInt("room_fit", p);
                bundle.putSerializable("roomConfig", bean);
                bundle.putString("sheshi", name);
                EventBusUtil.post(new Message(30, bundle));
                finish();
            }
        });

    }


    private void initData() {
        Intent intent = getIntent();

        // Defaults to -1 when the extra is absent. p copies it, so a save without a decoration tap
        // sends the incoming value back.
        room_fit = intent.getIntExtra("room_fit", -1);
        p = room_fit;
        // Intent.getIntegerArrayListExtra returns null when the extra is missing.
        room_toll = intent.getIntegerArrayListExtra("room_toll");
        // Indexes 0 to 9 are read below, so the array needs at least ten entries; any value other
        // than 1 counts as not chosen.
        int[] configs_index = intent.getIntArrayExtra("configs_index");
        bean = new RoomSettingBean();
        if (configs_index[0] == 1) {
            bean.setConfig_bed(1);
        } else {
            bean.setConfig_bed(0);
        }if (configs_index[1] == 1) {
            bean.setConfig_wardrobe(1);
        } else {
            bean.setConfig_wardrobe(0);
        }if (configs_index[2] == 1) {
            bean.setConfig_water_heater(1);
        } else {
            bean.setConfig_water_heater(0);
        }if (configs_index[3] == 1) {
            bean.setConfig_washing_machine(1);
        } else {
            bean.setConfig_washing_machine(0);
        }if (configs_index[4] == 1) {
            bean.setConfig_desk(1);
        } else {
            bean.setConfig_desk(0);
        }if (configs_index[5] == 1) {
            bean.setConfig_chair(1);
        } else {
            bean.setConfig_chair(0);
        }if (configs_index[6] == 1) {
            bean.setConfig_air_conditioning(1);
        } else {
            bean.setConfig_air_conditioning(0);
        }if (configs_index[7] == 1) {
            bean.setConfig_icebox(1);
        } else {
            bean.setConfig_icebox(0);
        }if (configs_index[8] == 1) {
            bean.setConfig_microwave_oven(1);
        } else {
            bean.setConfig_microwave_oven(0);
        }if (configs_index[9] == 1) {
            bean.setConfig_wifi(1);
        } else {
            bean.setConfig_wifi(0);
        }

        // Each name is paired with the FacilitiesNoChoose image at the same index, so that array
        // must be at least as long as FacilitiesName.
        for (int i = 0; i < ConfigConstant.FacilitiesName.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", ConfigConstant.FacilitiesName[i]);
            map.put("image", ConfigConstant.FacilitiesNoChoose[i]);
            list.add(map);
        }
    }

    /**
     * Passes every key to the default handling, so Back closes the screen without posting any
     * message.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }
}
