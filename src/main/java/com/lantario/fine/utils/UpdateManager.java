/*
 * Shows a version-update prompt and starts the download of the new package. checkUpdateInfo
 * chooses the UI from must_update: "0" opens a dismissible PopupWindow, and any other value opens
 * a non-cancelable Dialog. Both prompts inflate the same layout and show "V" plus the version
 * name. Their download button calls downloadApk, which sends the URL to the DownApkServer service
 * when the system download provider is enabled, or otherwise opens it with an ACTION_VIEW intent.
 * The context must be an Activity, because both prompts cast it to dim and restore the window
 * background through SetPopuBgAlpha.
 */
package com.lantario.fine.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.service.DownApkServer;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;

import java.io.File;

/**
 *  检测更新
 */
public class UpdateManager {
    /**
     * Used to inflate views and start services and activities, and cast to Activity for background
     * dimming, so a non-Activity context fails with ClassCastException when a prompt opens.
     */
    private Context mContext;
    //返回的安装包url
    private String apkUrl = "";

    File apkFile;
    int length = 0;
    // 上一次点击退出的时间 （用户双击返回按钮相应的事件）
    private long exitTime = 0;

    /**
     * 是否必须更新  0不用 1必须
     ***/
    private String must_update = "0";

    /**
     * Created on the first showCanCancelDownload call and reused by later calls.
     */
    private PopupWindow popupWindow;
    /**
     * Shown as "V" + version_sn in both prompts.
     */
    private String version_sn = "";

    private NotificationManager manager;
    private Notification notification;

    /**
     * must_update must be non-null, because checkUpdateInfo and the key listeners call equals on
     * it.
     */
    public UpdateManager(String versionName, Context context, String url, String must_update) {
        this.mContext = context;
        this.apkUrl = url;
        this.must_update = must_update;
        this.version_sn = versionName;
    }

    /**
     * Returns false when the system download provider is disabled in any of the three listed ways,
     * or when the lookup throws (for example if that package is absent). Any other state,
     * including the default state, counts as usable.
     */
    private static boolean canDownloadState(Context context) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /* 下载apk，系统下载服务不可用时交给浏览器 */
    private void downloadApk() {
        if (canDownloadState(mContext)) {
            MLogUtils.d("UpdateVersion", "DownloadManager 可用");
            // The URL and title go into a Bundle stored under the single extra "download", not as
            // top-level extras, so the service has to read them from there.
            Intent intent = new Intent(mContext, DownApkServer.class);
            Bundle bundle = new Bundle();
            bundle.putString("downloadUrl", apkUrl);
            bundle.putString("title", "好公寓");
            intent.putExtra("download", bundle);
            mContext.startService(intent);
        } else {
            MLogUtils.d("UpdateVersion", "DownloadManager 不可用");
            // Fallback: a view intent on the raw URL lets whatever app handles the link fetch the
            // package. No NEW_TASK flag is added, so this relies on mContext being an Activity.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(apkUrl));
            mContext.startActivity(intent);
        }
    }

    /* 安装apk */
    private void installApk() {
        if (apkFile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
            mContext.startActivity(i);
        }
    }

    /**
     * 非强制更新，可关闭的弹窗
     */
    private void showCanCancelDownload() {
        // A new view is inflated on every call.
        View v = LayoutInflater.from(mContext).inflate(R.layout.must_update_version_layout, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        }
        final Button surePw = (Button) v.findViewById(R.id.sure_pay);
        final ImageView ivClose = (ImageView) v.findViewById(R.id.update_version_close_iv);
        TextView tip = (TextView) v.findViewById(R.id.tip1_update_version_tv);
        tip.setText("V" + version_sn);
        TextView sizeTV = (TextView) v.findViewById(R.id.update_version_tv);
        sizeTV.setText("20M");

        // Focusable plus outside-touchable lets outside taps close the popup, and every close path
        // then reaches the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // Restores full background alpha however the popup is closed, undoing the 0.5 dimming
        // applied below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                SetPopuBgAlpha.set(1f, (Activity) mContext);
            }
        });

        SetPopuBgAlpha.set(0.5f, (Activity) mContext);

        // The close icon works only for "0". For "1" it is disabled, so the user cannot simply
        // dismiss the prompt.
        if (must_update.equals("0")) {
            ivClose.setEnabled(true);
        } else if (must_update.equals("1")) {
            ivClose.setEnabled(false);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                SetPopuBgAlpha.set(1f, (Activity) mContext);
            }
        });
        surePw.setText("立即下载");

        // In "1" mode, two back presses within 2000 ms exit the process. For example, a press at
        // t=10000 toasts and stores exitTime; a press at 11500 (gap 1500) calls System.exit(0),
        // while a press at 12500 (gap 2500) would toast again. Returning false leaves the event
        // unconsumed.
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (must_update.equals("0")) {
                    if (i == KeyEvent.KEYCODE_BACK) {
                        popupWindow.dismiss();
                        SetPopuBgAlpha.set(1f, (Activity) mContext);
                    }
                } else if (must_update.equals("1")) {
                    if (i == KeyEvent.KEYCODE_BACK) {
                        popupWindow.dismiss();
                        SetPopuBgAlpha.set(1f, (Activity) mContext);
                        if ((System.currentTimeMillis() - exitTime) > 2000) {
                            ToastUtils.tip("再按一次退出程序");
                            exitTime = System.currentTimeMillis();
                        } else {
                            System.exit(0);
                        }
                    }
                }
                return false;
            }
        });

        // Starts the download, then closes the popup and restores the background.
        surePw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.tip("正在下载中,请稍等");
                surePw.setEnabled(true);
                downloadApk();
                popupWindow.dismiss();
                SetPopuBgAlpha.set(1f, (Activity) mContext);
            }
        });

        // The tip view only supplies the window token; the popup is centred with no offset.
        popupWindow.showAtLocation(tip, Gravity.CENTER, 0, 0);
    }

    //必须更新
    private void showMustDownload() {
        // Dims the background before building the dialog; nothing in this method restores it
        // except the back key in "0" mode.
        SetPopuBgAlpha.set(0.5f, (Activity) mContext);
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        View v = LayoutInflater.from(mContext).inflate(R.layout.must_update_version_layout, null);
        final Button surePw = (Button) v.findViewById(R.id.sure_pay);

        String contentString = "由于新增重要功能，为了更好体验，敬请您务必更新！";
        // Replaces the layout's default content text with the mandatory-update message.
        TextView content = (TextView) v.findViewById(R.id.update_content_tv);
        content.setText(contentString);

        ImageView ivClose = (ImageView) v.findViewById(R.id.update_version_close_iv);
        TextView tip = (TextView) v.findViewById(R.id.tip1_update_version_tv);
        tip.setText("V" + version_sn);
        TextView sizeTV = (TextView) v.findViewById(R.id.update_version_tv);
        sizeTV.setText("20M");

        // The dialog stays open after the download starts. Disabling the button stops a second
        // download request from being sent.
        surePw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.tip("正在后台下载中,请稍等");
                surePw.setEnabled(false);
                downloadApk();
            }
        });

        // In "1" mode every key is consumed (returns true), and only a back press with repeat
        // count 0 counts toward the same two-presses-within-2000-ms exit. The repeat check keeps a
        // held-down key from firing twice.
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (must_update.equals("0")) {
                    if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                        SetPopuBgAlpha.set(1f, (Activity) mContext);
                    } else {
                        return false;
                    }
                } else if (must_update.equals("1")) {
                    if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                        if ((System.currentTimeMillis() - exitTime) > 2000) {
                            ToastUtils.tip("再按一次退出程序");
                            exitTime = System.currentTimeMillis();
                        } else {
                            System.exit(0);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // With cancel and outside-touch cancel both off, back presses reach the key listener
        // instead of closing the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        dialog.show();

    }

    /**
     * "0" shows the dismissible popup. Every other value, including "1", shows the mandatory
     * dialog.
     */
    public void checkUpdateInfo() {
        MLogUtils.e("update", must_update);
        if (must_update.equals("0")) {
            showCanCancelDownload();
        } else {
            showMustDownload();
        }
    }
}
