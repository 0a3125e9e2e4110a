/*
 * Copies HasRentFragment's pull-to-refresh list, found under the id listView_pull, and its blank
 * layout into the fragment's fields. bind fails with the quoted field name when a view is missing
 * and casts each view to its field's type; unbind sets both fields to null.
 */
package com.lantario.fine.module.resources.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class HasRentFragment$$ViewBinder<T extends com.lantario.fine.module.resources.fragment.HasRentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView_pull, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView_pull, "field 'listView'");
    view = finder.findRequiredView(source, R.id.blankListView, "field 'blankListView'");
    target.blankListView = finder.castView(view, R.id.blankListView, "field 'blankListView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.blankListView = null;
  }
}
