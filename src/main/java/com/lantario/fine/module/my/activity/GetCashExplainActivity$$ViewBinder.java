/*
 * Binds the four fields of the withdrawal rules screen to their layout views by id, casting each
 * to its field type and throwing with the quoted field name when a view is absent or mistyped.
 * unbind nulls the same four fields. btnBack2 must be a Button in the layout, since castView
 * checks the declared type.
 */
package com.lantario.fine.module.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class GetCashExplainActivity$$ViewBinder<T extends GetCashExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnBack2, "field 'btnBack2'");
    target.btnBack2 = finder.castView(view, R.id.btnBack2, "field 'btnBack2'");
    view = finder.findRequiredView(source, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    target.textHeadTitle2 = finder.castView(view, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    view = finder.findRequiredView(source, R.id.withdrawals_title, "field 'withdrawalsTitle'");
    target.withdrawalsTitle = finder.castView(view, R.id.withdrawals_title, "field 'withdrawalsTitle'");
    view = finder.findRequiredView(source, R.id.withdrawals_rule, "field 'withdrawalsRule'");
    target.withdrawalsRule = finder.castView(view, R.id.withdrawals_rule, "field 'withdrawalsRule'");
  }

  @Override public void unbind(T target) {
    target.btnBack2 = null;
    target.textHeadTitle2 = null;
    target.withdrawalsTitle = null;
    target.withdrawalsRule = null;
  }
}
