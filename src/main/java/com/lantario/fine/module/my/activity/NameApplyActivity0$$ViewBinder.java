/*
 * Binds the seven view fields of NameApplyActivity0 by id with findRequiredView and castView.
 * unbind sets the same seven fields back to null so the activity drops its views.
 */
package com.lantario.fine.module.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class NameApplyActivity0$$ViewBinder<T extends com.lantario.fine.module.my.activity.NameApplyActivity0> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the bound layout with the cast type. Otherwise ButterKnife throws,
   * naming the quoted field, and the remaining fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backHome, "field 'backHome'");
    target.backHome = (LinearLayout) finder.castView(view, R.id.backHome, "field 'backHome'");
    view = finder.findRequiredView(source, R.id.et_realyName, "field 'etRealyName'");
    target.etRealyName = (EditText) finder.castView(view, R.id.et_realyName, "field 'etRealyName'");
    view = finder.findRequiredView(source, R.id.et_IDCard, "field 'etIDCard'");
    target.etIDCard = (EditText) finder.castView(view, R.id.et_IDCard, "field 'etIDCard'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.err_text, "field 'errText'");
    target.errText = (TextView) finder.castView(view, R.id.err_text, "field 'errText'");
    view = finder.findRequiredView(source, R.id.err_note, "field 'errNote'");
    target.errNote = (LinearLayout) finder.castView(view, R.id.err_note, "field 'errNote'");
    view = finder.findRequiredView(source, R.id.back_name, "field 'backName'");
    target.backName = (TextView) finder.castView(view, R.id.back_name, "field 'backName'");
  }

  /**
   * Keep this in step with bind: each field assigned there is cleared here.
   */
  @Override public void unbind(T target) {
    target.backHome = null;
    target.etRealyName = null;
    target.etIDCard = null;
    target.btnSubmit = null;
    target.errText = null;
    target.errNote = null;
    target.backName = null;
  }
}
