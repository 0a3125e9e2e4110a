/*
 * Finds the five views of one contract row inside a row view and stores them on a ViewHolder, then
 * nulls them on unbind. ContractActivity's adapter reaches this through
 * ButterKnife.bind(viewHolder, convertView) only when it inflates a new row, so recycled rows keep
 * the references found the first time.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class ContractActivity$MyBaseAdapter$ViewHolder$$ViewBinder<T extends com.lantario.fine.module.resources.activity.ContractActivity.MyBaseAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rentName, "field 'rentName'");
    target.rentName = finder.castView(view, R.id.rentName, "field 'rentName'");
    view = finder.findRequiredView(source, R.id.contractId, "field 'contractId'");
    target.contractId = finder.castView(view, R.id.contractId, "field 'contractId'");
    view = finder.findRequiredView(source, R.id.contract_time, "field 'contractTime'");
    target.contractTime = finder.castView(view, R.id.contract_time, "field 'contractTime'");
    // isBalance and isNotBalance are the two row containers the adapter shows or hides by
    // order_action; both ids must be in the row layout, since findRequiredView accepts no missing
    // view.
    view = finder.findRequiredView(source, R.id.isBalance, "field 'isBalance'");
    target.isBalance = finder.castView(view, R.id.isBalance, "field 'isBalance'");
    view = finder.findRequiredView(source, R.id.isNotBalance, "field 'isNotBalance'");
    target.isNotBalance = finder.castView(view, R.id.isNotBalance, "field 'isNotBalance'");
  }

  @Override public void unbind(T target) {
    target.rentName = null;
    target.contractId = null;
    target.contractTime = null;
    target.isBalance = null;
    target.isNotBalance = null;
  }
}
