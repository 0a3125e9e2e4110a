/*
 * Looks up each view the feedback-history screen needs and stores it in the matching field of the
 * activity. unbind clears those same fields again. bind has to run after the activity's layout is
 * set, because every lookup here is required and fails when its id is absent.
 */
package com.lantario.fine.module.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;

public class HistoricalFeedBackActivity$$ViewBinder<T extends HistoricalFeedBackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView locates the view by id, and castView converts it
   * to the field's declared type. The quoted field name is used in the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.<LinearLayout>castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.<TextView>castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.<PullToRefreshListView>castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.blankViewFeedback, "field 'blankViewFeedback'");
    target.blankViewFeedback = finder.<RelativeLayout>castView(view, R.id.blankViewFeedback, "field 'blankViewFeedback'");
  }

  /**
   * Nulling the four fields that bind set lets the activity's null checks detect that its views
   * are gone.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.listView = null;
    target.blankViewFeedback = null;
  }
}
