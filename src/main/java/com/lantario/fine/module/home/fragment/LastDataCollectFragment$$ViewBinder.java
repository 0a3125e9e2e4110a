/*
 * ButterKnife ViewBinder for LastDataCollectFragment. bind finds the pull-to-refresh list, a text
 * view and the blank placeholder layout by id and assigns the three fields, failing if an id is
 * missing. unbind nulls them, and the fragment's request callbacks test for that null before
 * touching the list.
 */
package com.lantario.fine.module.home.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;

public class LastDataCollectFragment$$ViewBinder<T extends LastDataCollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView_this, "field 'listViewThis'");
    target.listViewThis = finder.castView(view, R.id.listView_this, "field 'listViewThis'");
    view = finder.findRequiredView(source, R.id.textView4, "field 'textView4'");
    target.textView4 = finder.castView(view, R.id.textView4, "field 'textView4'");
    view = finder.findRequiredView(source, R.id.blankListView, "field 'blankListView'");
    target.blankListView = finder.castView(view, R.id.blankListView, "field 'blankListView'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView.
   */
  @Override public void unbind(T target) {
    target.listViewThis = null;
    target.textView4 = null;
    target.blankListView = null;
  }
}
