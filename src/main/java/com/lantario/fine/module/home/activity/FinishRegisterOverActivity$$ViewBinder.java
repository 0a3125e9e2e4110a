/*
 * Binds the four view fields of FinishRegisterOverActivity to their ids when
 * ButterKnife.bind(this) runs, and clears them in unbind. The ids and fields must stay in step
 * with the activity's @Bind annotations.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class FinishRegisterOverActivity$$ViewBinder<T extends FinishRegisterOverActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up and casts each view in turn; a missing id or wrong view class throws with the quoted
   * field name, so layout mismatches surface at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = (LinearLayout) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btn_goHome, "field 'btnGoHome'");
    target.btnGoHome = (Button) finder.castView(view, R.id.btn_goHome, "field 'btnGoHome'");
    view = finder.findRequiredView(source, R.id.btn_checkRealName, "field 'btnCheckRealName'");
    target.btnCheckRealName = (Button) finder.castView(view, R.id.btn_checkRealName, "field 'btnCheckRealName'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.btnGoHome = null;
    target.btnCheckRealName = null;
  }
}
