/*
 * Copies four views from the inflated settings layout into the matching fields of a
 * SettingActivity when ButterKnife binds it, and clears those same fields on unbind. Every lookup
 * goes through findRequiredView, so a layout lacking any of these ids fails at bind time instead
 * of leaving a field null.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up, then cast to the field's widget type; the quoted field name only
   * labels the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = (Button) finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = (View) finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = (TextView) finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_update_phone, "field 'tv_update_phone'");
    target.tv_update_phone = (TextView) finder.castView(view, R.id.tv_update_phone, "field 'tv_update_phone'");
    view = (View) finder.findRequiredView(source, R.id.tv_update_password, "field 'tv_update_password'");
    target.tv_update_password = (TextView) finder.castView(view, R.id.tv_update_password, "field 'tv_update_password'");
  }

  /**
   * Drops the four view references that bind set, so the activity holds none after unbinding.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.tv_update_phone = null;
    target.tv_update_password = null;
  }
}
