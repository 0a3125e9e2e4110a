package com.lantario.fine.imageupdate;

import android.net.Uri;

import com.lantario.fine.utils.AppUtils;

import java.io.File;

public class CropHelper {

    /**
     * A new file Uri in the cache folder for a cropped picture.
     */
    public static Uri generateUri() {
        File dir = new File(AppUtils.getContext().getExternalCacheDir(), "crop");
        dir.mkdirs();
        return Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
    }
}
