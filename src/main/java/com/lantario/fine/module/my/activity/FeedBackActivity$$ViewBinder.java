/*
 * Attaches the feedback screen's five fields to views in the layout and clears them later. bind
 * finds each required view by id in source, casts it to the field's type and assigns it to target.
 * It fails with the quoted field name if a view is missing or of the wrong type. unbind sets all
 * five fields back to null, after which the activity must not use them.
 */
package com.lantario.fine.module.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.feedback_opinion, "field 'feedbackOpinion'");
    target.feedbackOpinion = finder.castView(view, R.id.feedback_opinion, "field 'feedbackOpinion'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.historcialFeedback, "field 'historcialFeedback'");
    target.historcialFeedback = finder.castView(view, R.id.historcialFeedback, "field 'historcialFeedback'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.feedbackOpinion = null;
    target.btnSend = null;
    target.historcialFeedback = null;
  }
}
