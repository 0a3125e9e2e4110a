/*
 * Looks up the five views the invite-reward screen uses and assigns them to the activity's fields.
 * unbind nulls all five again. Two ids differ from their field names: invite_view fills inviteView
 * and award_sum fills awardSum. The quoted name in each call is the field name, used in the
 * failure message.
 */
package com.lantario.fine.module.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;

public class InviteAwardActivity$$ViewBinder<T extends InviteAwardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required. findRequiredView fails if the id is missing from source, and castView
   * converts the view to the declared field type before assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.<LinearLayout>castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.<TextView>castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.<PullToRefreshListView>castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.invite_view, "field 'inviteView'");
    target.inviteView = finder.<LinearLayout>castView(view, R.id.invite_view, "field 'inviteView'");
    view = finder.findRequiredView(source, R.id.award_sum, "field 'awardSum'");
    target.awardSum = finder.<TextView>castView(view, R.id.award_sum, "field 'awardSum'");
  }

  /**
   * Clearing the same five fields bind filled drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.listView = null;
    target.inviteView = null;
    target.awardSum = null;
  }
}
