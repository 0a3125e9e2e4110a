/*
 * Binds the header views of AddressActivity into its fields and sends clicks on sure_btn to its
 * view() method, through a listener that ignores rapid repeat clicks. The button itself is not
 * stored, so unbind clears only the two header fields.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lantario.fine.R;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    // sure_btn is looked up only to attach the listener, yet a missing button still makes bind
    // fail.
    view = finder.findRequiredView(source, R.id.sure_btn, "method 'view'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.view();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
  }
}
