/*
 * Binds five views from a CardCouponsActivity layout to its fields: the back button, the title,
 * the pull-to-refresh list, the empty-state background and the banner card view. bind fetches each
 * id with findRequiredView, so a missing view makes ButterKnife throw with the quoted field
 * description. It then casts each view to the field's declared type. unbind sets all five fields
 * back to null.
 */
package com.lantario.fine.module.my.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;

public class CardCouponsActivity$$ViewBinder<T extends CardCouponsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.card_listView, "field 'cardListView'");
    target.cardListView = finder.castView(view, R.id.card_listView, "field 'cardListView'");
    // nocardbg is bound here so the activity can use it as the list's empty view.
    view = finder.findRequiredView(source, R.id.nocardbg, "field 'nocardbg'");
    target.nocardbg = finder.castView(view, R.id.nocardbg, "field 'nocardbg'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  /**
   * Clears exactly the fields bind assigned, releasing the activity's hold on the views.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.cardListView = null;
    target.nocardbg = null;
    target.cardView = null;
  }
}
