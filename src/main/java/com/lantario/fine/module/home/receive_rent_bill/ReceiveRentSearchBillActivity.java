/*
 * Shows a rent-bill search screen with two pages, one for receivable and one for non-receivable
 * rent, in a swipeable pager. A two-button radio group stays in step with the pager in both
 * directions. onCreateInitView first sets the layout, then reads an optional serialized house bean
 * from the intent for the room id and title, and only then builds the views.
 */
package com.lantario.fine.module.home.receive_rent_bill;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BasicFragmentActivity;
import com.lantario.fine.module.home.entity.ReceiveRentSearchHouseBean;
import com.lantario.fine.utils.MLogUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceiveRentSearchBillActivity extends BasicFragmentActivity
		implements View.OnClickListener {
	private String Tag = "ReceiveRentSearchBillActivity";

	/**
	 * Stays null unless the launching intent carries the "search_house_bill" extra.
	 */
	private ReceiveRentSearchHouseBean search_house_bill;
	private LinearLayout btnBackView;
	private RadioGroup searchBillRg;
	private ViewPager searchBillVp;
	private TextView searchBillTitleTv;
	/**
	 * List order fixes page positions: index 0 is the receivable page, index 1 the non-receivable
	 * page, matching the radio mapping below.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private ViewPagerAdapter viewPagerAdapter;

	/**
	 * Stays the empty string when no bean arrives; the public getter exposes it to other code.
	 */
	private String order_room_id="";

	
	public String getOrder_room_id() {
		return order_room_id;
	}

	public void setOrder_room_id(String order_room_id) {
		this.order_room_id = order_room_id;
	}

	private void initView() {
		searchBillRg = (RadioGroup) findViewById(R.id.search_bill_rg);
		searchBillVp = (ViewPager) findViewById(R.id.search_bill_vp);
		btnBackView = (LinearLayout) findViewById(R.id.btnBack_view);
		searchBillTitleTv = (TextView) findViewById(R.id.search_bill_title_tv);

		fragmentList.add(new ReceiveRentFragment());
		fragmentList.add(new CannotReceiveRentFragment());

		FragmentManager fragmentManager = getSupportFragmentManager();

		viewPagerAdapter = new ViewPagerAdapter(fragmentManager);

		searchBillVp.setAdapter(viewPagerAdapter);

		searchBillVp.setCurrentItem(0);

		// Runs before the checked-change listener is attached, so this initial check does not
		// trigger a page change.
		searchBillRg.check(R.id.left_rb);

		// Keep the radio group in sync with the swiped page
		searchBillVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Assumes radio child index equals page index, e.g. page 1 selects the group's
				// second child.
				View view = searchBillRg.getChildAt(position);
				searchBillRg.check(view.getId());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});

		searchBillRg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {

						// Checking a button here also fires after a swipe, which sets the page it
						// is already on.
						switch (checkId) {

						case R.id.left_rb:
							searchBillVp.setCurrentItem(0);
							break;

						case R.id.right_rb:
							searchBillVp.setCurrentItem(1);
							break;
						}

					}

				});

		btnBackView.setOnClickListener(this);
		// The title stays unchanged when no bean was passed.
		if (search_house_bill != null) {
			searchBillTitleTv.setText(search_house_bill.getOrder_storied_name());
		}

	}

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

			// Returns the prebuilt instances instead of creating a fragment per call.
			return fragmentList.get(position);

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnBack_view:
			finish();
			break;
		}

	}

	@Override
	public void onCreateInitView(Bundle savedInstanceState) {

		setContentView(R.layout.activity_receive_rent_search_bill);

		// Both the intent and its extra are checked so the cast below only sees a non-null value.
		if (getIntent()!=null &&getIntent().getSerializableExtra("search_house_bill")!=null) {
			search_house_bill = (ReceiveRentSearchHouseBean) getIntent()
					.getSerializableExtra("search_house_bill");
			
			
			order_room_id=search_house_bill.getOrder_room_id();
			setOrder_room_id(order_room_id);
			MLogUtils.e(Tag, "order_room_id:"+order_room_id);
		
		}

		
		// Called after the bean is read so initView can set the title from it.
		initView();
		// Records an analytics event each time the screen is created.
		MobclickAgent.onEvent(this, "billsearchView");
	}

}
