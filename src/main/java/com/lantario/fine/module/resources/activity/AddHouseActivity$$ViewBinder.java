/*
 * Connects AddHouseActivity's view fields to the views of its layout and releases them again. bind
 * looks each id up in source through the finder, which treats a missing view as an error, then
 * casts the view to the field's type and stores it on target. unbind sets the same eleven fields
 * back to null so the activity keeps no view references after its views are gone, which means a
 * field added to bind needs a matching line there.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;

import com.lantario.fine.R;

public class AddHouseActivity$$ViewBinder<T extends com.lantario.fine.module.resources.activity.AddHouseActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and is used by the finder in its message when btnBack is not
    // in the layout.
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
    view = finder.findRequiredView(source, R.id.search_quan, "field 'searchQuan'");
    target.searchQuan = finder.castView(view, R.id.search_quan, "field 'searchQuan'");
    view = finder.findRequiredView(source, R.id.view_input, "field 'viewInput'");
    // viewInput is declared as a plain View, so the found view is stored without a cast.
    target.viewInput = view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.nextStepToAddHouse, "field 'nextStepToAddHouse'");
    target.nextStepToAddHouse = finder.castView(view, R.id.nextStepToAddHouse, "field 'nextStepToAddHouse'");
    view = finder.findRequiredView(source, R.id.ivv, "field 'ivv'");
    target.ivv = finder.castView(view, R.id.ivv, "field 'ivv'");
    view = finder.findRequiredView(source, R.id.search_house, "field 'searchHouse'");
    target.searchHouse = finder.castView(view, R.id.search_house, "field 'searchHouse'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in the activity's onDestroy; any bound field left out
    // here would keep its view after that.
    target.btnBack = null;
    target.textHeadTitle = null;
    target.etHouseName = null;
    target.myHouseListView = null;
    target.RlBlankHouse = null;
    target.searchQuan = null;
    target.viewInput = null;
    target.listView = null;
    target.nextStepToAddHouse = null;
    target.ivv = null;
    target.searchHouse = null;
  }
}
