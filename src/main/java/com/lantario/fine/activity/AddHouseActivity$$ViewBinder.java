/*
 * Copies the views of an AddHouseActivity layout into its fields and clears them again. bind looks
 * up each id through the finder, which fails with the quoted field description when a view is
 * absent. It then casts the view to the field's declared type. unbind sets the same nine fields
 * back to null so the views can be released with the layout.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class AddHouseActivity$$ViewBinder<T extends AddHouseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup-and-cast pair must agree with the field's type, so a layout whose view at one of
   * these ids is of another class makes bind fail at castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.etHouseName, "field 'etHouseName'");
    target.etHouseName = finder.castView(view, R.id.etHouseName, "field 'etHouseName'");
    view = finder.findRequiredView(source, R.id.my_house_listView, "field 'myHouseListView'");
    target.myHouseListView = finder.castView(view, R.id.my_house_listView, "field 'myHouseListView'");
    view = finder.findRequiredView(source, R.id.Rl_blank_house, "field 'RlBlankHouse'");
    target.RlBlankHouse = finder.castView(view, R.id.Rl_blank_house, "field 'RlBlankHouse'");
    view = finder.findRequiredView(source, R.id.nextStep, "field 'nextStep'");
    target.nextStep = finder.castView(view, R.id.nextStep, "field 'nextStep'");
    view = finder.findRequiredView(source, R.id.search_quan, "field 'searchQuan'");
    target.searchQuan = finder.castView(view, R.id.search_quan, "field 'searchQuan'");
    // view_input is kept as a plain View, so it is assigned straight from the lookup without a
    // cast.
    view = finder.findRequiredView(source, R.id.view_input, "field 'viewInput'");
    target.viewInput = view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Clears exactly the fields bind filled, so the activity must not use them after this call.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.etHouseName = null;
    target.myHouseListView = null;
    target.RlBlankHouse = null;
    target.nextStep = null;
    target.searchQuan = null;
    target.viewInput = null;
    target.listView = null;
  }
}
