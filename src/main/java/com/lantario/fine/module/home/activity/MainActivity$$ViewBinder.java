/*
 * Finds five required views by id in the source and stores each one, cast to its field type, on
 * the MainActivity target. unbind clears the same five fields, so the target holds no views
 * afterward.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so a layout without any one of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
    view = finder.findRequiredView(source, R.id.foot_bar_im, "field 'footBarIm'");
    target.footBarIm = finder.castView(view, R.id.foot_bar_im, "field 'footBarIm'");
    view = finder.findRequiredView(source, R.id.layoutFooter, "field 'layoutFooter'");
    target.layoutFooter = finder.castView(view, R.id.layoutFooter, "field 'layoutFooter'");
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = finder.castView(view, R.id.main, "field 'main'");
    // The group id binds to the field named gp, and the quoted text names the field, not the id.
    view = finder.findRequiredView(source, R.id.group, "field 'gp'");
    target.gp = finder.castView(view, R.id.group, "field 'gp'");
  }

  @Override
  public void unbind(T target) {
    target.fragmentContainer = null;
    target.footBarIm = null;
    target.layoutFooter = null;
    target.main = null;
    target.gp = null;
  }
}
