/*
 * Copies the clickable summary layout and four text views of PastBillFragment's layout into its
 * fields when the view is created, throwing with the quoted field name if an id is absent or the
 * view is of another type. unbind nulls all five, and the fragment's success handler checks tv1
 * for null before writing text.
 */
package com.lantario.fine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class PastBillFragment$$ViewBinder<T extends PastBillFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_ago_noCollect, "field 'llAgoNoCollect'");
    target.llAgoNoCollect = (LinearLayout) finder.castView(view, R.id.ll_ago_noCollect, "field 'llAgoNoCollect'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = (TextView) finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = (TextView) finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = (TextView) finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = (TextView) finder.castView(view, R.id.tv_note, "field 'tvNote'");
  }

  /**
   * Called from the fragment's onDestroyView after it has unregistered from the event bus.
   */
  @Override public void unbind(T target) {
    target.llAgoNoCollect = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tvNote = null;
  }
}
