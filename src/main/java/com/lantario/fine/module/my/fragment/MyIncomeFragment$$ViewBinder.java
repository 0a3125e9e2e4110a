/*
 * Fills MyIncomeFragment's two view fields: bind looks up pocket_listView and blankListView in the
 * source and casts them into listView and blankListView, and unbind nulls both so the fragment's
 * callbacks can tell the view is gone.
 */
package com.lantario.fine.module.my.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;

public class MyIncomeFragment$$ViewBinder<T extends com.lantario.fine.module.my.fragment.MyIncomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife puts the quoted field text into the error it raises when the view is absent or
    // of the wrong type.
    view = finder.findRequiredView(source, R.id.pocket_listView, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.pocket_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.blankListView, "field 'blankListView'");
    target.blankListView = (RelativeLayout) finder.castView(view, R.id.blankListView, "field 'blankListView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.blankListView = null;
  }
}
