/*
 * Looks up the required R.id.webView view in the given source, casts it and assigns it to the
 * target activity's webView field; unbind sets that field back to null.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class LifePayActivity$$ViewBinder<T extends LifePayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
