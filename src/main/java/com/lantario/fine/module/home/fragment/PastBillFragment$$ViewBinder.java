/*
 * Binds and clears the eight view fields of PastBillFragment. bind finds each required id in the
 * inflated source, casts it to the field's declared type and stores it on the target. unbind sets
 * the same eight fields back to null. The fragment calls ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView, so the fields are non-null only between those two calls.
 */
package com.lantario.fine.module.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class PastBillFragment$$ViewBinder<T extends PastBillFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout, and the quoted string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.past_receive_rent_btn, "field 'pastReceiveRentBtn'");
    target.pastReceiveRentBtn = finder.castView(view, R.id.past_receive_rent_btn, "field 'pastReceiveRentBtn'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.ll_this_collect, "field 'llThisCollect'");
    target.llThisCollect = finder.castView(view, R.id.ll_this_collect, "field 'llThisCollect'");
    view = finder.findRequiredView(source, R.id.note_tv, "field 'noteTv'");
    target.noteTv = finder.castView(view, R.id.note_tv, "field 'noteTv'");
    view = finder.findRequiredView(source, R.id.past_receive_view, "field 'pastReceiveView'");
    target.pastReceiveView = finder.castView(view, R.id.past_receive_view, "field 'pastReceiveView'");
  }

  /**
   * A network reply that arrives after this runs sees null fields, which is why the fragment
   * checks noteTv before writing.
   */
  @Override public void unbind(T target) {
    target.tv2 = null;
    target.tv1 = null;
    target.pastReceiveRentBtn = null;
    target.tv3 = null;
    target.tv4 = null;
    target.llThisCollect = null;
    target.noteTv = null;
    target.pastReceiveView = null;
  }
}
