/*
 * Connects the payment-management screen's layout views to the activity's fields and later
 * releases them. bind looks up each of twelve views by resource id in the source, casts it to the
 * field's declared type and stores it on the target. unbind sets the same twelve fields back to
 * null. bind must run before the activity touches any of these fields.
 */
package com.lantario.fine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class LastMonthAdminMoneyActivity$$ViewBinder<T extends com.lantario.fine.activity.LastMonthAdminMoneyActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up as required, so a layout lacking one of these ids makes binding
        // fail with a message naming the field. The cast then adapts the found view to the field's
        // type, for example the RecyclerView for rccView or the CheckBox for allChoose.
        view = finder.findRequiredView(source, R.id.btnBack2, "field 'btnBack2'");
        target.btnBack2 = finder.castView(view, R.id.btnBack2, "field 'btnBack2'");
        view = finder.findRequiredView(source, R.id.textHeadTitle2, "field 'textHeadTitle2'");
        target.textHeadTitle2 = finder.castView(view, R.id.textHeadTitle2, "field 'textHeadTitle2'");
        view = finder.findRequiredView(source, R.id.rent_name_detail, "field 'rentNameDetail'");
        target.rentNameDetail = finder.castView(view, R.id.rent_name_detail, "field 'rentNameDetail'");
        view = finder.findRequiredView(source, R.id.address_name_detail, "field 'addressNameDetail'");
        target.addressNameDetail = finder.castView(view, R.id.address_name_detail, "field 'addressNameDetail'");
        view = finder.findRequiredView(source, R.id.pl_listview, "field 'rccView'");
        target.rccView = finder.castView(view, R.id.pl_listview, "field 'rccView'");
        view = finder.findRequiredView(source, R.id.all_item, "field 'allItem'");
        target.allItem = finder.castView(view, R.id.all_item, "field 'allItem'");
        view = finder.findRequiredView(source, R.id.all_money, "field 'allMoney'");
        target.allMoney = finder.castView(view, R.id.all_money, "field 'allMoney'");
        view = finder.findRequiredView(source, R.id.message_tell, "field 'messageTell'");
        target.messageTell = finder.castView(view, R.id.message_tell, "field 'messageTell'");
        view = finder.findRequiredView(source, R.id.goPay, "field 'goPay'");
        target.goPay = finder.castView(view, R.id.goPay, "field 'goPay'");
        view = finder.findRequiredView(source, R.id.all_choose, "field 'allChoose'");
        target.allChoose = finder.castView(view, R.id.all_choose, "field 'allChoose'");
        view = finder.findRequiredView(source, R.id.rl_bg, "field 'rlbg'");
        target.rlbg = finder.castView(view, R.id.rl_bg, "field 'rlbg'");
        view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
        target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field stops the activity from holding on to the views after unbinding.
        // After this, any use of the fields would hit null.
        target.btnBack2 = null;
        target.textHeadTitle2 = null;
        target.rentNameDetail = null;
        target.addressNameDetail = null;
        target.rccView = null;
        target.allItem = null;
        target.allMoney = null;
        target.messageTell = null;
        target.goPay = null;
        target.allChoose = null;
        target.rlbg = null;
        target.tvError = null;
    }
}
