/*
 * Screen where the user enters a rental start date and end date before moving on to
 * SureRentInfoActivity. onCreate binds the views, reads the title, room number and bstartcantime
 * extras, and wires two rows that open date popups for the start field and the end field. The
 * activity itself watches both fields as a TextWatcher. Edits toggle the next button and install
 * its click handler, which checks the dates and forwards them on the same intent that started this
 * screen.
 */
package com.lantario.fine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.dialog.DataSelectETPopu;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InputRentDateActivity extends SwipeBackFragmentActivity implements TextWatcher {
    @Bind(R.id.btnBack2)
    Button btnBack2;
    @Bind(R.id.textHeadTitle2)
    TextView textHeadTitle2;
    @Bind(R.id.layout_header)
    RelativeLayout layoutHeader;
    @Bind(R.id.start_time)
    EditText startTime;
    @Bind(R.id.rl_rentStart_time)
    RelativeLayout rlRentStartTime;
    @Bind(R.id.end_time)
    EditText endTime;
    @Bind(R.id.rl_rentEnd_time)
    RelativeLayout rlRentEndTime;
    /**
     * The intent that started this screen. The next button reuses it, so every extra received here
     * is passed on to SureRentInfoActivity together with the two dates.
     */
    private Intent intent;

    @Bind(R.id.nextSureInfo)
    Button nextSureInfo;
    /**
     * The earliest allowed start, as received in the extras. The string "0" skips the comparison;
     * any other value is converted by DateUtils.toymd and compared with the entered start.
     */
    private String bstartcantime;

    private void initView() {
        btnBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlRentStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup receives the start field itself. Any text that lands in that field
                // reaches the watcher registered below.
                DataSelectETPopu dataSelectETPopu = new DataSelectETPopu(InputRentDateActivity.this,startTime);
                dataSelectETPopu.showDatePopu("起租时间");
            }
        });
        rlRentEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataSelectETPopu dataSelectETPopu = new DataSelectETPopu(InputRentDateActivity.this,endTime);
                dataSelectETPopu.showDatePopu("退租时间");
            }
        });
        // One watcher serves both fields, so a change in either runs the same enabling logic.
        startTime.addTextChangedListener(this);
        endTime.addTextChangedListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_rent_date);
        ButterKnife.bind(this);
        intent = getIntent();
        String title = intent.getStringExtra("btitle");
        String broom_sn = intent.getStringExtra("broom_sn");
         bstartcantime = intent.getStringExtra("bstartcantime");
        Log.d("tiltl", "onCreate: " + title);
        textHeadTitle2.setText(title + broom_sn);
        initView();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // charSequence holds the text before the edit, so this greys out the button only when an
        // empty field is about to change. afterTextChanged runs right after and enables the button
        // again.
        if (charSequence.length() == 0) {
            nextSureInfo.setEnabled(false);
            nextSureInfo.setTextColor(getResources().getColor(R.color.text_color_gray));
        }

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each change installs a fresh click listener that replaces the previous one, so the
        // listener's contractDate and startDate start out null after every edit.
        nextSureInfo.setEnabled(true);
        nextSureInfo.setTextColor(getResources().getColor(R.color.white));
        nextSureInfo.setOnClickListener(new View.OnClickListener() {
            private Date contractDate, startDate;

            @Override
            public void onClick(View view) {
                String start = startTime.getText().toString();
                String end = endTime.getText().toString();
                // With "0", the only check is that both fields are non-empty.
                if (bstartcantime.equals("0")) {
                    if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                        intent.setClass(InputRentDateActivity.this, SureRentInfoActivity.class);
                        intent.putExtra("startime", start);
                        intent.putExtra("endtime", end);
                        startActivity(intent);
                    } else {
                        Toast.makeText(InputRentDateActivity.this, "请输入时间", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    String toymd = DateUtils.toymd(bstartcantime);
                    DateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                    startDate = null;
                    try {
                        startDate = simpleDateFormat.parse(start);
                        contractDate = simpleDateFormat.parse(toymd);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // A non-empty start that cannot be parsed stops here with a toast. An
                        // empty start falls through with startDate null, skips the comparison and
                        // reaches the empty-field toast below. Because start is parsed first, a
                        // failure there also leaves contractDate unparsed.
                        if (startDate == null && !TextUtils.isEmpty(start)) {
                            Toast.makeText(InputRentDateActivity.this, "请输入时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // dates stay null when parsing failed, e.g. while the start time is still empty
                    if (contractDate != null && startDate != null && contractDate.getTime() > startDate.getTime()) {
                        // Example: a start one day before the converted contract date makes
                        // contractDate.getTime() larger, so this popup shows. A start on the same
                        // day or later goes on to the empty-field check.
                        new ShowInfoPopu(InputRentDateActivity.this).show("起租时间不能小于往期合同退租时间");
                    } else {
                        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                            intent.setClass(InputRentDateActivity.this, SureRentInfoActivity.class);
                            intent.putExtra("startime", start);
                            intent.putExtra("endtime", end);
                            startActivity(intent);
                        } else {
                            Toast.makeText(InputRentDateActivity.this, "请输入时间", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }
}
