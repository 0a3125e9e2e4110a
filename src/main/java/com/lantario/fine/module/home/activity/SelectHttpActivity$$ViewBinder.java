/*
 * Connects SelectHttpActivity's three spinners, version field, confirm button and root layout to
 * its fields by resource id, and nulls them again on unbind. Each lookup casts the view to the
 * field's declared type, and a required id missing from source fails with the quoted field name in
 * the message.
 */
package com.lantario.fine.module.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.lantario.fine.R;

public class SelectHttpActivity$$ViewBinder<T extends com.lantario.fine.module.home.activity.SelectHttpActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.http_type, "field 'httpType'");
    target.httpType = (Spinner) finder.castView(view, R.id.http_type, "field 'httpType'");
    view = finder.findRequiredView(source, R.id.et_version, "field 'etVersion'");
    target.etVersion = (EditText) finder.castView(view, R.id.et_version, "field 'etVersion'");
    view = finder.findRequiredView(source, R.id.ip_name, "field 'ipName'");
    target.ipName = (Spinner) finder.castView(view, R.id.ip_name, "field 'ipName'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = (Button) finder.castView(view, R.id.confirm, "field 'confirm'");
    // The root layout, activity_select_http, is bound as well, even though it is a container
    // rather than a control.
    view = finder.findRequiredView(source, R.id.activity_select_http, "field 'activitySelectHttp'");
    target.activitySelectHttp = (LinearLayout) finder.castView(view, R.id.activity_select_http, "field 'activitySelectHttp'");
    view = finder.findRequiredView(source, R.id.env_type, "field 'envType'");
    target.envType = (Spinner) finder.castView(view, R.id.env_type, "field 'envType'");
  }

  /**
   * Nulls all six fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.httpType = null;
    target.etVersion = null;
    target.ipName = null;
    target.confirm = null;
    target.activitySelectHttp = null;
    target.envType = null;
  }
}
