/*
 * Collects the rent amount, the ya and fu counts and a set of ticked charge items, then posts them
 * on the event bus and opens AddHouseInfoActivity. onCreate binds the views, then initData builds
 * the grid rows and a default selection, which the last stored RentInfos record can override.
 * initView then builds the adapter from list and exitMoney, so initData must run first. The grid
 * click handler and initData both rebuild bean and moneys from per-item flags. The save handler
 * set up in sureKeep reads those fields and the text views when it is pressed, not when it is
 * registered.
 */
package com.lantario.fine.module.resources.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigConstant;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.model.RentInfos;
import com.lantario.fine.module.resources.adapter.ChangeGridViewAdapter;
import com.lantario.fine.module.resources.entity.RoomTollBean;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.dialog.YaFuPopu;
import com.lantario.fine.utils.DbUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentInfoActivity extends BaseFragmentActivity {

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
    /**
     * One map per charge item, holding its name under "text" and its unselected icon under
     * "image". Row i matches index i of ConfigConstant.ChargeItemName.
     */
    private List<Map<String, Object>> list =new ArrayList<>();
    private ChangeGridViewAdapter adapter;
    /**
     * Item indices that the adapter shows as selected at start. It is null when the stored record
     * has an empty item list.
     */
    private ArrayList<Integer> exitMoney;
    /**
     * Always in ascending index order, because it is rebuilt by testing flags 0 through 9 in turn.
     * It starts as [0, 1].
     */
    private ArrayList<Integer> moneys =new ArrayList<>();//选中的那些费用
    private String name="";
    private RoomTollBean bean;//房费价格表对象
    /**
     * Built only in initData, and only when a stored record has a non-empty item list.
     */
    private boolean[] isChices;
    private int clickedPosition=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_info);
        // Must come after setContentView so the ids resolve. initData writes to etInputRentMoney
        // and the text views, so it must come after this.
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("出租信息");
        initData();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Defaults: items 0 and 1 are selected in both exitMoney and moneys, and bean has waterrate
     * and powerrate set to 1 and every other toll set to 0.
     */
    private void initData() {
            exitMoney =new ArrayList<>();
            exitMoney.add(0);
            exitMoney.add(1);
            moneys.add(0);
            moneys.add(1);
            bean=new RoomTollBean();
            bean.setToll_waterrate(1);
            bean.setToll_powerrate(1);
            bean.setToll_property(0);
            bean.setToll_health(0);
            bean.setToll_parking(0);
            bean.setToll_network(0);
            bean.setToll_tv(0);
            bean.setToll_ac(0);
            bean.setToll_heating(0);
            bean.setToll_gas(0);
            // ConfigConstant.ChargeItemNoChoose needs at least as many entries as ChargeItemName,
            // or this loop fails partway.
            for(int i=0;i<ConfigConstant.ChargeItemName.length;i++){
                Map<String, Object> map=new HashMap<>();
                map.put("text",ConfigConstant.ChargeItemName[i]);
                map.put("image", ConfigConstant.ChargeItemNoChoose[i]);
                list.add(map);
            }

        // Only the last record in findAll's order is used. With no records the defaults stay and
        // sureKeep is not called here, so the save button keeps whatever state the layout gave it.
        List<RentInfos> rentInfos =DbUtils.get().findAll(RentInfos.class);
        if(rentInfos.size()>0){
            etInputRentMoney.setText(rentInfos.get(rentInfos.size()-1).getRentMoney());
            yaNumber.setText(""+rentInfos.get(rentInfos.size()-1).getYa());
            fuNumber.setText(""+rentInfos.get(rentInfos.size()-1).getFu());
            String list = rentInfos.get(rentInfos.size()-1).getList();
            if(!TextUtils.isEmpty(list)){
                // The stored list holds comma-separated item indices. For example, "0,2,5" becomes
                // exitMoney [0, 2, 5]. A piece that is not an integer makes Integer.valueOf throw.
                String[] s = list.split(",");
                Integer[] m =new Integer[s.length];
                for(int i=0;i<s.length;i++){
                    m[i] = Integer.valueOf(s[i].toString());
                }
               Log.e(TAG, "initData: "+s[0] );
                exitMoney.clear();
               for(int i=0;i<m.length;i++){
                   exitMoney.add(m[i]);
               }
                // One flag per grid row. A stored index at or beyond list.size() throws here.
                isChices=new boolean[this.list.size()];
                if(exitMoney!=null){
                    for(int i=0;i<exitMoney.size();i++){
                        isChices[exitMoney.get(i)]=true;
                    }
                }else {
                    for(int i=0;i<this.list.size();i++){
                        isChices[i]=false;
                    }
                }
                // Rebuilds bean and moneys from the flags. For "0,2,5", moneys becomes [0, 2, 5]
                // and waterrate, property and network are set to 1 while the rest are 0. Flags 0–9
                // are read by fixed position, so list needs at least ten rows.
                bean=new RoomTollBean();
                if(moneys!=null){
                    moneys.clear();
                }
                if(isChices[0]){
                    bean.setToll_waterrate(1);
                    moneys.add(0);
                }else {
                    bean.setToll_waterrate(0);
                }
                if(isChices[1]){
                    bean.setToll_powerrate(1);
                    moneys.add(1);
                }else {
                    bean.setToll_powerrate(0);
                }
                if(isChices[2]){
                    bean.setToll_property(1);
                    moneys.add(2);
                }else {
                    bean.setToll_property(0);
                }
                if(isChices[3]){
                    bean.setToll_health(1);
                    moneys.add(3);
                }else {
                    bean.setToll_health(0);
                }
                if(isChices[4]){
                    bean.setToll_parking(1);
                    moneys.add(4);
                }else {
                    bean.setToll_parking(0);
                }
                if(isChices[5]){
                    bean.setToll_network(1);
                    moneys.add(5);
                }else {
                    bean.setToll_network(0);
                }
                if(isChices[6]){
                    bean.setToll_tv(1);
                    moneys.add(6);
                }else {
                    bean.setToll_tv(0);
                }
                if(isChices[7]){
                    bean.setToll_ac(1);
                    moneys.add(7);
                }else {
                    bean.setToll_ac(0);
                }
                if(isChices[8]){
                    bean.setToll_heating(1);
                    moneys.add(8);
                }else {
                    bean.setToll_heating(0);
                }
                if(isChices[9]){
                    bean.setToll_gas(1);
                    moneys.add(9);
                }else {
                    bean.setToll_gas(0);
                }

            }else {
                // An empty stored list means no item is preselected. The adapter gets null, moneys
                // is emptied, and water and power are set to 0; the other tolls are already 0 from
                // the defaults.
                exitMoney=null;
                moneys.clear();
                bean.setToll_waterrate(0);
                bean.setToll_powerrate(0);
            }
            // Reached only when a stored record exists, so the save button is enabled at once,
            // even if that record's rent text is empty.
            sureKeep();
        }
    }

    private void initView() {
        adapter = new ChangeGridViewAdapter(this, list, ConfigConstant.ChargeItemPic, exitMoney);
        gvRentInfo.setAdapter(adapter);
        //点击item选择
        gvRentInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fresh bean on each click. After the adapter updates its state for the clicked
                // position, its flag array is read back and moneys is rebuilt from scratch, so it
                // follows index order, not click order. For example, flags set at 1 and 3 give
                // moneys [1, 3] with powerrate and health set to 1.
                bean = new RoomTollBean();
                clickedPosition = position;
                adapter.chiceState(position);
                if (moneys != null) {
                    moneys.clear();
                }
                boolean[] isChice = adapter.getIsChice();
                if (isChice[0]) {
                    bean.setToll_waterrate(1);
                    moneys.add(0);
                } else {
                    bean.setToll_waterrate(0);
                }
                if (isChice[1]) {
                    bean.setToll_powerrate(1);
                    moneys.add(1);
                } else {
                    bean.setToll_powerrate(0);
                }
                if (isChice[2]) {
                    bean.setToll_property(1);
                    moneys.add(2);
                } else {
                    bean.setToll_property(0);
                }
                if (isChice[3]) {
                    bean.setToll_health(1);
                    moneys.add(3);
                } else {
                    bean.setToll_health(0);
                }
                if (isChice[4]) {
                    bean.setToll_parking(1);
                    moneys.add(4);
                } else {
                    bean.setToll_parking(0);
                }
                if (isChice[5]) {
                    bean.setToll_network(1);
                    moneys.add(5);
                } else {
                    bean.setToll_network(0);
                }
                if (isChice[6]) {
                    bean.setToll_tv(1);
                    moneys.add(6);
                } else {
                    bean.setToll_tv(0);
                }
                if (isChice[7]) {
                    bean.setToll_ac(1);
                    moneys.add(7);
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
        etInputRentMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // s is the text before the edit, so typing the first character disables and greys
                // the button. afterTextChanged then re-enables it. Deleting down to empty does not
                // disable the button; instead the save handler rejects an empty rent.
                if(s.length()==0){
                    btBaocun.setEnabled(false);
                    btBaocun.setTextColor(getResources().getColor(R.color.text_color_gray));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btBaocun.setTextColor(getResources().getColor(R.color.text_color_white));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit calls sureKeep again, which replaces the button's click
                // listener with a new one of the same behaviour.
                if(s.length()!=0){
                    sureKeep();
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llRentWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives both TextViews. The save handler later parses their text as
                // integers.
                new YaFuPopu(RentInfoActivity.this).show(yaNumber,fuNumber);
            }
        });
    }
    /**
     * Enables the save button and installs its handler. Every value is read at click time, so
     * later grid clicks or edits are still picked up.
     */
    private void sureKeep() {
        btBaocun.setTextColor(getResources().getColor(R.color.text_color_white));
        btBaocun.setEnabled(true);
        btBaocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = etInputRentMoney.getText().toString();
                // Both TextViews must hold integer text from the layout, a stored record or the
                // popup; otherwise parseInt throws and the click fails.
                int ya = Integer.parseInt(yaNumber.getText().toString());
                int fu = Integer.parseInt(fuNumber.getText().toString());
                // The click is rejected only when both counts are 0. A single non-zero count is
                // enough to go on.
                if (ya == 0 && fu == 0) {
                    new ShowInfoPopu(RentInfoActivity.this).show("押付信息不能为空");
                } else {
                    name = "";
                    if (moneys.size() > 0) {
                        for (int i = 0; i < moneys.size(); i++) {
                            // Each selected item's name is followed by the separator, trailing one
                            // included. For moneys [0, 1], this gives name 0, separator, name 1,
                            // separator. With nothing selected, a fixed placeholder plus the
                            // separator is used instead.
                            name = name + ConfigConstant.ChargeItemName[moneys.get(i)]+"、";
                        }
                    } else {
                        name = "无、";
                    }
                    // Any rent starting with "0" is refused. That covers "0" as well as "05" and
                    // "0.5". name has already been rebuilt by this point, even when the rent is
                    // refused.
                    if (TextUtils.isEmpty(s)||"0".equals(s)||s.startsWith("0")) {
                        Toast.makeText(RentInfoActivity.this, "押付不能同时为空,租金不能为空或0", Toast.LENGTH_SHORT).show();
                    } else {
                        // The subscriber for message code 20 must read these exact keys. bean
                        // travels as a Serializable, and moneys as the item index list.
                        Bundle bundle = new Bundle();
                        bundle.putString("room_rent", s);
                        bundle.putInt("room_fledge", ya);
                        bundle.putInt("room_pay", fu);
                        bundle.putSerializable("roomToll", bean);
                        bundle.putString("listMoney", name);
                        bundle.putIntegerArrayList("roomTol", moneys);
                        EventBusUtil.post(new Message(20, bundle));
                        // This activity is not finished here, so it stays on the back stack under
                        // AddHouseInfoActivity.
                        Intent intent = new Intent(RentInfoActivity.this, AddHouseInfoActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }
}
