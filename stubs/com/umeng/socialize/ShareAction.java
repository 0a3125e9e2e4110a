// Stand-in for Umeng social share (not served): logs what it is asked to share, keeps it in last, and reports success.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** The last share asked for. */
    public static ShareAction last;

    public SHARE_MEDIA platform;
    public UMWeb media;
    public String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Log.i("UMShare", "share to " + platform + ": " + (media != null ? media : "text " + text));
        last = this;
        if (listener != null) {
            listener.onStart(platform);
            listener.onResult(platform);
        }
    }
}
