/*
 * A pull-to-refresh ListView. The refresh header is placed inside the list as a non-selectable
 * header view, so adapter item positions start at 1. withLoadMoreView adds an optional footer
 * whose text the status setters change. onScroll notices when the end of the list comes into view
 * and calls the last-item listener once per arrival, or again if the row count changes while the
 * end stays visible.
 */
package com.lantario.fine.ui.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新的ListView。提示头是列表的第一个header，所以条目的position从1开始；
 * withLoadMoreView()加上"加载更多"的尾部，最后一行出现时回调OnLastItemVisibleListener。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
    private FrameLayout mFooter;
    private TextView mFooterText;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    /**
     * Remembered between onScroll calls, so the listener fires on arriving at the end rather than
     * on every scroll frame.
     */
    private boolean mLastItemVisible;
    private int mLastTotal;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // This class receives the list's scroll callbacks and uses them for end-of-list detection.
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    protected void addIndicator(View header) {
        // The header is wrapped in a frame added as a non-selectable list header. It scrolls with
        // the rows, and taps on it produce no item click.
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(header);
        getRefreshableView().addHeaderView(frame, null, false);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    /** 加上"加载更多"的尾部 */
    public void withLoadMoreView() {
        // Later calls return early, so the list has at most one load-more footer.
        if (mFooter != null) {
            return;
        }
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterText = new TextView(getContext());
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setPadding(0, pad, 0, pad);
        mFooterText.setTextColor(Color.parseColor("#999999"));
        // The footer text stays hidden until one of the status setters shows it.
        mFooterText.setVisibility(GONE);
        mFooter = new FrameLayout(getContext());
        mFooter.addView(mFooterText);
        getRefreshableView().addFooterView(mFooter, null, false);
    }

    private void setFooterText(String text) {
        // Does nothing if withLoadMoreView was never called.
        if (mFooterText != null) {
            mFooterText.setText(text);
            mFooterText.setVisibility(VISIBLE);
        }
    }

    public void setLoadMoreViewTextLoading() {
        setFooterText("正在加载...");
    }

    public void setLoadMoreViewTextNoMoreData() {
        setFooterText("没有更多数据了");
    }

    /**
     * Same effect as setLoadMoreViewTextNoMoreData.
     */
    public void setNoMoreData() {
        setLoadMoreViewTextNoMoreData();
    }

    public void setLoadMoreViewTextNoData() {
        setFooterText("暂无数据");
    }

    public void setLoadMoreViewTextError() {
        setFooterText("加载失败");
    }

    public void setLoadMoreViewNetError() {
        setFooterText("网络异常，请检查网络");
    }

    /** 空布局已经显示，隐藏尾部 */
    public void setLoadEmtryLayout() {
        if (mFooterText != null) {
            // Only the text is hidden; the footer frame stays in the list.
            mFooterText.setVisibility(GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ListView listView = (ListView) view;
        // The end counts as reached only when there is at least one adapter row beyond the headers
        // and footers, and the visible range reaches the last row. For example, 1 header, 1 footer
        // and 10 items give a total of 12; first 5 plus 7 visible is 12, so this is the end. A
        // list with only its header and footer (total 2) never triggers.
        boolean last = totalItemCount > listView.getHeaderViewsCount() + listView.getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount;
        // Fires when the end first comes into view, or when the total changes while the end stays
        // visible. For example, a page that loads and grows the total from 12 to 22 with the
        // bottom still shown fires again.
        if (last && (!mLastItemVisible || totalItemCount != mLastTotal) && mOnLastItemVisibleListener != null) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        mLastItemVisible = last;
        mLastTotal = totalItemCount;
    }
}
