/*
 * Looks up the back button, header title and contract list in the given source by resource id and
 * assigns them to the matching fields of a ContractActivity; unbind later clears the same three
 * fields.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

// Generated code from Butter Knife. Do not modify!
public class ContractActivity$$ViewBinder<T extends ContractActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the quoted field name if the id is absent,
   * then castView to give the view as the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.contract_listView, "field 'contractListView'");
    target.contractListView = finder.castView(view, R.id.contract_listView, "field 'contractListView'");
  }

  /**
   * After this, the activity's three view fields are null, so any later use of them throws.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.textHeadTitle = null;
    target.contractListView = null;
  }
}
