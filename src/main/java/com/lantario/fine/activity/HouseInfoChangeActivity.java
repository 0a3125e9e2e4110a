/*
 * Screen for editing a house's number, area, room, hall and toilet counts and facing, filled in
 * first from the launching intent. onCreate binds the views, then initData copies the intent
 * extras into them and sets selectedPosition. Only after that does initView build the facing grid
 * from room_face and wire the buttons. Save validates the entries, posts them as a Bundle inside a
 * Message with code 10 through EventBusUtil, and closes the screen.
 */
package com.lantario.fine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.adapter.ChangeZhuangXiuInfoAdapter;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.ui.dialog.HouseTypePopu;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;

public class HouseInfoChangeActivity extends SwipeBackFragmentActivity {
    /**
     * Eight facing labels shown in the grid. A facing is stored as its index in this array, so a
     * tap in the grid gives a value from 0 to 7.
     */
    private String[] rbTextArray = new String[]{"南", "东", "西", "北", "东南", "东北", "西北", "西南"};
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.et_house_info_house_id)
    EditText etHouseInfoHouseId;
    @Bind(R.id.et_house_info_house_area)
    EditText etHouseInfoHouseArea;
    @Bind(R.id.btn_add_save)
    Button save;
    private ChangeZhuangXiuInfoAdapter adapter;
    @Bind(R.id.Rl_inputHouseBuju)
    RelativeLayout RlInputHouseBuju;
    private GridView gridView;
    private int room_face;
    @Bind(R.id.roomNumber)
    TextView roomNumber;
    @Bind(R.id.tingNumber)
    TextView tingNumber;
    @Bind(R.id.weiNumber)
    TextView weiNumber;
    /**
     * Index of the chosen facing. It is -1 until initData or a grid tap sets it, and save refuses
     * any value below 0.
     */
    private int selectedPosition = -1;

    private void initData() {
        Intent intent = getIntent();
        String room_sn = intent.getStringExtra("room_sn");
        int room_num = intent.getIntExtra("room_num", 0);
        int room_hall_num = intent.getIntExtra("room_ting", 0);
        int room_toilet_num = intent.getIntExtra("room_wei", 0);
        String room_area = intent.getStringExtra("room_aera");
        // A missing extra yields -1, which save treats as no facing chosen, so the user must tap
        // one before saving.
        room_face = intent.getIntExtra("room_face", -1);
        selectedPosition = room_face;

        etHouseInfoHouseId.setText(room_sn);
        etHouseInfoHouseArea.setText(room_area);
        // The counts are written as plain digit strings because the save handler reads them back
        // with Integer.parseInt.
        roomNumber.setText(room_num + "");
        tingNumber.setText(room_hall_num + "");
        weiNumber.setText(room_toilet_num + "");
    }

    private void initView() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        gridView = (GridView) findViewById(R.id.gv);
        // room_face must already be set by initData at this point, because the adapter receives it
        // when it is constructed.
        adapter = new ChangeZhuangXiuInfoAdapter(HouseInfoChangeActivity.this, rbTextArray, room_face);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter's selection and selectedPosition are both updated, so the
                // highlighted cell and the saved value stay the same.
                adapter.setSeclection(i);
                adapter.notifyDataSetChanged();
                selectedPosition = i;
            }
        });
        RlInputHouseBuju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HouseTypePopu.show(HouseInfoChangeActivity.this, roomNumber, tingNumber, weiNumber);
            }
        });
        save.setTextColor(getResources().getColor(R.color.text_color_white));
        save.setEnabled(true);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int room_num = Integer.parseInt(roomNumber.getText().toString());
                int room_hall_num = Integer.parseInt(tingNumber.getText().toString());
                int room_toilet_num = Integer.parseInt(weiNumber.getText().toString());
                String room_sn = etHouseInfoHouseId.getText().toString();
                String room_area = etHouseInfoHouseArea.getText().toString();

                // At least one count must be nonzero. For example, 2, 1, 0 goes on to the next
                // check, while 0, 0, 0 only shows the toast in the else branch.
                if (room_num != 0 || room_hall_num != 0 || room_toilet_num != 0) {
                    // An empty house number, an empty area, or no chosen facing stops the save
                    // with a toast. Nothing is posted and the screen stays open.
                    if (TextUtils.isEmpty(room_sn) || TextUtils.isEmpty(room_area) || selectedPosition < 0) {
                        Toast.makeText(HouseInfoChangeActivity.this, "请检查是否有没填写的信息", Toast.LENGTH_SHORT).show();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("room_sn", room_sn);
                        bundle.putInt("room_num", room_num);
                        bundle.putInt("room_hall_num", room_hall_num);
                        bundle.putInt("room_toilet_num", room_toilet_num);
                        bundle.putString("room_area", room_area);
                        bundle.putInt("room_face", selectedPosition);
                        bundle.putBoolean("trueCheck",true);
                        // A receiver must match code 10 and these bundle keys to read the change.
                        // The trueCheck flag is always true here.
                        EventBusUtil.post(new Message(10, bundle));
                        finish();
                    }
                } else {
                    Toast.makeText(HouseInfoChangeActivity.this, "房、厅、卫不能同时为0", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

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
    protected void onDestroy() {
        super.onDestroy();
    }
}
