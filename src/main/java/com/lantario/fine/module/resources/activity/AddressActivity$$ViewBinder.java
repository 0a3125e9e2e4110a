/*
 * Binds AddressActivity's two header views and connects the sure_btn view to the activity's view()
 * method, without storing sure_btn in a field. The click goes through DebouncingOnClickListener,
 * and unbind clears only the two stored fields.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;

import com.lantario.fine.R;

public class AddressActivity$$ViewBinder<T extends com.lantario.fine.module.resources.activity.AddressActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    // Required only for its click handler, so the message text names the method instead of a
    // field.
    view = finder.findRequiredView(source, R.id.sure_btn, "method 'view'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View v
        ) {
          target.view();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
  }
}
