/*
 * Collects a house's number, area, room, hall and toilet counts and its facing, then posts them as
 * message 10 through EventBusUtil and closes. initData prefills the form from the last stored
 * HouseInfos record and turns on saving. initView wires the facing grid, the text watchers and the
 * layout picker. The field p holds the chosen facing index, starting at -1 until a stored value or
 * a grid tap sets it. sendMessageSave checks the inputs before posting.
 */
package com.lantario.fine.module.resources.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.lantario.fine.model.HouseInfos;
import com.lantario.fine.module.resources.adapter.ChangeZhuangXiuInfoAdapter;
import com.lantario.fine.ui.dialog.HouseTypePopu;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.DbUtils;

import java.util.List;

/**
 * The activity itself watches both edit texts, so typing changes the save button's colour and its
 * enabled state.
 */
public class HouseInfoAddActivity extends BaseFragmentActivity implements  TextWatcher{


    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;

    @Bind(R.id.et_house_info_house_id)
    EditText etHouseInfoHouseId;
    @Bind(R.id.et_house_info_house_area)
    EditText etHouseInfoHouseArea;
    @Bind(R.id.btn_add_save)
    Button save;
    private List<HouseInfos> houseInfoses;

    private ChangeZhuangXiuInfoAdapter adapter;
    /**
     * p is the facing index sent as room_face; while it stays -1, sendMessageSave refuses to post.
     */
    private int p = -1;
    /**
     * room_face is the stored facing, passed to the grid adapter as its starting selection.
     */
    private int room_face = -1;
    @Bind(R.id.Rl_inputHouseBuju)
    RelativeLayout RlInputHouseBuju;
    @Bind(R.id.roomNumber)
    TextView roomNumber;
    @Bind(R.id.tingNumber)
    TextView tingNumber;
    @Bind(R.id.weiNumber)
    TextView weiNumber;
    private int type;
    private GridView  gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_info_add);
        ButterKnife.bind(this);
        textHeadTitle.setText("房源信息");
        btnBack.setVisibility(View.VISIBLE);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 初始化数据
     */
    private void initData() {


        // Only the last record is used; with three stored rows, every getter below reads index 2.
        houseInfoses = DbUtils.get().findAll(HouseInfos.class);
        if (houseInfoses != null && houseInfoses.size() > 0) {
            etHouseInfoHouseId.setText(houseInfoses.get(houseInfoses.size()-1).getHouseNo());

            // The counts are turned into text here because sendMessageSave parses them back with
            // Integer.parseInt.
            roomNumber.setText(houseInfoses.get(houseInfoses.size()-1).getHouseNum()+"");
            tingNumber.setText(houseInfoses.get(houseInfoses.size()-1).getHouseTing()+"");
            weiNumber.setText(houseInfoses.get(houseInfoses.size()-1).getHouseWei()+"");

            etHouseInfoHouseArea.setText(houseInfoses.get(houseInfoses.size()-1).getHouseArea());
            room_face = houseInfoses.get(houseInfoses.size() - 1).getHouseFace();
            p = room_face;

            // Save is enabled here only when a stored record exists; otherwise the text watchers
            // have to enable it.
            save.setTextColor(getResources().getColor(R.color.text_color_white));
            save.setEnabled(true);
            save.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sendMessageSave();

                }
            });
        }

    }

    /**
     * 初始化控件
     */
    private void initView() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //房源朝向
        gridView = (GridView) this.findViewById(R.id.gv);
        // Builds the grid after initData, so a stored facing is already in room_face and shows as
        // selected.
        adapter = new ChangeZhuangXiuInfoAdapter(this, ConfigConstant.FaceName, room_face);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapter.setSeclection(position);
                adapter.notifyDataSetChanged();
                // p takes the tapped position, replacing any stored facing.
                p = position;
            }
        });

        etHouseInfoHouseArea.addTextChangedListener(this);
        etHouseInfoHouseId.addTextChangedListener(this);

        //户型
        RlInputHouseBuju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the three count views to HouseTypePopu, and sendMessageSave later reads
                // whatever numbers those views hold.
                HouseTypePopu.show(HouseInfoAddActivity.this,roomNumber,tingNumber,weiNumber);
            }
        });


    }

    /**
     * 发送消息
     */
    private void sendMessageSave() {
        // These views must hold integer text by the time save is pressed, or parseInt throws.
        int roomNum = Integer.parseInt(roomNumber.getText().toString());
        int hallNum = Integer.parseInt(tingNumber.getText().toString());
        int toiletNum = Integer.parseInt(weiNumber.getText().toString());
        String roomSn = etHouseInfoHouseId.getText().toString();
        String roomArea = etHouseInfoHouseArea.getText().toString();

        // Counts of 0/0/0 show a toast, while 1/0/0 moves on to the next check.
        if (roomNum == 0 && hallNum == 0 && toiletNum == 0) {
            Toast.makeText(HouseInfoAddActivity.this, "房、厅、卫不能同时为0", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(roomSn) || TextUtils.isEmpty(roomArea) || p < 0) {
            new ShowInfoPopu(this).show("亲，您还有未填完的信息！");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("room_sn", roomSn);
            bundle.putInt("room_num", roomNum);
            bundle.putInt("room_hall_num", hallNum);
            bundle.putInt("room_toilet_num", toiletNum);
            bundle.putString("room_area", roomArea);
            bundle.putInt("room_face", p);
            bundle.putBoolean("trueCheck", true);
            // Receivers pick this message out by the code 10 and read the bundle keys set above,
            // with trueCheck set to true.
            Message message = new Message(10, bundle);
            EventBusUtil.post(message);
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // s holds the text before the edit, so typing the first character into an empty field
        // disables save here, and afterTextChanged turns it back on.
        if (s.length() == 0) {
            save.setEnabled(false);
            save.setTextColor(getResources().getColor(R.color.text_color_gray));
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change and only resets the colour; enabling is left to afterTextChanged.
        save.setTextColor(getResources().getColor(R.color.text_color_white));



    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty result enables save and sets its listener again, so save works even when
        // nothing was stored in the database.
        if (s.length() != 0) {
            save.setTextColor(getResources().getColor(R.color.text_color_white));
            save.setEnabled(true);
            save.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sendMessageSave();

                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
