/*
 * Looks up the seven views CurrentBillFragment uses by resource id in the given source and stores
 * them in its fields. unbind sets all seven back to null. The fragment's reply handler relies on
 * this, checking tv1 for null before writing, so a reply arriving after the view is destroyed
 * writes nothing.
 */
package com.lantario.fine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class CurrentBillFragment$$ViewBinder<T extends CurrentBillFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks the id, so fragment_demo_ptr1 must contain every
    // id bound here.
    view = finder.findRequiredView(source, R.id.ll_this_collect, "field 'llThisCollect'");
    target.llThisCollect = finder.castView(view, R.id.ll_this_collect, "field 'llThisCollect'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
  }

  /**
   * Called from ButterKnife.unbind in the fragment's onDestroyView, which also unregisters it from
   * EventBus.
   */
  @Override public void unbind(T target) {
    target.llThisCollect = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tvDate = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tvNote = null;
  }
}
