/*
 * Connects the seven annotated view fields of AllServiceActivity to views in its inflated layout,
 * and releases them again. bind fetches each view by resource id through the Finder, casts it to
 * the field's type and assigns it. unbind sets the same seven fields back to null.
 * ButterKnife.bind on the activity drives bind, so the fields can be used only after that call.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class AllServiceActivity$$ViewBinder<T extends AllServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If the layout lacks one of these ids, the finder fails with a
   * message naming the field instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.allService_my_tv, "field 'allServiceMyTv'");
    target.allServiceMyTv = finder.castView(view, R.id.allService_my_tv, "field 'allServiceMyTv'");
    view = finder.findRequiredView(source, R.id.allService_my_gv, "field 'allServiceMyGv'");
    target.allServiceMyGv = finder.castView(view, R.id.allService_my_gv, "field 'allServiceMyGv'");
    view = finder.findRequiredView(source, R.id.allService_more_tv, "field 'allServiceMoreTv'");
    target.allServiceMoreTv = finder.castView(view, R.id.allService_more_tv, "field 'allServiceMoreTv'");
    view = finder.findRequiredView(source, R.id.service_hot_tip, "field 'serviceHotTip'");
    target.serviceHotTip = finder.castView(view, R.id.service_hot_tip, "field 'serviceHotTip'");
    view = finder.findRequiredView(source, R.id.allService_hot_gv, "field 'allServiceHotGv'");
    target.allServiceHotGv = finder.castView(view, R.id.allService_hot_gv, "field 'allServiceHotGv'");
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
  }

  /**
   * Clears exactly the fields that bind sets, so the activity keeps no view references afterwards.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.allServiceMyTv = null;
    target.allServiceMyGv = null;
    target.allServiceMoreTv = null;
    target.serviceHotTip = null;
    target.allServiceHotGv = null;
    target.backIv = null;
  }
}
