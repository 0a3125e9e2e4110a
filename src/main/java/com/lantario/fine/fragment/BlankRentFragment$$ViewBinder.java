/*
 * Looks up the two views BlankRentFragment uses by resource id in the given source and stores them
 * in its fields. unbind clears both fields. The fragment's reply handler checks listView for null
 * so it can tell that the views are gone.
 */
package com.lantario.fine.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;

public class BlankRentFragment$$ViewBinder<T extends BlankRentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, so the layout must
    // contain both ids.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.blankListView, "field 'blankListView'");
    target.blankListView = finder.castView(view, R.id.blankListView, "field 'blankListView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.blankListView = null;
  }
}
