/*
 * Copies the ten view references that SettingActivity marks with @Bind from a view source into the
 * activity's fields, and clears them again. bind looks up each id in turn and casts the result to
 * the field's declared type, then assigns it. unbind sets the same ten fields back to null, so the
 * two methods must name the same fields to stay in step. bind only works after the activity's
 * layout holding these ids has been set, because every lookup is required.
 */
package com.lantario.fine.module.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds the view by id in source and then casts it to the field's type. The
   * quoted text names the field, so a missing id or a wrong view type fails with an exception
   * naming that field, and the rest of the fields stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_update_phone, "field 'tvUpdatePhone'");
    target.tvUpdatePhone = finder.castView(view, R.id.tv_update_phone, "field 'tvUpdatePhone'");
    view = finder.findRequiredView(source, R.id.tv_update_password, "field 'tvUpdatePassword'");
    target.tvUpdatePassword = finder.castView(view, R.id.tv_update_password, "field 'tvUpdatePassword'");
    view = finder.findRequiredView(source, R.id.about_help_center, "field 'aboutHelpCenter'");
    target.aboutHelpCenter = finder.castView(view, R.id.about_help_center, "field 'aboutHelpCenter'");
    view = finder.findRequiredView(source, R.id.about_feedback, "field 'aboutFeedback'");
    target.aboutFeedback = finder.castView(view, R.id.about_feedback, "field 'aboutFeedback'");
    view = finder.findRequiredView(source, R.id.hot_line, "field 'hotLine'");
    target.hotLine = finder.castView(view, R.id.hot_line, "field 'hotLine'");
    view = finder.findRequiredView(source, R.id.pay_hot_line, "field 'payHotLine'");
    target.payHotLine = finder.castView(view, R.id.pay_hot_line, "field 'payHotLine'");
    view = finder.findRequiredView(source, R.id.tv_version_id, "field 'tvVersionId'");
    target.tvVersionId = finder.castView(view, R.id.tv_version_id, "field 'tvVersionId'");
    view = finder.findRequiredView(source, R.id.exit_app, "field 'exitApp'");
    target.exitApp = finder.castView(view, R.id.exit_app, "field 'exitApp'");
  }

  /**
   * Nulls exactly the fields bind assigned, so the activity stops holding its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.tvUpdatePhone = null;
    target.tvUpdatePassword = null;
    target.aboutHelpCenter = null;
    target.aboutFeedback = null;
    target.hotLine = null;
    target.payHotLine = null;
    target.tvVersionId = null;
    target.exitApp = null;
  }
}
