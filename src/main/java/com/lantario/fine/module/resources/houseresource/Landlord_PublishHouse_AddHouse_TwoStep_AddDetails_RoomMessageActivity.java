/*
 * Activity screen where a landlord fills in the room details of a listing: room number, area, room
 * layout and orientation. It reads a HouseResource and a request code from the launching intent
 * and pre-fills the fields from that object. The two text watchers, the layout dialog callback and
 * the orientation grid click each call checkContentFillInState, which turns the save button on or
 * off. Layout and orientation are written onto the HouseResource as soon as they are picked. Room
 * number and area are copied onto it only in saveData, which then returns the object to the
 * caller.
 */
package com.lantario.fine.module.resources.houseresource;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.bean.HouseOrientations;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.module.resources.adapter.HouseResource_AddHouseLendMessage_RoomDirectionAdapter;
import com.lantario.fine.ui.customview.ScorllViewGridView;
import com.lantario.fine.ui.customview.dialog.HouseResoure_HouseTypeSelectDialog;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.OwerToastShow;

import java.util.ArrayList;

/**
 * 房东_房源发布_添加房源_补充详细信息_房屋信息
 */
public class Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_RoomMessageActivity extends BasicActivity implements View.OnClickListener,AdapterItemOnClickListener, HouseResoure_HouseTypeSelectDialog.HouseTypeSelectListener {


    private HouseResource_AddHouseLendMessage_RoomDirectionAdapter adapter;
    private Button btn_save;
    private EditText et_roomNumber, et_area;
    private TextView tv_roomType;
    private ScorllViewGridView sv_direction;
    private Intent intent;
    private int requestCode;
    private HouseResource houseResource;
    /**
     * Orientation choices built by initData; each id equals its position in the list (0 to 7), so
     * a grid position maps directly to a stored id.
     */
    private ArrayList<HouseOrientations> list = new ArrayList<>();

    /**
     * 检查填写内容的状态
     */
    private void checkContentFillInState() {
        // The button is clickable only when room number, area and layout text are all non-empty
        // and house_face is zero or more; any negative house_face keeps it greyed out.
        if (TextUtils.isEmpty(et_roomNumber.getText()) || TextUtils.isEmpty(et_area.getText()) || TextUtils.isEmpty(tv_roomType.getText())) {
            btn_save.setBackgroundResource(R.color.black_a0a3a6);
            btn_save.setClickable(false);
        } else {
            if (houseResource.getHouse_face() < 0) {
                btn_save.setBackgroundResource(R.color.black_a0a3a6);
                btn_save.setClickable(false);
            } else {
                btn_save.setClickable(true);
                btn_save.setBackgroundResource(R.drawable.btn_public_greentoqgreen_onclickstyle);
            }
        }
    }


    private void init() {
        ((TextView) findViewById(R.id.tv_topTitle)).setText("房源信息");
        findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
        sv_direction = (ScorllViewGridView) findViewById(R.id.sv_direction);
        findViewById(R.id.layout_depositPayType).setOnClickListener(this);
        et_roomNumber = (EditText) findViewById(R.id.et_roomNumber);
        et_area = (EditText) findViewById(R.id.et_area);
        btn_save = (Button) findViewById(R.id.btn_save);
        tv_roomType = (TextView) findViewById(R.id.tv_roomType);
        btn_save.setOnClickListener(this);
        // Keeps the area to at most two decimal places by rewriting the text while the user types.
        et_area.addTextChangedListener(new TextWatcher() {
            private boolean changeState;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (changeState == false) {
                    changeState = true;
                    String tempStr = et_area.getText().toString().trim();
                    try {
                        if (!BasicUtil.checkInputDecimalPointChat(tempStr)) {
                            double price = Double.parseDouble(tempStr);
                            int index = tempStr.indexOf(".");
                            // 最多保留两位小数
                            if (price > 0 && tempStr.contains(".") && index < tempStr.length() - 2) {
                                et_area.setText(tempStr.substring(0, index + 3));
                                // setText moves the cursor to the start, so it is placed back at
                                // the end.
                                et_area.setSelection((et_area).length());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    checkContentFillInState();
                    changeState = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_roomNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkContentFillInState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initData() {
        list.add(new HouseOrientations(0, "南"));
        list.add(new HouseOrientations(1, "东"));
        list.add(new HouseOrientations(2, "西"));
        list.add(new HouseOrientations(3, "北"));
        list.add(new HouseOrientations(4, "东南"));
        list.add(new HouseOrientations(5, "西南"));
        list.add(new HouseOrientations(6, "东北"));
        list.add(new HouseOrientations(7, "西北"));
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_landlord_publishhouse_addhouse_twostep_adddetails_roommessage);
        intent = getIntent();
        init();
        // Falls back to 0 when the caller passes no request code.
        requestCode = intent.getIntExtra("requestCode", 0);
        houseResource = (HouseResource) intent.getSerializableExtra("houseResource");
        if (null != houseResource) {
            if (houseResource.getHouse_number() != null) {
                et_roomNumber.setText(houseResource.getHouse_number());
            }
            if (houseResource.getHouse_area() != null) {
                et_area.setText(houseResource.getHouse_area() + "");
            }
            // Layout text is shown only when at least one count is positive; otherwise it stays
            // empty, which keeps save disabled.
            if (houseResource.getHouse_room_num() > 0 || houseResource.getHouse_hall_num() > 0 || houseResource.getHouse_toilet_num() > 0) {
                tv_roomType.setText(houseResource.getHouse_room_num() + "房" + houseResource.getHouse_hall_num() + "厅" + houseResource.getHouse_toilet_num() + "卫");
            }
        }
        initData();
        // The adapter receives the current house_face so the grid can show the stored orientation
        // as selected.
        adapter = new HouseResource_AddHouseLendMessage_RoomDirectionAdapter(list, this, this, houseResource.getHouse_face());
        sv_direction.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Sets the initial button state once the pre-filled values are in place.
        checkContentFillInState();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topTitleBack://返回
                finish();
                break;
            case R.id.layout_depositPayType://选择房型
                // The dialog opens with the current counts as its starting values and reports the
                // chosen ones through houseTypeSelectResult.
                HouseResoure_HouseTypeSelectDialog houseResoure_houseTypeSelectDialog = new HouseResoure_HouseTypeSelectDialog(this, houseResource.getHouse_room_num(), houseResource.getHouse_hall_num(), houseResource.getHouse_toilet_num());
                houseResoure_houseTypeSelectDialog.setHouseTypeSelectListener(this);
                houseResoure_houseTypeSelectDialog.show();
                break;
            case R.id.btn_save://保存
                saveData();
                break;
        }
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // Checks the same conditions as checkContentFillInState and shows a toast for the first
        // one missing; the layout is tested on the counts, not on the label text.
        if (TextUtils.isEmpty(et_roomNumber.getText())) {
            OwerToastShow.show("请输入房号！");
        } else if (TextUtils.isEmpty(et_area.getText())) {
            OwerToastShow.show("请输入面积！");
        } else if (houseResource.getHouse_room_num() == 0&&houseResource.getHouse_hall_num() == 0&&houseResource.getHouse_toilet_num() == 0) {
            OwerToastShow.show("请选择房型！");
        } else {
            // The area is stored as the raw text, already limited to two decimals by the watcher.
            houseResource.setHouse_area(et_area.getText().toString());
            houseResource.setHouse_number(et_roomNumber.getText().toString());
            intent = new Intent();
            intent.putExtra("houseResource", houseResource);
            // The request code received from the caller is used as the result code, and the same
            // HouseResource instance, now updated, is returned under "houseResource".
            setResult(requestCode, intent);
            finish();
        }
    }

    /**
     * 获取房型回调
     * @param room 房间数量
     * @param hall 厅
     * @param toilet 卫
     */
    @Override
    public void houseTypeSelectResult(int room, int hall, int toilet) {
        houseResource.setHouse_room_num(room);
        houseResource.setHouse_hall_num(hall);
        houseResource.setHouse_toilet_num(toilet);
        // When every count is zero or less, the label is cleared, so the check below disables
        // save.
        if (room <= 0 && hall <= 0 && toilet <= 0) {
            tv_roomType.setText(null);
        } else {
            tv_roomType.setText(room + "房" + hall + "厅" + toilet + "卫");
        }
        checkContentFillInState();
    }

    @Override
    public void onAdapterItemOnClick(int type, int position) {
        switch (type) {
            case 0://朝向选择
                // Stores the id of the tapped item; for example, position 4 stores id 4, "东南".
                houseResource.setHouse_face(list.get(position).getId());
                // Redraws the grid so the new selection is shown.
                adapter.notifyDataSetChanged();
                checkContentFillInState();
                break;
        }
    }
                
}
