/*
 * Binds the five views the invite-award screen uses. bind finds each view by resource id in the
 * source, casts it to the field's type and stores it on the target. findRequiredView gets a field
 * description, which ButterKnife puts in its error when the view is missing. unbind sets the same
 * fields back to null.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;

public class InviteAwardActivity$$ViewBinder<T extends InviteAwardActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.btnBack = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'"), R.id.btnBack, "field 'btnBack'"));
    target.textHeadTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'"), R.id.textHeadTitle, "field 'textHeadTitle'"));
    target.listView = ((PullToRefreshListView)finder.castView((View)finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'"));
    target.inviteView = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.invite_view, "field 'inviteView'"), R.id.invite_view, "field 'inviteView'"));
    target.awardSum = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.award_sum, "field 'awardSum'"), R.id.award_sum, "field 'awardSum'"));
  }

  @Override
  public void unbind(T target)
  {
    // After unbind the target holds no views, so its fields must not be used until bind runs
    // again.
    target.btnBack = null;
    target.textHeadTitle = null;
    target.listView = null;
    target.inviteView = null;
    target.awardSum = null;
  }
}
