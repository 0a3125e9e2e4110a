/*
 * Looks up the eight views that CollectRecodeActivity needs by resource id, casts each to its
 * field's declared type and stores it on the target, and unbind nulls the same eight fields.
 * ButterKnife.bind in the activity's onCreate runs bind after setContentView, so the ids can
 * resolve. Every lookup is required: a layout lacking any of these ids fails in bind, and the
 * quoted field name identifies which one.
 */
package com.lantario.fine.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class CollectRecodeActivity$$ViewBinder<T extends com.lantario.fine.activity.CollectRecodeActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * One view local is reused for every lookup, and each cast follows its lookup. The field's
     * type decides the cast, so rgBg becomes a RelativeLayout and viewPage a ViewPager.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
        target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
        view = finder.findRequiredView(source, R.id.rb_left, "field 'rbLeft'");
        target.rbLeft = finder.castView(view, R.id.rb_left, "field 'rbLeft'");
        view = finder.findRequiredView(source, R.id.right_rb, "field 'rightRb'");
        target.rightRb = finder.castView(view, R.id.right_rb, "field 'rightRb'");
        view = finder.findRequiredView(source, R.id.rg_recode, "field 'rgRecode'");
        target.rgRecode = finder.castView(view, R.id.rg_recode, "field 'rgRecode'");
        view = finder.findRequiredView(source, R.id.viewPage, "field 'viewPage'");
        target.viewPage = finder.castView(view, R.id.viewPage, "field 'viewPage'");
        view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
        target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
        view = finder.findRequiredView(source, R.id.rgBg, "field 'rgBg'");
        target.rgBg = finder.castView(view, R.id.rgBg, "field 'rgBg'");
    }

    /**
     * After this the fields are null, so any code that uses them later throws
     * NullPointerException.
     */
    @Override public void unbind(T target) {
        target.btnBack = null;
        target.rightBtn = null;
        target.rbLeft = null;
        target.rightRb = null;
        target.rgRecode = null;
        target.viewPage = null;
        target.textHeadTitle = null;
        target.rgBg = null;
    }
}
