/*
 * Shows an advertisement image in a centered dialog and turns a tap on it into navigation. The
 * image URL comes from the Advertisement passed in. Tapping the image dismisses the dialog and
 * opens FixActivity with the ad's link and title as extras, while a separate close view only
 * dismisses. The stored context is used to start that activity, so it must stay valid while the
 * dialog is up.
 */
package com.lantario.fine.ui.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lantario.fine.R;
import com.lantario.fine.bean.Advertisement;
import com.lantario.fine.module.home.activity.FixActivity;

public class AdvertisementDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Advertisement ad;

    public AdvertisementDialog(Context context) {
        super(context, R.style.dialog_public_style);
        this.context = context;
        setCustomView(true);
    }

    /**
     * ad is assigned before setCustomView because setCustomView reads the image URL from it
     * immediately.
     */
    public AdvertisementDialog(Context context, Advertisement ad) {
        super(context, R.style.dialog_public_style);
        this.context = context;
        this.ad = ad;
        setCustomView(true);
    }

    private void setCustomView(boolean canceledOnTouchOutside) {
        View view = getLayoutInflater().inflate(R.layout.dialog_advertisement, null);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.getWindow().getAttributes().gravity = Gravity.CENTER;

        SimpleDraweeView adView = (SimpleDraweeView) view.findViewById(R.id.iv_ad);
        adView.setImageURI(Uri.parse(ad.getAd_img()));
        adView.setOnClickListener(this);
        view.findViewById(R.id.iv_closeAD).setOnClickListener(this);

        windowDeploy();
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        super.setContentView(view);
    }

    private void windowDeploy() {
        Window window = getWindow();

        // The flag set on this line is cleared again on the next, so the window ends with neither
        // FLAG_ALT_FOCUSABLE_IM nor FLAG_NOT_FOCUSABLE and can take focus. Soft input starts
        // hidden and resizes the window when it is shown.
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_closeAD:
                dismiss();
                break;
            case R.id.iv_ad:
                // The dialog is dismissed before the activity starts, so it is already closed when
                // that activity appears.
                dismiss();
                Intent intent = new Intent();
                intent.setClass(context, FixActivity.class);
                intent.putExtra("ad_link_url", ad.getAd_url());
                intent.putExtra("link_title", ad.getTitle());
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
