/*
 * Rental-terms form: monthly rent, deposit and payment counts (ya and fu), and which of six extra
 * fees apply. initData builds the six grid items and, if RentInfos records exist, restores the
 * last one, rebuilding the fee flags, bean and moneys and enabling save. initView connects the
 * grid, the rent watcher, the back button and the ya/fu pop-up. A grid tap rebuilds bean and
 * moneys from the adapter's flags. Saving validates the input, posts a code-2 Message whose bundle
 * carries the values, and opens AddHouseInfoActivity.
 */
package com.lantario.fine.activity;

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
import com.lantario.fine.adapter.ChangeGridViewAdapter;
import com.lantario.fine.db.entity.RoomTollBean;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.model.RentInfos;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.dialog.YaFuPopu;
import com.lantario.fine.utils.DbUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 出租信息
 */

public class RentInfoActivity extends BaseFragmentActivity {

    @Bind(R.id.btnBack)
    Button btnBack;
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
     * The array index is the fee code. It must match the order of iocn_image, images, the stored
     * list and the bean setters below.
     */
    private String[] iocn_Name = {"物业费", "卫生费", "车位费", "宽带费", "电视费", "空调费"};
    /**
     * Paired by index with iocn_Name to form the "image" entry of each grid map.
     */
    private int[] iocn_image = {R.drawable.wuye,
            R.drawable.weisheng, R.drawable.chewei, R.drawable.kuandai, R.drawable.dianshi, R.drawable.kongtiao};
    private List<Map<String, Object>> list = new ArrayList<>();
    /**
     * A second icon set, also in fee order, passed to the adapter apart from the maps.
     */
    private int[] images = {R.drawable.ywuye, R.drawable.yweisheng, R.drawable.ychewei,
            R.drawable.ykuandai, R.drawable.ydianshi, R.drawable.ykongtiao};
    private ChangeGridViewAdapter adapter;
    /**
     * The chosen fee indices in ascending order, rebuilt from scratch after every change. Sent as
     * "roomTol" and also used to build name.
     */
    private ArrayList<Integer> moneys = new ArrayList<Integer>();
    /**
     * Built only when save is pressed: each chosen fee name followed by "、", or "无、" when none is
     * chosen.
     */
    private String name = "";
    /**
     * Stays null until a restored fee list or a grid tap creates it, and is sent as "roomToll".
     */
    private RoomTollBean bean;
    /**
     * The restored fee indices handed to the adapter; set to null when the stored list is empty.
     */
    private ArrayList<Integer> exitMoney = new ArrayList<Integer>();
    /**
     * Used only while restoring; the grid tap reads a local array of the same name from the
     * adapter.
     */
    private boolean[] isChices;


    private void initData() {


        // The list is filled first, so list.size() is six when isChices is sized below.
        for (int i = 0; i < iocn_Name.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("text", iocn_Name[i]);
            map.put("image", iocn_image[i]);
            list.add(map);
        }

        // Every stored record is loaded, but only the last one in the returned order is used.
        List<RentInfos> rentInfos = DbUtils.get().findAll(RentInfos.class);
        if (rentInfos.size() > 0) {
            etInputRentMoney.setText(rentInfos.get(rentInfos.size() - 1).getRentMoney());
            yaNumber.setText(rentInfos.get(rentInfos.size() - 1).getYa() + "");
            fuNumber.setText(rentInfos.get(rentInfos.size() - 1).getFu() + "");
            String moneyList = rentInfos.get(rentInfos.size() - 1).getList();
            if (!TextUtils.isEmpty(moneyList)) {
                // For example, "0,3" gives ms {"0","3"}, exitMoney [0,3] and flags 0 and 3. That
                // sets the property and network fields to 1 and moneys to [0,3]. Each entry must
                // parse as an integer from 0 to 5, or valueOf or the array write throws.
                String[] ms = moneyList.split(",");//把字符串以逗号分隔成字符串数组
                Integer[] numbers = new Integer[ms.length];//存储的是对应数字的Interger
                for (int i = 0; i < ms.length; i++) {
                    numbers[i] = Integer.valueOf(ms[i].toString());
                    //将ms[i]字符串类型转化为数字
                }
                Log.e(TAG, "initData: " + ms[0]);

                for (int i = 0; i < numbers.length; i++) {
                    exitMoney.add(numbers[i]);
                }

                isChices = new boolean[list.size()];
                //遍历找到选中过的费用的位置，改变位置状态
                if (exitMoney != null) {
                    for (int i = 0; i < exitMoney.size(); i++) {
                        isChices[exitMoney.get(i)] = true;
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        isChices[i] = false;
                    }
                }

                bean = new RoomTollBean();
                if (moneys != null) {
                    moneys.clear();
                }
                // Each of the six flags sets its matching bean field to 1 or 0 and appends its
                // index, so moneys stays in ascending order.
                if (isChices[0]) {
                    bean.setToll_property(1);
                    moneys.add(0);
                } else {
                    bean.setToll_property(0);
                }
                if (isChices[1]) {
                    bean.setToll_health(1);
                    moneys.add(1);
                } else {
                    bean.setToll_health(0);
                }

                if (isChices[2]) {
                    bean.setToll_parking(1);
                    moneys.add(2);
                } else {
                    bean.setToll_parking(0);
                }
                if (isChices[3]) {
                    bean.setToll_network(1);
                    moneys.add(3);
                } else {
                    bean.setToll_network(0);
                }
                if (isChices[4]) {
                    bean.setToll_tv(1);
                    moneys.add(4);
                } else {
                    bean.setToll_tv(0);
                }

                if (isChices[5]) {
                    bean.setToll_ac(1);
                    moneys.add(5);
                } else {
                    bean.setToll_ac(0);
                }
            } else {
                exitMoney = null;
            }
            // Runs whenever a record exists, even with an empty fee list, so save is active with
            // the restored values.
            sureKeep();

        }

    }

    private void initView() {

        // The adapter takes list and exitMoney, so this must run after initData.
        adapter = new ChangeGridViewAdapter(this, list, images, exitMoney);
        gvRentInfo.setAdapter(adapter);

        gvRentInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fresh bean is built on each tap. The tapped cell is toggled in the adapter
                // first, then all six flags are read back from it.
                bean = new RoomTollBean();
                adapter.chiceState(position);
                if (moneys != null) {
                    moneys.clear();
                }
                boolean[] isChices = adapter.getIsChice();
                if (isChices[0]) {
                    bean.setToll_property(1);
                    moneys.add(0);
                } else {
                    bean.setToll_property(0);
                }
                if (isChices[1]) {
                    bean.setToll_health(1);
                    moneys.add(1);
                } else {
                    bean.setToll_health(0);
                }

                if (isChices[2]) {
                    bean.setToll_parking(1);
                    moneys.add(2);
                } else {
                    bean.setToll_parking(0);
                }
                if (isChices[3]) {
                    bean.setToll_network(1);
                    moneys.add(3);
                } else {
                    bean.setToll_network(0);
                }
                if (isChices[4]) {
                    bean.setToll_tv(1);
                    moneys.add(4);
                } else {
                    bean.setToll_tv(0);
                }

                if (isChices[5]) {
                    bean.setToll_ac(1);
                    moneys.add(5);
                } else {
                    bean.setToll_ac(0);
                }

            }
        });

        etInputRentMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // s is the text before the edit, so the button is disabled only when typing into
                // an empty field. afterTextChanged then re-enables it. Clearing the field does not
                // disable it.
                if (s.length() == 0) {
                    btBaocun.setEnabled(false);
                    btBaocun.setTextColor(getResources().getColor(R.color.text_color_gray));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the text turns white even while the button is still
                // disabled.
                btBaocun.setTextColor(getResources().getColor(R.color.text_color_white));
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    // Non-empty text re-runs sureKeep, which enables the button and replaces its
                    // click listener.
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
                // The pop-up is handed both count labels, and sureKeep later parses their text as
                // integers.
                new YaFuPopu(RentInfoActivity.this).show(yaNumber, fuNumber);
            }
        });

    }


    /**
     * Enables the save button and installs its listener. The listener validates the input and
     * passes the values on.
     */
    private void sureKeep() {
        btBaocun.setTextColor(getResources().getColor(R.color.text_color_white));
        btBaocun.setEnabled(true);
        btBaocun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String  rentMoney = etInputRentMoney.getText().toString();
                // parseInt throws NumberFormatException if either label's text is not an integer,
                // for example when it is empty.
                int ya = Integer.parseInt(yaNumber.getText().toString());
                int fu = Integer.parseInt(fuNumber.getText().toString());
                // Only both counts being zero is rejected; one zero is accepted.
                if (ya == 0 && fu == 0) {
                    ShowInfoPopu popu = new ShowInfoPopu(RentInfoActivity.this);
                    popu.show("押付信息不能为空");
                    return;
                }
                if (moneys.size() > 0) {
                    name = "";
                    for (int i = 0; i < moneys.size(); i++) {
                        // With moneys [0,3] this builds "物业费、宽带费、", keeping the trailing
                        // separator.
                        name += iocn_Name[moneys.get(i)] + "、";
                    }
                } else {
                    name = "无、";
                }
                // The rent must be non-empty and must not start with "0": "1200" passes, while
                // "0", "0800" and "0.5" fail.
                if (!TextUtils.isEmpty(rentMoney) && !"0".equals(rentMoney) && !rentMoney.startsWith("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("room_rent", rentMoney);
                    bundle.putInt("room_fledge", ya);
                    bundle.putInt("room_pay", fu);
                    bundle.putSerializable("roomToll", bean);
                    bundle.putString("listMoney", name);
                    bundle.putIntegerArrayList("roomTol", moneys);
                    // The values travel on the event bus as Message code 2 rather than as intent
                    // extras. This screen stays open after AddHouseInfoActivity starts.
                    EventBusUtil.post(new Message(2, bundle));
                    Intent intent = new Intent(RentInfoActivity.this, AddHouseInfoActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(RentInfoActivity.this, "押付不能同时为空,租金不能为空或0", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rent_info);
        // Must run before initData, which writes into the bound views.
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);//显示返回键
        textHeadTitle.setText("出租信息");//修改标题
        // initData must come first because initView builds the adapter from list and exitMoney.
        initData();
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
