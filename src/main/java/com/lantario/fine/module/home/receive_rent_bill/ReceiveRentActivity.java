/*
 * Hosts the rent-collection bill screen: two fragment pages in a ViewPager, kept in step with a
 * two-button RadioGroup, plus a back button and an entry to the search screen. The intent extra
 * recode_type picks the starting page. A value of 1 opens the second page, and any other value
 * opens the first, including the -1 read when the extra is missing. Swiping checks the matching
 * radio button and checking a button moves the pager, so either control keeps the other in sync.
 */
package com.lantario.fine.module.home.receive_rent_bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lantario.fine.R;
import com.lantario.fine.common.BasicFragmentActivity;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-催收租金账单
 */
public class ReceiveRentActivity extends BasicFragmentActivity implements View.OnClickListener, HttpRequestUtil.HttpRequestResultInterface {
    private ReceiveRentActivity.ViewPagerAdapter viewPagerAdapter;
    private LinearLayout btnBackView, searchView;
    private RadioButton rightRb, leftRb;
    private RadioGroup receiveRg;
    private ViewPager receiveRentVp;
    private String Tag = "ReceiveRentActivity";
    private List<Fragment> fragmentList = new ArrayList<>();

    private void initView() {
        // Read once during setup; -1 is the fallback when the extra is absent.
        int type = getIntent().getIntExtra("recode_type", -1);
        Log.e("type", type + "");
        btnBackView = (LinearLayout) findViewById(R.id.btnBack_view);
        searchView = (LinearLayout) findViewById(R.id.search_view);
        leftRb = (RadioButton) findViewById(R.id.left_rb);
        rightRb = (RadioButton) findViewById(R.id.right_rb);
        receiveRg = (RadioGroup) findViewById(R.id.receive_rg);
        receiveRentVp = (ViewPager) findViewById(R.id.receive_rent_vp);
        // The order of adds fixes the page indexes used below: index 0 goes with left_rb and index
        // 1 with right_rb.
        fragmentList.add(new HomeReceiveRentFragment());
        fragmentList.add(new HomeCannotReceiveRentFragment());
        FragmentManager fm = getSupportFragmentManager();
        // Both fragments are already in fragmentList here, so the adapter reports two pages as
        // soon as the pager is attached.
        viewPagerAdapter = new ReceiveRentActivity.ViewPagerAdapter(fm);
        receiveRentVp.setAdapter(viewPagerAdapter);
        // The listeners are attached only after this initial selection, so choosing the start page
        // does not pass through them.
        if (type == 1) {
            receiveRentVp.setCurrentItem(1);
            receiveRg.check(R.id.right_rb);
        } else if (type == 0) {
            receiveRentVp.setCurrentItem(0);
            receiveRg.check(R.id.left_rb);

        } else {
            receiveRentVp.setCurrentItem(0);
            receiveRg.check(R.id.left_rb);
        }
        receiveRentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Relies on the group's child order matching page order, with the child at
                // position 0 being left_rb and the one at 1 being right_rb.
                View view = receiveRg.getChildAt(position);
                receiveRg.check(view.getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        receiveRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id not listed here leaves the pager on its current page.
                switch (checkedId) {
                    case R.id.left_rb:
                        receiveRentVp.setCurrentItem(0);
                        break;
                    case R.id.right_rb:
                        receiveRentVp.setCurrentItem(1);
                        break;
                }
            }
        });
        searchView.setOnClickListener(this);
        btnBackView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack_view:
                finish();
                break;
            case R.id.search_view:
                // Opens the search screen with no extras.
                this.startActivity(new Intent(this, ReceiveRentSearchActivity.class));
                break;
        }
    }

    @Override
    public void onCreateInitView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_receive_rent);
        initView();
    }

    @Override
    public void requestFailureMessage(String apiTag, RequestFailureCode requestFailureCode) {

    }

    @Override
    public void requestSucceedResult(String apiTag, String requestResult) {

    }

    /**
     * Reads the activity's fragmentList directly, so the page count and pages are whatever that
     * list holds when the pager asks.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }


    }
}
