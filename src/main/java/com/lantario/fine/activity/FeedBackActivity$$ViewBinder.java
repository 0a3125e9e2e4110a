/*
 * Binds FeedBackActivity's four view fields from its layout and clears them again. bind looks up
 * each view by id and casts it, failing with the field named in the message if the view is absent
 * or of another type; unbind nulls the same fields so the activity no longer holds the views.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
    // Each lookup and cast pair passes the same id and field label, so any error names the field
    // that could not be bound.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = (Button) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.feedback_opinion, "field 'feedbackOpinion'");
    target.feedbackOpinion = (EditText) finder.castView(view, R.id.feedback_opinion, "field 'feedbackOpinion'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = (Button) finder.castView(view, R.id.btn_send, "field 'btnSend'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.feedbackOpinion = null;
    target.btnSend = null;
  }
}
