/*
 * Fills the header title, the two buttons and the name text of ApplySuccessActivity from its
 * layout by id, casting each view to its field's type. unbind nulls all four fields. A missing
 * view, or one of the wrong class, makes bind fail, so the layout must keep all four ids.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class ApplySuccessActivity$$ViewBinder<T extends ApplySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btn_record, "field 'btnRecord'");
    target.btnRecord = finder.castView(view, R.id.btn_record, "field 'btnRecord'");
    view = finder.findRequiredView(source, R.id.btn_back_home, "field 'btnBackHome'");
    target.btnBackHome = finder.castView(view, R.id.btn_back_home, "field 'btnBackHome'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.textHeadTitle = null;
    target.btnRecord = null;
    target.btnBackHome = null;
    target.tvName = null;
  }
}
