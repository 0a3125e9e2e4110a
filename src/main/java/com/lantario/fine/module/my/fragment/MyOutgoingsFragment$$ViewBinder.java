/*
 * Looks up the list view and the empty-state layout in a fragment's inflated layout, casts them
 * and assigns them to the fragment's fields. unbind sets both fields back to null again.
 * findRequiredView reports the quoted field name when an id is absent.
 */
package com.lantario.fine.module.my.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;

public class MyOutgoingsFragment$$ViewBinder<T extends MyOutgoingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pocket_listView, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.pocket_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.blankListView, "field 'blankListView'");
    target.blankListView = (RelativeLayout) finder.castView(view, R.id.blankListView, "field 'blankListView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling these lets the fragment's network callbacks detect that the views are gone.
    target.listView = null;
    target.blankListView = null;
  }
}
