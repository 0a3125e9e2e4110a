/*
 * Lets the user edit a listing's serial, area, room/hall/toilet counts and facing, then hands the
 * edited values back through the event bus and closes. onCreate binds the views, then initData
 * fills them from the launching Intent's extras, then initView attaches the listeners; initData
 * must run first because initView passes room_face to the facing grid's adapter. selectedFace is
 * shared by initData, the grid click handler and the save handler, which accepts it only when it
 * is zero or more. A successful save posts a Message built from 10 and a Bundle, then finishes.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigConstant;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.module.resources.adapter.ChangeZhuangXiuInfoAdapter;
import com.lantario.fine.ui.dialog.HouseTypePopu;

public class HouseInfoChangeActivity extends BaseFragmentActivity{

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
    @Bind(R.id.Rl_inputHouseBuju)
    RelativeLayout RlInputHouseBuju;//房间数量
    @Bind(R.id.roomNumber)
    TextView roomNumber;
    @Bind(R.id.tingNumber)
    TextView tingNumber;
    @Bind(R.id.weiNumber)
    TextView weiNumber;
    private GridView gridView;
    /**
     * Facing received from the caller, -1 when the extra is absent; only handed to the grid
     * adapter.
     */
    private int room_face;
    private int selectedFace = -1; // 用户选的 朝向

    private ChangeZhuangXiuInfoAdapter adapter;

    private void initData() {
        Intent intent = getIntent();
        String room_sn = intent.getStringExtra("room_sn");
        // A missing count extra defaults to 0, and if all three stay 0 the save handler refuses to
        // continue.
        int room_num = intent.getIntExtra("room_num", 0);
        int room_ting = intent.getIntExtra("room_ting", 0);
        int room_wei = intent.getIntExtra("room_wei", 0);
        // The area is read from the extra key room_aera; a caller sending under another key leaves
        // the area field empty.
        String room_area = intent.getStringExtra("room_aera");
        room_face = intent.getIntExtra("room_face", -1);
        // Starting selectedFace at the incoming facing lets an unchanged screen save without
        // touching the grid; with no facing extra it stays -1 and save shows the fill-in warning.
        selectedFace = room_face;

        etHouseInfoHouseId.setText(room_sn);
        etHouseInfoHouseArea.setText(room_area);

        // Counts are written as plain decimal text because the save handler parses them back with
        // Integer.parseInt.
        roomNumber.setText(""+room_num);
        tingNumber.setText(""+room_ting);
        weiNumber.setText(""+room_wei);
    }

    private void initView() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridView = (GridView) findViewById(R.id.gv);
        // The grid's items come from ConfigConstant.FaceName, and the adapter also receives
        // room_face.
        adapter = new ChangeZhuangXiuInfoAdapter(HouseInfoChangeActivity.this, ConfigConstant.FaceName, room_face);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position itself becomes the facing that is saved, e.g. tapping the
                // third cell stores 2.
                adapter.setSeclection(position);
                adapter.notifyDataSetChanged();
                selectedFace = position; // 记录下来
            }
        });

        //布局弹窗的选择
        RlInputHouseBuju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //布局弹窗
                HouseTypePopu.show(HouseInfoChangeActivity.this,roomNumber,tingNumber,weiNumber);
            }
        });

       // The button is always enabled here; all checking happens in the click handler.
       save.setTextColor(getResources().getColor(R.color.text_color_white));
        save.setEnabled(true);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // parseInt throws NumberFormatException if a count view holds empty or non-numeric
                // text.
                int room_num = Integer.parseInt(roomNumber.getText().toString());
                int room_ting_num = Integer.parseInt(tingNumber.getText().toString());
                int room_wei_num = Integer.parseInt(weiNumber.getText().toString());
                String room_sn_id = etHouseInfoHouseId.getText().toString();
                String room_area = etHouseInfoHouseArea.getText().toString();
                // The all-zero check runs before the emptiness check, e.g. 0/0/0 with every other
                // field filled shows this message, while 1/0/0 moves on to the next condition.
                if (room_num == 0 && room_ting_num == 0 && room_wei_num == 0) {
                    Toast.makeText(HouseInfoChangeActivity.this, "房、厅、卫不能同时为0", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(room_sn_id) && !TextUtils.isEmpty(room_area) && selectedFace >= 0) {
                    // 所有信息都不为空
                    Bundle dataBundle = new Bundle();
                    // These keys (room_hall_num, room_toilet_num, room_area) differ from the
                    // incoming extras (room_ting, room_wei, room_aera), so a receiver must read
                    // these names.
                    dataBundle.putString("room_sn",room_sn_id);
                    dataBundle.putInt("room_num",room_num);
                    dataBundle.putInt("room_hall_num",room_ting_num);
                    dataBundle.putInt("room_toilet_num",room_wei_num);
                    dataBundle.putString("room_area",room_area);
                    dataBundle.putInt("room_face",selectedFace);
                    dataBundle.putBoolean("trueCheck",true);

                    // Posted before finish so the subscriber receives the edited values while this
                    // screen closes.
                    EventBusUtil.post(new Message(10,dataBundle));

                   finish();

                } else {
                    // Reached when the serial or area is empty or no facing is selected.
                    Toast.makeText(HouseInfoChangeActivity.this, "请检查是否有没填写的信息", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_info_add);
        // Binding has to precede initData and initView, since both dereference the @Bind fields.
        ButterKnife.bind(HouseInfoChangeActivity.this);
        textHeadTitle.setText("房源信息");
        btnBack.setVisibility(View.VISIBLE);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
