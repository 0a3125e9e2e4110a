/*
 * Connects the activity's layout views to its fields and releases them again. bind looks up each
 * view by its resource id in source and assigns it, cast to the field's declared type, to the
 * matching field of target. unbind sets the same fields back to null. Both methods must stay in
 * step with the annotated fields of the activity, so a new field there needs a lookup here and a
 * null assignment in unbind.
 */
package com.lantario.fine.module.resources.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class InputRentInfoActivity$$ViewBinder<T extends InputRentInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, and its message names the field. A
    // layout missing any of these thirteen views therefore fails at bind time rather than later
    // through a null field.
    view = finder.findRequiredView(source, R.id.btnBack2, "field 'btnBack2'");
    target.btnBack2 = finder.castView(view, R.id.btnBack2, "field 'btnBack2'");
    view = finder.findRequiredView(source, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    target.textHeadTitle2 = finder.castView(view, R.id.textHeadTitle2, "field 'textHeadTitle2'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.layout_header, "field 'layoutHeader'");
    view = finder.findRequiredView(source, R.id.et_mobileNumber, "field 'etMobileNumber'");
    target.etMobileNumber = finder.castView(view, R.id.et_mobileNumber, "field 'etMobileNumber'");
    view = finder.findRequiredView(source, R.id.et_Name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_Name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_IdCard, "field 'etIdCard'");
    target.etIdCard = finder.castView(view, R.id.et_IdCard, "field 'etIdCard'");
    view = finder.findRequiredView(source, R.id.next_inputTime, "field 'nextInputTime'");
    target.nextInputTime = finder.castView(view, R.id.next_inputTime, "field 'nextInputTime'");
    view = finder.findRequiredView(source, R.id.err_text, "field 'errText'");
    target.errText = finder.castView(view, R.id.err_text, "field 'errText'");
    view = finder.findRequiredView(source, R.id.llErr, "field 'llErr'");
    target.llErr = finder.castView(view, R.id.llErr, "field 'llErr'");
    view = finder.findRequiredView(source, R.id.et_check_code, "field 'etCheckCode'");
    target.etCheckCode = finder.castView(view, R.id.et_check_code, "field 'etCheckCode'");
    view = finder.findRequiredView(source, R.id.iv_codeNumber, "field 'ivCodeNumber'");
    target.ivCodeNumber = finder.castView(view, R.id.iv_codeNumber, "field 'ivCodeNumber'");
    view = finder.findRequiredView(source, R.id.code_view, "field 'codeView'");
    // codeView is declared as a plain View, so no cast is needed and the found view is assigned
    // directly.
    target.codeView = view;
    view = finder.findRequiredView(source, R.id.ll_checkcode, "field 'llCheckcode'");
    target.llCheckcode = finder.castView(view, R.id.ll_checkcode, "field 'llCheckcode'");
  }

  /**
   * Clearing every field lets the destroyed activity drop its references to the view tree. Any
   * code that reads these fields after this point sees null.
   */
  @Override public void unbind(T target) {
    target.btnBack2 = null;
    target.textHeadTitle2 = null;
    target.layoutHeader = null;
    target.etMobileNumber = null;
    target.etName = null;
    target.etIdCard = null;
    target.nextInputTime = null;
    target.errText = null;
    target.llErr = null;
    target.etCheckCode = null;
    target.ivCodeNumber = null;
    target.codeView = null;
    target.llCheckcode = null;
  }
}
