/*
 * Connects the six views of the about screen to the activity's fields and clears them again. bind
 * finds each view by resource id in the source, casts it to the field's declared type and assigns
 * it to the target. The three about_* rows are cast to LinearLayout, so the layout must declare
 * them as that type. unbind nulls the same six fields, pairing one-to-one with bind.
 */
package com.lantario.fine.module.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class AboutActivity$$ViewBinder<T extends com.lantario.fine.module.my.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails if the id is missing, and each cast fails if the view's class does not match
   * the field type. In both cases the quoted field name appears in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = (Button) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.about_feedback, "field 'aboutFeedback'");
    target.aboutFeedback = (LinearLayout) finder.castView(view, R.id.about_feedback, "field 'aboutFeedback'");
    view = finder.findRequiredView(source, R.id.about_help_center, "field 'aboutHelpCenter'");
    target.aboutHelpCenter = (LinearLayout) finder.castView(view, R.id.about_help_center, "field 'aboutHelpCenter'");
    view = finder.findRequiredView(source, R.id.tv_version_id, "field 'tvVersionId'");
    target.tvVersionId = (TextView) finder.castView(view, R.id.tv_version_id, "field 'tvVersionId'");
    view = finder.findRequiredView(source, R.id.about_version_update, "field 'aboutVersionUpdate'");
    target.aboutVersionUpdate = (LinearLayout) finder.castView(view, R.id.about_version_update, "field 'aboutVersionUpdate'");
  }

  /**
   * After this runs the fields are null, so the activity must not use them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.aboutFeedback = null;
    target.aboutHelpCenter = null;
    target.tvVersionId = null;
    target.aboutVersionUpdate = null;
  }
}
