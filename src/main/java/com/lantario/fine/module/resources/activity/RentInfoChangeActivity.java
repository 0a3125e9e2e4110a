/*
 * Lets the user edit a room's rent amount, its ya and fu counts and a set of ten charge items,
 * then posts the result on the event bus and closes. onCreate binds the views, initData loads the
 * starting values from the launching Intent into the views and a RoomTollBean, and initView wires
 * the grid, the back button, the YaFuPopu picker and the save button. The bean is the shared
 * state: initData seeds it, every grid click rebuilds it from the adapter's selection flags, and
 * the save handler reads it to build the item index list and the joined name text. Saving posts
 * and finishes only when fu is positive and the rent is non-empty and not "0".
 */
package com.lantario.fine.module.resources.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigConstant;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.module.resources.adapter.ChangeGridViewAdapter;
import com.lantario.fine.module.resources.entity.RoomTollBean;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.dialog.YaFuPopu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 出租信息页面
 */
public class RentInfoChangeActivity extends BaseFragmentActivity {

    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.rl_rentMoney)
    RelativeLayout rlRentMoney;
    @Bind(R.id.Ll_rentWay)
    LinearLayout llRentWay;
    @Bind(R.id.gv_rentInfo)
    GridView gvRentInfo;
    @Bind(R.id.bt_baocun)
    Button btBaocun;
    @Bind(R.id.et_input_rentMoney)
    EditText etInputRentMoney;
    @Bind(R.id.yaNumber)
    TextView yaNumber;
    @Bind(R.id.fuNumber)
    TextView fuNumber;
    private ChangeGridViewAdapter adapter;
    /**
     * Comes from the Intent extra "exit_money" and is handed to the adapter as its starting
     * selection. It is null when the extra is absent.
     */
    private ArrayList<Integer> choosePosition;
    /**
     * Holds one map per charge item, with keys "text" and "image", in
     * ConfigConstant.ChargeItemName order, so grid position i matches item index i.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /**
     * Holds one int flag per charge item, 1 when chosen and 0 otherwise. Every grid click replaces
     * it with a new instance.
     */
    private RoomTollBean bean;
    private ArrayList<Integer> moneys=new ArrayList<Integer>();//保存选中的组id
    private String  name="";//保存的名称
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_info);
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("出租信息");
        // initData must run before initView, because initView builds the adapter from list and
        // choosePosition, which initData fills.
        initData();
        initView();

    }
    private void initData() {
        Intent intent=getIntent();
        String rent_money=intent.getStringExtra("rent_money");
        // Missing ya or fu extras default to 0. A fu of 0 is rejected when saving unless it is
        // changed first.
        int ya=intent.getIntExtra("room_ya",0);
        int fu=intent.getIntExtra("room_fu",0);
        choosePosition=intent.getIntegerArrayListExtra("exit_money");
        int[] roomtolls_choose=intent.getIntArrayExtra("roomtolls_choose");


        etInputRentMoney.setText(rent_money);
        // The ints are shown as decimal text, and the save handler parses that text back with
        // Integer.parseInt.
        yaNumber.setText(ya+"");
        fuNumber.setText(fu+"");

        bean = new RoomTollBean();
        // roomtolls_choose must hold at least ten entries, and index i maps to one charge field in
        // fixed order, from 0 toll_waterrate to 9 toll_gas. Only the value 1 counts as chosen; any
        // other value stores 0.
        if (roomtolls_choose[0] == 1) {
            bean.setToll_waterrate(1);
        } else {
            bean.setToll_waterrate(0);
        }
        if (roomtolls_choose[1] == 1) {
            bean.setToll_powerrate(1);
        } else {
            bean.setToll_powerrate(0);
        }
        if (roomtolls_choose[2] == 1) {
            bean.setToll_property(1);
        } else {
            bean.setToll_property(0);
        }
        if (roomtolls_choose[3] == 1) {
            bean.setToll_health(1);
        } else {
            bean.setToll_health(0);
        }
        if (roomtolls_choose[4] == 1) {
            bean.setToll_parking(1);
        } else {
            bean.setToll_parking(0);
        }
        if (roomtolls_choose[5] == 1) {
            bean.setToll_network(1);
        } else {
            bean.setToll_network(0);
        }
        if (roomtolls_choose[6] == 1) {
            bean.setToll_tv(1);
        } else {
            bean.setToll_tv(0);
        }
        if (roomtolls_choose[7] == 1) {
            bean.setToll_ac(1);
        } else {
            bean.setToll_ac(0);
        }
        if (roomtolls_choose[8] == 1) {
            bean.setToll_heating(1);
        } else {
            bean.setToll_heating(0);
        }if (roomtolls_choose[9] == 1) {
            bean.setToll_gas(1);
        } else {
            bean.setToll_gas(0);
        }
        //设置出租多选信息
        for (int i = 0; i < ConfigConstant.ChargeItemName.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("text", ConfigConstant.ChargeItemName[i]);
            item.put("image", ConfigConstant.ChargeItemNoChoose[i]);
            list.add(item);
        }
    }
    private void initView() {
        //初始化gridView
        adapter = new ChangeGridViewAdapter(this, list, ConfigConstant.ChargeItemPic,choosePosition);
        gvRentInfo.setAdapter(adapter);
        gvRentInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Called before getIsChice so the flags read below already include the effect of
                // this tap.
                adapter.chiceState(position);
                // Builds a fresh bean from all ten flags instead of patching one field, so bean
                // mirrors the adapter after every click. isChice needs at least ten entries.
                bean = new RoomTollBean();
                boolean[] isChice = adapter.getIsChice();
                if (isChice[0]) {
                    bean.setToll_waterrate(1);
                } else {
                    bean.setToll_waterrate(0);
                }
                if (isChice[1]) {
                    bean.setToll_powerrate(1);
                } else {
                    bean.setToll_powerrate(0);
                }
                if (isChice[2]) {
                    bean.setToll_property(1);
                } else {
                    bean.setToll_property(0);
                }
                if (isChice[3]) {
                    bean.setToll_health(1);
                } else {
                    bean.setToll_health(0);
                }
                if (isChice[4]) {
                    bean.setToll_parking(1);
                } else {
                    bean.setToll_parking(0);
                }
                if (isChice[5]) {
                    bean.setToll_network(1);
                } else {
                    bean.setToll_network(0);
                }
                if (isChice[6]) {
                    bean.setToll_tv(1);
                } else {
                    bean.setToll_tv(0);
                }
                if (isChice[7]) {
                    bean.setToll_ac(1);
                } else {
                    bean.setToll_ac(0);
                }
                if (isChice[8]) {
                    bean.setToll_heating(1);
                    moneys.add(8);
                } else {
                    bean.setToll_heating(0);
                }
                if (isChice[9]) {
                    bean.setToll_gas(1);
                    moneys.add(9);

                } else {
                    bean.setToll_gas(0);
                }
            }
        });
        //初始化保存按钮
        btBaocun.setTextColor(getResources().getColor(R.color.text_color_white));
        btBaocun.setEnabled(true);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without posting anything, so edits made on this screen are dropped.
                finish();
            }
        });
        //点击出租方式
        llRentWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // YaFuPopu gets the two TextViews. Whatever text they hold at save time is what
                // gets parsed and posted.
                new YaFuPopu(RentInfoChangeActivity.this).show(yaNumber, fuNumber);
            }
        });
        //点击保存按钮
        btBaocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //得到租金
                String rentMoney=etInputRentMoney.getText().toString().trim();
                int yaMoney=Integer.parseInt(yaNumber.getText().toString());
                int fuMoney=Integer.parseInt(fuNumber.getText().toString());
                // Only fu is checked. A fu of 0 or less shows a ShowInfoPopu message and keeps the
                // screen open, while ya may be any parsed value.
                if (fuMoney>0){
                    //每次保存都根据当前选中项重新生成
                    moneys.clear();
                    name="";
                    // Flags are checked in index order, so moneys ends up ascending. For example,
                    // with toll_waterrate and toll_gas chosen it is [0, 9].
                    if (bean.getToll_waterrate()==1){
                        moneys.add(0);
                    }
                    if (bean.getToll_powerrate()==1){
                        moneys.add(1);
                    }
                    if (bean.getToll_property()==1){
                        moneys.add(2);
                    }
                    if (bean.getToll_health()==1){
                        moneys.add(3);
                    }
                    if (bean.getToll_parking()==1){
                        moneys.add(4);
                    }
                    if (bean.getToll_network()==1){
                        moneys.add(5);
                    }
                    if (bean.getToll_tv()==1){
                        moneys.add(6);
                    }
                    if (bean.getToll_ac()==1){
                        moneys.add(7);
                    }
                    if (bean.getToll_heating()==1){
                        moneys.add(8);
                    }
                    if (bean.getToll_gas()==1){
                        moneys.add(9);
                    }
                    // With items 0 and 9 chosen, name becomes
                    // ChargeItemName[0]+"、"+ChargeItemName[9]+"、", keeping the trailing separator.
                    // With nothing chosen it is "无、".
                    if (moneys.size()>0){
                        for (int i=0;i<moneys.size();i++){
                            name=name+ConfigConstant.ChargeItemName[moneys.get(i)]+"、";
                        }
                    }else {
                        name="无"+"、";
                    }

                    // Only a non-empty rent other than the exact text "0" posts and closes. An
                    // empty or "0" rent does nothing and shows no message, while text such as "00"
                    // still passes.
                    if (!TextUtils.isEmpty(rentMoney)&&!rentMoney.equals("0")){
                        // The bundle carries the rent text, ya as room_fledge, fu as room_pay, the
                        // bean as roomToll and the joined names as listMoney. A handler of the
                        // Message with code 20 receives it under these keys.
                        Bundle b = new Bundle();
                        b.putString("room_rent", rentMoney);
                        b.putInt("room_fledge", yaMoney);
                        b.putInt("room_pay", fuMoney);
                        b.putSerializable("roomToll", bean);
                        b.putString("listMoney",name);
                        EventBusUtil.post(new Message(20, b));
                        // Finishing only after the post means the event is on the bus before this
                        // screen goes away.
                        RentInfoChangeActivity.this.finish();
                    }
                }else{
                    // Shown only on the fu branch; nothing is posted and the activity stays open.
                    new ShowInfoPopu(RentInfoChangeActivity.this).show("付不能为0");
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
