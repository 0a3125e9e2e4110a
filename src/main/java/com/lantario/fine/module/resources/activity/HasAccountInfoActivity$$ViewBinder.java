/*
 * Attaches the five views of the settled move-out order screen to the activity's fields by
 * resource id, and detaches them again. bind looks up each view through the finder and casts it to
 * the field's declared type, while unbind sets the same five fields back to null.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class HasAccountInfoActivity$$ViewBinder<T extends com.lantario.fine.module.resources.activity.HasAccountInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a missing id using the quoted field description instead of
    // returning null, so each field is set once bind returns.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.rentName, "field 'rentName'");
    target.rentName = finder.castView(view, R.id.rentName, "field 'rentName'");
    view = finder.findRequiredView(source, R.id.unRentTime, "field 'unRentTime'");
    target.unRentTime = finder.castView(view, R.id.unRentTime, "field 'unRentTime'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields bind assigned, so the activity keeps no references to its
    // views.
    target.btnBack = null;
    target.textHeadTitle = null;
    target.rentName = null;
    target.unRentTime = null;
    target.listView = null;
  }
}
