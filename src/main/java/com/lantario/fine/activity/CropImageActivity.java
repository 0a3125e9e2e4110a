/*
 * Lets the user crop a picture and returns the crop as a JPEG file. A caller builds the launch
 * intent with the static getIntent(context, path). onCreate loads that file through
 * ImageUtils.getZipBitmap, rotates it by the degree ImageUtils.readPictureDegree reports, and
 * shows it in a ClipImageLayout. The crop button writes the clipped bitmap to a cache file named
 * after the current time and sets RESULT_OK with the file's Uri as data. Cancel, or any failure
 * while writing, finishes without setting that result.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lantario.fine.R;
import com.lantario.fine.ui.takephotodialog.ClipImageLayout;
import com.lantario.fine.utils.FileUtils;
import com.lantario.fine.utils.ImageUtils;
import com.lantario.fine.utils.ToastUtils;
import com.lantario.fine.utils.ViewEventUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像剪裁
 */
public class CropImageActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ClipImageLayout cropImageCil;
    /**
     * Kept as a field so the finally block in clipBitmap can close it; it is null until the first
     * crop.
     */
    private FileOutputStream outputStream;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.center_activity_crop_image);

        cropImageCil = (ClipImageLayout) findViewById(R.id.crop_image_cil);
        initData();
        initEvents();
    }

    /**
     * 创建Intent
     *
     * @param context   上下文对象
     * @param imagePath 图片文件路径
     * @return Intent 返回的Intent对象
     */
    public static Intent getIntent(Context context, String imagePath) {
        // This static helper is separate from the instance getIntent() that initData calls to read
        // the image_path extra back.
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("image_path", imagePath);
        return intent;
    }

    public void initData() {
        String imagePath = getIntent().getStringExtra("image_path");

        // Without a path there is nothing to crop, so the screen shows a tip and closes before
        // loading anything.
        if (imagePath == null) {
            ToastUtils.tip(getString(R.string.unknown_image_path));
            finish();
            return;
        }

        Bitmap bitmap = ImageUtils.getZipBitmap(imagePath);
        int degree = ImageUtils.readPictureDegree(imagePath);

        // Degree 0 means no rotation; 90, for example, sends the bitmap through rotateBitmap
        // before display.
        if (degree != 0) {
            bitmap = ImageUtils.rotateBitmap(bitmap, degree);
        }
        // A null bitmap skips setImage and leaves the crop view without an image.
        if(bitmap != null) {
            cropImageCil.setImage(bitmap);
        }
    }

    public void initEvents() {
        ViewEventUtils.setOnClickListener(this, this, R.id.btn_corp_image, R.id.btn_cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_corp_image:
                clipBitmap();
                break;

            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /**
     * Whether the crop succeeds or fails, the method ends by finishing the activity.
     */
    private void clipBitmap() {
        File cacheFile = null;
        try {
            // The file name is the current time in milliseconds plus .jpg, inside
            // FileUtils.FILE_CACHE.
            cacheFile = FileUtils.createFile(FileUtils.FILE_CACHE, System.currentTimeMillis() + ".jpg");

            //截图
            Bitmap clearCache = cropImageCil.clip();

            //依转换的Bitmap生成文件
            outputStream = new FileOutputStream(cacheFile);

            //压缩截图
            clearCache.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);


            //回传截图文件
            Intent intent = new Intent();
            // The caller receives a file Uri for the saved crop, compressed as JPEG at quality 60.
            intent.setData(Uri.fromFile(cacheFile));
            setResult(Activity.RESULT_OK, intent);
        } catch (Exception e) {
            // Any failure before setResult leaves the caller with the default canceled result.
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so the file handle is released on both paths.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //关闭Activity
        finish();
    }
}
