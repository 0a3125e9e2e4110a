/*
 * Lets the user pick a server address, scheme, environment and API version, then writes the result
 * into NetUrlUtils' static settings and opens SplashActivity. Each spinner's listener records its
 * selected position in a field. The ip spinner also looks up the matching entry in
 * R.array.ip_total. Confirm reads those fields to build the base URL and the picture prefix.
 */
package com.lantario.fine.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.ToastUtils;

public class SelectHttpActivity extends BaseFragmentActivity {
    /**
     * Filled only by the ip spinner's listener. Confirm refuses to continue while it is still
     * empty.
     */
    private String httpName = "";
    /**
     * Replaced by the text field's contents on every confirm, even when that text is empty.
     */
    private String version = "131";
    /**
     * Scheme choice by position: 0 selects http and 1 selects https. Any other position leaves
     * HTTP_SERVICE unchanged.
     */
    private int hType = 0;
    private String Tag = "SelectHttpActivity";
    /**
     * Position 12 of the ip list selects port 80, and every other position uses 8092 over http.
     */
    private int iName = 0;
    private int eType = 0;
    @Bind(R.id.http_type)
    Spinner httpType;
    @Bind(R.id.et_version)
    EditText etVersion;
    @Bind(R.id.ip_name)
    Spinner ipName;
    @Bind(R.id.confirm)
    Button confirm;
    @Bind(R.id.activity_select_http)
    LinearLayout activitySelectHttp;
    @Bind(R.id.env_type)
    Spinner envType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_http);
        ButterKnife.bind(this);
        httpType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hType = position;
                MLogUtils.e(Tag, "hType:" + hType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ipName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                iName = position;
                MLogUtils.e(Tag, "iName:" + iName);
                // Position indexes R.array.ip_total directly, so that array must have at least as
                // many entries as the ip spinner.
                String[] nameTotal = getResources().getStringArray(R.array.ip_total);
                httpName = nameTotal[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        envType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                eType = position;
                MLogUtils.e(Tag, "eType:" + eType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                version = etVersion.getText().toString();
                if (!TextUtils.isEmpty(httpName)) {
                    // HEADER is set first because HTTP_SERVICE below is built from it.
                    NetUrlUtils.HEADER = version;
                    NetUrlUtils.ENV_TYPE = eType;
                    if (hType == 0) {
                        //http
                        if (iName == 12) {
                            NetUrlUtils.HTTP_SERVICE = String.format("http://%s:%s", httpName, "80") + "/V" + NetUrlUtils.HEADER;
                            NetUrlUtils.HTTP_SERVICE_PIC_PREFIX = String.format("http://%s:%s", httpName, "80");
                            ToastUtils.tip("您选择的环境是" + NetUrlUtils.HTTP_SERVICE);
                        } else {
                            NetUrlUtils.HTTP_SERVICE = String.format("http://%s:%s", httpName, "8092") + "/V" + NetUrlUtils.HEADER;
                            NetUrlUtils.HTTP_SERVICE_PIC_PREFIX = String.format("http://%s:%s", httpName, "8092");
                            ToastUtils.tip("您选择的环境是" + NetUrlUtils.HTTP_SERVICE);
                        }
                    } else if (hType == 1) {
                        NetUrlUtils.HTTP_SERVICE = String.format("https://%s:%s", httpName, "443") + "/V" + NetUrlUtils.HEADER;
                        NetUrlUtils.HTTP_SERVICE_PIC_PREFIX = String.format("https://%s:%s", httpName, "443");
                        ToastUtils.tip("您选择的环境是" + NetUrlUtils.HTTP_SERVICE);
                    }


                    // SplashActivity starts with whatever NetUrlUtils now holds, and this screen
                    // stays on the back stack.
                    Intent intent = new Intent(SelectHttpActivity.this, SplashActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.tip("您还没选择环境");
                }

            }
        });
    }
}
