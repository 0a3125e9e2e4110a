/*
 * Builds the camera, gallery-picker and crop intents and starts each one for a result from the
 * held activity. The caller keeps a path from getPicForTakePhotoPath or getHeadPhotoPath and reads
 * the file there in onActivityResult. Each getter call makes a new timestamped name, so call it
 * once and reuse the value.
 */
package com.lantario.fine.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes or picks a picture and crops it, each step through a system screen whose result comes back
 * to the activity's onActivityResult.
 */
public class SelectHeadPhotoUtil {

    private final Activity activity;

    public SelectHeadPhotoUtil(Activity activity) {
        this.activity = activity;
    }

    private static String newPicturePath(String prefix) {
        // Creates hgy/images under external storage when it is absent, so the camera and crop
        // screens can write into it.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/hgy/images/");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg").getPath();
    }

    /**
     * Where the cropped picture is written.
     */
    public String getHeadPhotoPath() {
        return newPicturePath("head_");
    }

    /**
     * Where the camera writes the picture.
     */
    public String getPicForTakePhotoPath() {
        return newPicturePath("photo_");
    }

    public void getPicForTakePhoto(int requestCode, String path) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes its full picture to this file rather than returning it in the result
        // intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        activity.startActivityForResult(intent, requestCode);
    }

    public void getPicForSelectPhoto(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Crops uri to aspectX:aspectY, outputX x outputY pixels, into the file outPath.
     */
    public void startPhotoZoom(Uri uri, int requestCode, double aspectX, double aspectY, int outputX,
                               int outputY, boolean scale, String outPath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The aspect values are sent multiplied by 100 and truncated, so 1.5:1 becomes 150:100 and
        // keeps the same ratio.
        intent.putExtra("aspectX", (int) (aspectX * 100));
        intent.putExtra("aspectY", (int) (aspectY * 100));
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", scale);
        // The crop goes to the file at outPath rather than coming back as a bitmap in the result
        // intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }
}
