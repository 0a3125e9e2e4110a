/*
 * ButterKnife ViewBinder for CurrentBillFragment. bind looks up each of the eight @Bind fields'
 * views by id in the inflated source and assigns them, and unbind nulls the same eight fields. The
 * fragment's onCreateView reaches bind through ButterKnife.bind, and its onDestroyView reaches
 * unbind, so the fields are non-null only between those two calls.
 */
package com.lantario.fine.module.home.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class CurrentBillFragment$$ViewBinder<T extends CurrentBillFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an exception naming the field if the layout lacks the id, so
    // every id here must exist in the layout the fragment inflates. castView then casts the view
    // to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.current_receive_rent_btn, "field 'currentReceiveRentBtn'");
    target.currentReceiveRentBtn = finder.castView(view, R.id.current_receive_rent_btn, "field 'currentReceiveRentBtn'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.current_receive_view, "field 'currentReceiveView'");
    target.currentReceiveView = finder.castView(view, R.id.current_receive_view, "field 'currentReceiveView'");
    view = finder.findRequiredView(source, R.id.note_tv, "field 'noteTv'");
    target.noteTv = finder.castView(view, R.id.note_tv, "field 'noteTv'");
    view = finder.findRequiredView(source, R.id.ll_this_collect, "field 'llThisCollect'");
    target.llThisCollect = finder.castView(view, R.id.ll_this_collect, "field 'llThisCollect'");
  }

  /**
   * Nulling the fields is what lets the fragment's network callback see currentReceiveView == null
   * and skip its updates once the view is gone.
   */
  @Override public void unbind(T target) {
    target.tv2 = null;
    target.tv1 = null;
    target.currentReceiveRentBtn = null;
    target.tv3 = null;
    target.tv4 = null;
    target.currentReceiveView = null;
    target.noteTv = null;
    target.llThisCollect = null;
  }
}
