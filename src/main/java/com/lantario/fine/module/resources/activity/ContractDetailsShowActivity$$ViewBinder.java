/*
 * Puts the back button, title and WebView of the contract details screen onto a
 * ContractDetailsShowActivity and clears them on unbind; a missing id fails at bind time through
 * findRequiredView.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class ContractDetailsShowActivity$$ViewBinder<T extends com.lantario.fine.module.resources.activity.ContractDetailsShowActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    // contractDetails must be a WebView in the layout, as castView casts it to the field's type.
    view = finder.findRequiredView(source, R.id.contract_details, "field 'contractDetails'");
    target.contractDetails = finder.castView(view, R.id.contract_details, "field 'contractDetails'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.contractDetails = null;
  }
}
