/*
 * Copies the two views BlankRentFragment needs out of an inflated layout into its fields, and
 * clears them again. bind finds each view by id, failing with the quoted field name if it is
 * missing, then casts it to the field's type; unbind sets both fields to null.
 */
package com.lantario.fine.module.resources.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class BlankRentFragment$$ViewBinder<T extends com.lantario.fine.module.resources.fragment.BlankRentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
