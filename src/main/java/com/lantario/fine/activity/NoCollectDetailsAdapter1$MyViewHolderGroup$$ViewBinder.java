/*
 * Binds the month label, period-range label and checkbox of a group header row to the group
 * holder, and nulls them on unbind. The holder's constructor runs this binding before it attaches
 * its click listener to the checkbox, so cbIsCollect must already be set at that point.
 */
package com.lantario.fine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class NoCollectDetailsAdapter1$MyViewHolderGroup$$ViewBinder<T extends NoCollectDetailsAdapter1.MyViewHolderGroup> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.month, "field 'month'");
        target.month = finder.castView(view, R.id.month, "field 'month'");
        view = finder.findRequiredView(source, R.id.month_time, "field 'monthTime'");
        target.monthTime = finder.castView(view, R.id.month_time, "field 'monthTime'");
        view = finder.findRequiredView(source, R.id.cb_isCollect, "field 'cbIsCollect'");
        target.cbIsCollect = finder.castView(view, R.id.cb_isCollect, "field 'cbIsCollect'");
    }

    @Override
    public void unbind(T target) {
        target.month = null;
        target.monthTime = null;
        target.cbIsCollect = null;
    }
}
