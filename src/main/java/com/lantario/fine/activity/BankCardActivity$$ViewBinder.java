/*
 * Looks up the three views that BankCardActivity needs by resource id, casts each to its field's
 * declared type and stores it in that field, and unbind nulls the same three fields.
 * ButterKnife.bind in the activity's onCreate runs bind after setContentView, so the ids can
 * resolve. Every lookup is required, so a layout lacking one of these ids fails in bind, and the
 * quoted field name says which one.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class BankCardActivity$$ViewBinder<T extends com.lantario.fine.activity.BankCardActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
        view = finder.findRequiredView(source, R.id.add_bank_card_lv, "field 'addBankCardLv'");
        target.addBankCardLv = finder.castView(view, R.id.add_bank_card_lv, "field 'addBankCardLv'");
    }

    @Override public void unbind(T target) {
        target.btnBack = null;
        target.textHeadTitle = null;
        target.addBankCardLv = null;
    }
}
