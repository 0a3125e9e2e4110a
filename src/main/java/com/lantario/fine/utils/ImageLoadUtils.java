/*
 * Enum singleton over Universal Image Loader's global ImageLoader. init sets it up once with the
 * default configuration built from the application context, and both load methods display a URL
 * into an ImageView asynchronously, so init has to run before them.
 */
package com.lantario.fine.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader for the screens' pictures.
 */
public enum ImageLoadUtils {
    INSTANCE;

    public void init(Context context) {
        // The isInited check lets several places call init without setting the loader up twice.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public void loadImageView(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * Loads with the caller's own options (placeholders, caching).
     */
    public void loadImageZiDingYiImaaeView(ImageView imageView, String url, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
