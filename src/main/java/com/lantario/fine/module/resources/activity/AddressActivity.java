/*
 * Shows an address screen with a back button and a confirm button. Confirming opens
 * AddHouseInfoActivity, and back finishes this screen. The views are bound in onCreate before the
 * title and the back button are set up.
 */
package com.lantario.fine.module.resources.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;

public class AddressActivity extends BaseFragmentActivity {

  @Bind(R.id.btnBack) LinearLayout btnBack;
  @Bind(R.id.textHeadTitle) TextView textHeadTitle;
  Activity context;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_adress);
    ButterKnife.bind(this);
    context = this;
    textHeadTitle.setText("地址");
    btnBack.setVisibility(View.VISIBLE);
    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Starts AddHouseInfoActivity with no extras, unlike AddHouseActivity, which passes storied_name
   * and storied_address.
   */
  @OnClick(R.id.sure_btn) public void view(){
    startActivity(new Intent(this, AddHouseInfoActivity.class));
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

}
