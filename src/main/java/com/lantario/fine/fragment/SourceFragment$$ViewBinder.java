/*
 * Wires up the views a SourceFragment uses. bind looks up each view in the inflated layout by its
 * resource ID, casts it to the field's declared type and stores it on the target. unbind nulls the
 * same thirteen fields, so the fragment holds no view references once its layout is gone.
 */
package com.lantario.fine.fragment;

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

/**
 * Writes straight into the target's package-private fields, so every field named here must stay
 * visible within this package and match the view type in the layout.
 */
public class SourceFragment$$ViewBinder<T extends SourceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the ID is missing from the
   * layout, so every view here is mandatory; castView reports a mismatch if the view's class
   * differs from the field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup because each view is stored on the target straight
    // after it is found.
    View view;
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.iamge_addHouse, "field 'iamgeAddHouse'");
    target.iamgeAddHouse = finder.castView(view, R.id.iamge_addHouse, "field 'iamgeAddHouse'");
    view = finder.findRequiredView(source, R.id.textHeadTitle, "field 'textHeadTitle'");
    target.textHeadTitle = finder.castView(view, R.id.textHeadTitle, "field 'textHeadTitle'");
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btnBack, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.hasRent, "field 'hasRent'");
    target.hasRent = finder.castView(view, R.id.hasRent, "field 'hasRent'");
    view = finder.findRequiredView(source, R.id.noRent, "field 'noRent'");
    target.noRent = finder.castView(view, R.id.noRent, "field 'noRent'");
    view = finder.findRequiredView(source, R.id.RgHouse, "field 'RgHouse'");
    target.RgHouse = finder.castView(view, R.id.RgHouse, "field 'RgHouse'");
    view = finder.findRequiredView(source, R.id.rl_noRegist, "field 'rlNoRegist'");
    target.rlNoRegist = finder.castView(view, R.id.rl_noRegist, "field 'rlNoRegist'");
    view = finder.findRequiredView(source, R.id.btnBack2, "field 'btnBack2'");
    target.btnBack2 = finder.castView(view, R.id.btnBack2, "field 'btnBack2'");
    view = finder.findRequiredView(source, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    target.textHeadTitle2 = finder.castView(view, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    view = finder.findRequiredView(source, R.id.rlHasRegist, "field 'rlHasRegist'");
    target.rlHasRegist = finder.castView(view, R.id.rlHasRegist, "field 'rlHasRegist'");
    view = finder.findRequiredView(source, R.id.regist, "field 'regist'");
    target.regist = finder.castView(view, R.id.regist, "field 'regist'");
  }

  /**
   * Clears exactly the fields set in bind, so a field added to one method must be added to the
   * other as well.
   */
  @Override public void unbind(T target) {
    target.rightBtn = null;
    target.pager = null;
    target.iamgeAddHouse = null;
    target.textHeadTitle = null;
    target.btnBack = null;
    target.hasRent = null;
    target.noRent = null;
    target.RgHouse = null;
    target.rlNoRegist = null;
    target.btnBack2 = null;
    target.textHeadTitle2 = null;
    target.rlHasRegist = null;
    target.regist = null;
  }
}
