/*
 * Binds ThisMonthCollectFragment's list view, blank placeholder and text view from the inflated
 * layout in bind, and sets the same three fields back to null in unbind. The fragment calls
 * ButterKnife.bind and ButterKnife.unbind in its view lifecycle, so these fields are valid only
 * while the view exists.
 */
package com.lantario.fine.module.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class ThisMonthCollectFragment$$ViewBinder<T extends ThisMonthCollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.listView_this, "field 'listViewThis'");
    target.listViewThis = finder.castView(view, R.id.listView_this, "field 'listViewThis'");
    view = finder.findRequiredView(source, R.id.blankListView, "field 'blankListView'");
    target.blankListView = finder.castView(view, R.id.blankListView, "field 'blankListView'");
    view = finder.findRequiredView(source, R.id.textView4, "field 'textView4'");
    target.textView4 = finder.castView(view, R.id.textView4, "field 'textView4'");
  }

  @Override public void unbind(T target) {
    target.listViewThis = null;
    target.blankListView = null;
    target.textView4 = null;
  }
}
