/*
 * Shows a paged list of wallet outgoings. Each page is posted as a form request, parsed from JSON
 * into items appended to a shared list, and shown through an adapter on a pull-to-refresh list.
 * The page number p, isLoadAll and isLoading decide whether another load may start. Pulling down
 * resets them and reloads from page one, and reaching the last row asks for the next page. A
 * sequence counter lets only the newest request's callback change state, and callbacks check
 * listView for null because the views are bound in onCreateView and released in onDestroyView.
 */
package com.lantario.fine.module.my.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.my.activity.MyPocketActivity;
import com.lantario.fine.module.my.adapter.PocketListOutAdapter;
import com.lantario.fine.module.my.entity.PocketListOutItem;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshBase;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;
import com.lantario.fine.utils.MLogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

public class MyOutgoingsFragment extends Fragment {

	@Bind(R.id.pocket_listView)
	PullToRefreshListView listView;
	@Bind(R.id.blankListView) 
	RelativeLayout blankListView;
	PocketListOutAdapter adapter;
	/**
	 * Becomes true once the server reports no further pages; loadData then does nothing until
	 * initData clears it.
	 */
	private boolean isLoadAll;
	private boolean isLoading;
	/**
	 * Incremented once per request; a callback whose captured number differs belongs to an older
	 * request, for example one still in flight when a pull-down refresh started.
	 */
	private int requestSeq;
	/**
	 * One-based page index sent to the server; it advances only after a page arrives and more rows
	 * remain.
	 */
	private int p = 1;
	private static final String Tag = MyOutgoingsFragment.class.getSimpleName();
	private List<PocketListOutItem> list = new ArrayList<PocketListOutItem>();
	private MyPocketActivity context;
	
	// 初始化视图
	private void initView() {
		adapter = new PocketListOutAdapter(context,list);
		// blankListView is shown in place of the list while the adapter has no rows.
		listView.setEmptyView(blankListView);
		listView.withLoadMoreView();
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Success appends to list rather than replacing it, so clearing first keeps old
				// rows from appearing twice after a refresh.
				list.clear();
				adapter.notifyDataSetChanged();
				initData();
				loadData();
			}
		});
		listView.setOnLastItemVisibleListener(
				new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// The last-item callback can fire repeatedly during one request; this
						// guard keeps the same page from being requested twice.
						if (!isLoading) {
							loadData();
						}
					}
				}
		);
	}

	private void initData() {
		p = 1;
		isLoadAll= false;
	}

	public void loadData() {
		if (!isLoadAll) {
			getOutFlow();
		}
	}

	private void getOutFlow() {
		String access_token = ConfigUtils.getAccess_token();
		FormBody formBody = new FormBody.Builder()
				.add("access_token", access_token)
				.add("p",p+"")
				.add("size","10")
				.build();
		// Set before posting and cleared in either callback, but only when that callback's seq
		// still matches.
		isLoading = true;
		final int seq = ++requestSeq;
		HttpClient.post(NetUrlUtils.setUrl("/finance/walletOut.html"), formBody,
				new HttpResponseHandler() {
					@Override
					public void onFailure(Request request, IOException e) {
						super.onFailure(request, e);
						// An older response is dropped so it cannot clear the newer request's
						// isLoading flag or add to the list.
						if (seq != requestSeq) return;
						isLoading = false;
						if (listView != null) {
							listView.onRefreshComplete();
							listView.setLoadMoreViewTextError();
						}
					}

					@Override
					public void onSuccess(int statusCode, String response) {
						super.onSuccess(statusCode, response);
						if (seq != requestSeq) return;
						isLoading = false;
						// The view may have been destroyed before the response arrives, in which
						// case unbind has already nulled listView.
						if (listView == null) {
							return;
						}
						MLogUtils.e(Tag, "WALLETOUT success:" + response);
						if (statusCode == 200) {
							JSONObject json = JSON.parseObject(response);
							String service_code = json.getString("service_code");
							if (service_code.equals("2000")) {
								JSONObject service_extra = json.getJSONObject("service_extra");
								listView.onRefreshComplete();
								// A success reply without a "data" key is treated as the end, with
								// the no-data text in the footer.
								if (service_extra.containsKey("data")) {
									JSONArray data = service_extra.getJSONArray("data");
									JSONObject page = service_extra.getJSONObject("page");
									String count = page.getString("count");
									String size = page.getString("size");
									page.getString("curpage");
									if (data.size() > 0) {
										for (int i = 0; i < data.size(); i++) {
											PocketListOutItem item = new PocketListOutItem();
											JSONObject MessageObj = data.getJSONObject(i);
											String funds_name = MessageObj.getString("funds_name");
											String funds_money = MessageObj.getString("funds_money");
											String detail = MessageObj.getString("detail");
											String funds_time = MessageObj.getString("funds_time");
											item.setDetail(detail);
											item.setFunds_money(funds_money);
											item.setFunds_time(funds_time);
											item.setFunds_name(funds_name);
											list.add(item);
										}
										adapter.notifyDataSetChanged();
										// Uses the size the server reports. For example, with size
										// 10 and count 25, page 1 gives 10 < 25 so p becomes 2,
										// page 2 gives 20 < 25 so p becomes 3, and page 3 gives 30
										// ≥ 25 so loading stops.
										if (p * Integer.parseInt(size) < Integer.parseInt(count)) {
											p++;
											isLoadAll = false;
											listView.setLoadMoreViewTextLoading();
										} else {
											isLoadAll = true;
											listView.onRefreshComplete();
											listView.setLoadMoreViewTextNoMoreData();
										}
									}
								}else {
									isLoadAll = true;
									listView.onRefreshComplete();
									listView.setLoadMoreViewTextNoData();
								}
							}else if (service_code.equals("5100")){
								listView.onRefreshComplete();
								listView.setLoadMoreViewTextNoData();
							} else {
								listView.onRefreshComplete();
								listView.setLoadMoreViewTextError();
							}
						} else {
							listView.onRefreshComplete();
							listView.setLoadMoreViewTextError();
						}
					}
				});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The hosting activity must be a MyPocketActivity, otherwise this cast throws
		// ClassCastException.
		context = (MyPocketActivity) getActivity();
		// Paging state is reset and the first page is requested before the adapter and listeners
		// are set up.
		initData();
		loadData();
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_outgoings,container,false);
		ButterKnife.bind(this,view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sends an analytics event with two fixed attributes every time the fragment resumes.
		HashMap<String, String> map = new HashMap<>();
		map.put("key", "钱包支出");
		map.put("quantity", "查看");
		MobclickAgent.onEvent(getActivity(), "walletOutVIEW", map);

	}
}
