/*
 * Collects a lease start and end date, fills the end as the start plus one year, and forwards both
 * to SureRentInfoActivity. onCreate reads the title, room serial and bstartcantime extras, then
 * initView wires the back button and two date pickers and registers the activity itself as the
 * start field's TextWatcher. Each start change recomputes the end date and attaches the
 * next-button handler, which, unless bstartcantime is "0", checks that the start is not before an
 * earlier contract date. Dates are handled as dotted year.month.day text, and the launching Intent
 * is reused so its extras travel on to the next screen.
 */
package com.lantario.fine.module.resources.activity;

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

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.ui.dialog.DataSelectETPopu;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class InputRentDateActivity extends BaseFragmentActivity implements TextWatcher {

    @Bind(R.id.btnBack2)
    Button btnBack2;//返回上一个界面
    @Bind(R.id.textHeadTitle2)
    TextView textHeadTitle2;//标题
    @Bind(R.id.layout_header)
    RelativeLayout layoutHeader;
    @Bind(R.id.start_time)
    EditText startTime;//起租时间
    @Bind(R.id.rl_rentStart_time)
    RelativeLayout rlRentStartTime;
    @Bind(R.id.end_time)
    EditText endTime;//退租时间
    @Bind(R.id.rl_rentEnd_time)
    RelativeLayout rlRentEndTime;
    @Bind(R.id.nextSureInfo)
    Button nextSureInfo;//下一步
    /**
     * Kept from onCreate and reused as the next screen's Intent, so all original extras plus
     * startime and endtime are carried forward.
     */
    private Intent intent;

    /**
     * Value "0" skips the earlier-contract comparison; any other value is converted by
     * DateUtils.toymd and parsed as yyyy.MM.dd. A missing extra leaves it null, which the click
     * handler dereferences.
     */
    private String bstartcantime;

    /**
     * 返回某年某月的最大天数
     */
    private int getMonthMaxDay(int year, int month) {
        int day = 0;
        // A zero year or month returns 0 without consulting Calendar.
        if (year == 0 || month == 0) {
            return day;
        }
        Calendar c = Calendar.getInstance();
        // The day is set to 1 first so that moving to a shorter month cannot roll over, e.g. from
        // a 31st into the following month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so month 2 becomes index 1, February.
        c.set(Calendar.MONTH, month - 1);
        // E.g. a leap-year February gives 29, any other February 28.
        day = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        return day;
    }

    private void initView()
    {
        btnBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlRentStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DataSelectETPopu(InputRentDateActivity.this,startTime).showDatePopu("起租时间");
            }
        });

        rlRentEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DataSelectETPopu(InputRentDateActivity.this,endTime).showDatePopu("退租时间");
            }
        });
        startTime.addTextChangedListener(this);
    }

    /**
     * 2016.3.4
     * return 2017.3.4
     */
    private String timeAddOneYear() {
        // Expects year.month.day separated by dots; fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String time = startTime.getText().toString().trim();
        String[] ymd = time.split("\\.");
        String year = ymd[0];
        String month = ymd[1];
        String day = ymd[2];

        int y = Integer.parseInt(year);
        y = y + 1;
        // Only the start month's length is checked: a month with 29 days can only be a leap
        // February, e.g. start y.2.29 yields (y+1).2.28.
        int resultDay = getMonthMaxDay(Integer.parseInt(year), Integer.parseInt(month));
        if (resultDay == 29 && "29".equals(day)) {
            //起租月有29天且为29日（闰年二月），次年改为 28
            return y + "." + month + "." + "28";
        } else {
            // Month and day strings are reused exactly as typed, so a form like 03 is kept.
            return y + "." + month + "." + day;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_rent_date);
        ButterKnife.bind(InputRentDateActivity.this);
        intent = getIntent();
        String zutitle = intent.getStringExtra("btitle");
        String zustr = intent.getStringExtra("broom_sn");
        bstartcantime = intent.getStringExtra("bstartcantime");

        Log.d("tiltl", "onCreate: " + zutitle);
        Log.e("ji", "onClick: "+bstartcantime);
        // The title is the btitle extra directly followed by the room serial; a missing extra
        // shows as the text "null".
        textHeadTitle2.setText(zutitle + zustr);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a Umeng analytics event each time the screen comes to the foreground.
        MobclickAgent.onEvent(this, "zuqiAddView");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Receives the text before the edit; when that was empty the button is greyed out, though
        // afterTextChanged enables it again for the same edit.
        if (charSequence.length() == 0) {
            nextSureInfo.setEnabled(false);
            nextSureInfo.setTextColor(getResources().getColor(R.color.text_color_gray));
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    //起租时间  变化时
    @Override
    public void afterTextChanged(Editable editable) {
        // Only a non-empty start triggers the recompute, so clearing the field leaves the previous
        // end date in place.
        if (editable.length() > 0) {
            String endTimeStr = timeAddOneYear();
            //设置退租时间
            endTime.setText(endTimeStr);
        }

        // Runs after every edit, including one that empties the start field.
        nextSureInfo.setEnabled(true);
        nextSureInfo.setTextColor(getResources().getColor(R.color.white));


        // A new listener replaces the previous one on each edit, so the button does nothing until
        // the start field has changed at least once.
        nextSureInfo.setOnClickListener(new View.OnClickListener() {
            private Date mdate;

            private Date endate;

            @Override
            public void onClick(View v) {
                String staManage = startTime.getText().toString();
                String endManage = endTime.getText().toString();
                // "0" bypasses the date comparison and only requires both fields to be non-empty.
                if(bstartcantime.equals("0")){
                    Log.e("ji", "onClick: 1" );
                    if(!TextUtils.isEmpty(staManage) && !TextUtils.isEmpty(endManage)){
                        intent.setClass(InputRentDateActivity.this,SureRentInfoActivity.class);
                        intent.putExtra("startime",staManage);
                        intent.putExtra("endtime",endManage);
                        startActivity(intent);
                    }
                    else {
                        Toast.makeText(InputRentDateActivity.this,"请输入时间",Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    // toymd must produce text that the yyyy.MM.dd format below can parse.
                    String manage = DateUtils.toymd(bstartcantime);

                    // SimpleDateFormat is lenient by default, so out-of-range parts such as day 32
                    // roll over instead of failing.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
                    try {
                        mdate = dateFormat.parse(manage);

                        // An empty or malformed start lands in the catch, shows the prompt and
                        // stops the click.
                        endate = dateFormat.parse(staManage);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        Toast.makeText(InputRentDateActivity.this,"请输入时间",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Equal times pass: a start that parses to the same instant as the earlier
                    // contract date is accepted.
                    if(mdate.getTime() > endate.getTime()){
                        new ShowInfoPopu(InputRentDateActivity.this).show("起租时间不能小于往期合同退租时间");
                    }
                    else {
                        // The end is still checked for emptiness here because it can be edited
                        // separately from the start.
                        if(!TextUtils.isEmpty(staManage) && !TextUtils.isEmpty(endManage)){
                            intent.setClass(InputRentDateActivity.this,SureRentInfoActivity.class);
                            intent.putExtra("startime",staManage);
                            intent.putExtra("endtime",endManage);
                            startActivity(intent);
                        }
                        else {
                            Toast.makeText(InputRentDateActivity.this,"请输入时间",Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });
    }
}
