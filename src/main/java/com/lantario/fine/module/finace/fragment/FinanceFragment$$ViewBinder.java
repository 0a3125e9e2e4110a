/*
 * Copies view references from an inflated layout into the ten @Bind fields of a FinanceFragment,
 * and clears them again. ButterKnife.bind(this, view) in FinanceFragment leads to bind, which
 * handles each id in two steps: it looks up the view with findRequiredView, then casts it to the
 * field's declared type. unbind sets every one of those fields back to null, so the fragment stops
 * holding the views.
 */
package com.lantario.fine.module.finace.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

/**
 * The class sits in the fragment's package, so it can assign the package-private fields directly.
 * T may be FinanceFragment or any subclass of it.
 */
public class FinanceFragment$$ViewBinder<T extends FinanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description only appears in the error that findRequiredView raises when the
    // id is absent from source. A layout missing any of these ids therefore fails here instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.edit_tv, "field 'editTv'");
    target.editTv = finder.castView(view, R.id.edit_tv, "field 'editTv'");
    view = finder.findRequiredView(source, R.id.layout_head, "field 'layoutHead'");
    target.layoutHead = finder.castView(view, R.id.layout_head, "field 'layoutHead'");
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
    view = finder.findRequiredView(source, R.id.activity_all_service, "field 'activityAllService'");
    target.activityAllService = finder.castView(view, R.id.activity_all_service, "field 'activityAllService'");
  }

  @Override
  public void unbind(T target) {
    // This must clear exactly the fields that bind assigns. A field added to bind but not here
    // would keep referencing its view after unbind.
    target.backIv = null;
    target.title = null;
    target.editTv = null;
    target.layoutHead = null;
    target.allServiceMyTv = null;
    target.allServiceMyGv = null;
    target.allServiceMoreTv = null;
    target.serviceHotTip = null;
    target.allServiceHotGv = null;
    target.activityAllService = null;
  }
}
