/*
 * Gives an AboutActivity its views. bind looks up each required view by id in the source, casts it
 * and stores it in the matching field. unbind sets those same six fields back to null, so the two
 * methods must list the same fields.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source. The quoted field description
    // is used in that error message, so a layout missing btnBack fails here rather than later with
    // a null field.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.about_feedback, "field 'aboutFeedback'");
    target.aboutFeedback = finder.castView(view, R.id.about_feedback, "field 'aboutFeedback'");
    view = finder.findRequiredView(source, R.id.about_help_center, "field 'aboutHelpCenter'");
    target.aboutHelpCenter = finder.castView(view, R.id.about_help_center, "field 'aboutHelpCenter'");
    view = finder.findRequiredView(source, R.id.tv_version_id, "field 'tvVersionId'");
    target.tvVersionId = finder.castView(view, R.id.tv_version_id, "field 'tvVersionId'");
    view = finder.findRequiredView(source, R.id.about_version_update, "field 'aboutVersionUpdate'");
    target.aboutVersionUpdate = finder.castView(view, R.id.about_version_update, "field 'aboutVersionUpdate'");
  }

  /**
   * Clearing every field bound above means the activity stops holding view references once
   * unbound.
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
