/*
 * Connects PersonalInfoActivity's @Bind fields to its layout views. bind looks up each id in the
 * given source, casts the view to the field's declared type and stores it on the target, and
 * unbind clears the same eight fields. ButterKnife.bind in the activity's onCreate drives bind, so
 * it must run after setContentView has inflated the layout that holds these ids.
 */
package com.lantario.fine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView never hands back null: an id absent from the inflated layout stops binding
    // with an error that quotes the field description passed here.
    view = finder.findRequiredView(source, R.id.iv_update_head, "field 'update_image'");
    target.update_image = finder.castView(view, R.id.iv_update_head, "field 'update_image'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_personal_name, "field 'tvPersonalName'");
    target.tvPersonalName = finder.castView(view, R.id.tv_personal_name, "field 'tvPersonalName'");
    view = finder.findRequiredView(source, R.id.tv_personal_phone, "field 'tvPersonalPhone'");
    target.tvPersonalPhone = finder.castView(view, R.id.tv_personal_phone, "field 'tvPersonalPhone'");
    view = finder.findRequiredView(source, R.id.tv_personal_name_apply, "field 'tvPersonalNameApply'");
    target.tvPersonalNameApply = finder.castView(view, R.id.tv_personal_name_apply, "field 'tvPersonalNameApply'");
    view = finder.findRequiredView(source, R.id.view_name_apply, "field 'viewNameApply'");
    target.viewNameApply = finder.castView(view, R.id.view_name_apply, "field 'viewNameApply'");
    view = finder.findRequiredView(source, R.id.llTochangeImage, "field 'llTochangeImage'");
    target.llTochangeImage = finder.castView(view, R.id.llTochangeImage, "field 'llTochangeImage'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the set bind filled, so the target stops holding the views once unbind runs.
    target.update_image = null;
    target.btnBack = null;
    target.textHeadTitle = null;
    target.tvPersonalName = null;
    target.tvPersonalPhone = null;
    target.tvPersonalNameApply = null;
    target.viewNameApply = null;
    target.llTochangeImage = null;
  }
}
