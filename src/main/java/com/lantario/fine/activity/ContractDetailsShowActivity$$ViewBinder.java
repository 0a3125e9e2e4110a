/*
 * Finds the back button, header title and the WebView that shows contract text in the given source
 * by id and stores them on a ContractDetailsShowActivity; unbind sets the same three fields to
 * null.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

// Generated code from Butter Knife. Do not modify!
public class ContractDetailsShowActivity$$ViewBinder<T extends ContractDetailsShowActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id fails with the quoted field name, and castView returns each view typed as its
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.contract_details, "field 'contractDetails'");
    target.contractDetails = finder.castView(view, R.id.contract_details, "field 'contractDetails'");
  }

  /**
   * Afterwards the WebView and header fields are null, so later use throws.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.contractDetails = null;
  }
}
