/*
 * Binds three views of a LastTimeNoCollectActivity layout to its fields and clears them again:
 * bind looks each id up in the source, casts the view to the field's type and stores it, and
 * unbind sets the same fields back to null.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;

public class LastTimeNoCollectActivity$$ViewBinder<T extends com.lantario.fine.module.home.activity.LastTimeNoCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so binding
    // throws on the first id the layout lacks.
    view = (View) finder.findRequiredView(source, R.id.btnBack2, "field 'btnBack2'");
    target.btnBack2 = (Button) finder.castView(view, R.id.btnBack2, "field 'btnBack2'");
    view = (View) finder.findRequiredView(source, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    target.textHeadTitle2 = (TextView) finder.castView(view, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    view = (View) finder.findRequiredView(source, R.id.listViewLast, "field 'listViewLast'");
    target.listViewLast = (PullToRefreshListView) finder.castView(view, R.id.listViewLast, "field 'listViewLast'");
  }

  @Override
  public void unbind(T target) {
    target.btnBack2 = null;
    target.textHeadTitle2 = null;
    target.listViewLast = null;
  }
}
