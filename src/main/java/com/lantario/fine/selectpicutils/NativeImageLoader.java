/*
 * Shows local image files in ImageViews as downsampled bitmaps. loadImage shows a cached bitmap at
 * once; otherwise it decodes on a two-thread pool, stores the result in an LRU cache measured in
 * bytes, and posts it back to the main thread. The view's tag holds the path it last asked for, so
 * a late result is dropped if the view has since been given another path. destroy stops the pool,
 * drops pending posts and empties the cache.
 */
package com.lantario.fine.selectpicutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads small copies of local pictures into image views off the main thread, with a memory cache.
 */
public class NativeImageLoader {

    private static final int MAX_SIDE = 300;

    private final LruCache<String, Bitmap> cache;
    private final ExecutorService pool = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NativeImageLoader() {
        // The cache budget is one eighth of the heap limit in bytes, the same unit sizeOf returns,
        // so a 256 MB limit gives 32 MB of bitmaps.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /**
     * Shows the picture at path in imageView; a view reused for another path meanwhile keeps that one.
     */
    public void loadImage(final String path, final ImageView imageView) {
        imageView.setTag(path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path);
                // A file that fails to decode is not cached, so a later call for the same path
                // tries it again.
                if (bitmap == null) {
                    return;
                }
                cache.put(path, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits within 300; a 4000x3000 file stops at
        // 16, giving about 250x187.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public void destroy() {
        pool.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
        cache.evictAll();
    }
}
