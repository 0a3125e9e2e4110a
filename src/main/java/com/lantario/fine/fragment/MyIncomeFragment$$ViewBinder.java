/*
 * Copies the two views that MyIncomeFragment's layout needs into its package-visible fields when
 * the view is bound, throwing with the quoted field name if an id is missing or the view has
 * another type. unbind nulls both fields, and the fragment's reply handlers check for that null.
 */
package com.lantario.fine.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;

public class MyIncomeFragment$$ViewBinder<T extends MyIncomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
