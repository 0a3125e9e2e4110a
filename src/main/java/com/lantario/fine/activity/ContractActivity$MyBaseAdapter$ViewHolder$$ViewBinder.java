/*
 * Binds the five views of one past-contract row from an inflated row layout onto a
 * ContractActivity.MyBaseAdapter.ViewHolder: the tenant name, contract number and period texts,
 * and the two action panels isBalance and isNotBalance. Unbind sets the same five fields back to
 * null.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

// Generated code from Butter Knife. Do not modify!
public class ContractActivity$MyBaseAdapter$ViewHolder$$ViewBinder<T extends ContractActivity.MyBaseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * getView calls this once for each newly inflated row, with the row view as source. The holder
   * is then stored as the row's tag, so recycled rows reuse these references instead of searching
   * the layout again.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rentName, "field 'rentName'");
    target.rentName = finder.castView(view, R.id.rentName, "field 'rentName'");
    view = finder.findRequiredView(source, R.id.contractId, "field 'contractId'");
    target.contractId = finder.castView(view, R.id.contractId, "field 'contractId'");
    view = finder.findRequiredView(source, R.id.contract_time, "field 'contractTime'");
    target.contractTime = finder.castView(view, R.id.contract_time, "field 'contractTime'");
    view = finder.findRequiredView(source, R.id.isBalance, "field 'isBalance'");
    target.isBalance = finder.castView(view, R.id.isBalance, "field 'isBalance'");
    view = finder.findRequiredView(source, R.id.isNotBalance, "field 'isNotBalance'");
    target.isNotBalance = finder.castView(view, R.id.isNotBalance, "field 'isNotBalance'");
  }

  /**
   * Clears all five holder fields; a holder used after this throws on its first view call.
   */
  @Override public void unbind(T target) {
    target.rentName = null;
    target.contractId = null;
    target.contractTime = null;
    target.isBalance = null;
    target.isNotBalance = null;
  }
}
