/*
 * Holds the settings for one crop request in public fields that the caller may overwrite after
 * construction. The constructor fills every field with a default and then takes the output Uri
 * from CropHelper.generateUri. By default it crops a 1:1 region to a 300 by 300 JPEG, written to
 * that Uri rather than returned in the Intent, with compression off. When compression is enabled,
 * the defaults are 640 by 854 at quality 90.
 */
package com.lantario.fine.imageupdate;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 裁剪参数类
 * 
 * 
 */
public class CropParams {

	/**
	 * 裁剪类型
	 */
	public static final String CROP_TYPE = "image/*";
	/**
	 * 输出格式
	 */
	public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG.toString();
	/**
	 * 默认裁剪宽高比
	 */
	public static final int DEFAULT_ASPECT = 1;
	/**
	 * 默认裁剪输出尺寸
	 */
	public static final int DEFAULT_OUTPUT = 300;

	public static final int DEFAULT_COMPRESS_QUALITY = 90;

	public static final int DEFAULT_COMPRESS_WIDTH = 640;

	public static final int DEFAULT_COMPRESS_HEIGHT = 854;

	public boolean enable;

	public String type;

	/**
	 * 裁剪图片的Uri路径(裁剪图片保存到的路径)
	 */
	public Uri uri;
	/**
	 * android本身的可以接受的参数
	 */
	public String outputFormat;

	/**
	 * 上下文
	 */
	public Context context;

	/**
	 * Stored as the string "true" rather than as a boolean.
	 */
	public String crop;
	/**
	 * 是否裁剪框内图片(true裁剪框内; false裁剪之外)
	 */
	public boolean scale;
	/**
	 * 通过Intent返回图片
	 */
	public boolean returnData;

	/**
	 * 是否取消面部识别
	 */
	public boolean noFaceDetection;

	public boolean scaleUpIfNeeded;
	/**
	 * 是否开启旋转
	 */
	public boolean rotateToCorrectDirection;

	/**
	 * 裁剪框X,Y与输出图片宽高的比
	 */
	public int aspectX, aspectY;
	/**
	 * 输出图片宽高
	 */
	public int outputX, outputY;
	
	public boolean compress;

	public int compressHeight;
	public int compressWidth;
	
	public int compressQuality;

	public CropParams(Context context) {

		this.context = context;
		this.type = CROP_TYPE;
		this.outputFormat = OUTPUT_FORMAT;

		this.crop = "true";
		this.scale = true;
		this.returnData = false;
		this.noFaceDetection = true;
		this.scaleUpIfNeeded = true;
		this.enable = true;
		this.rotateToCorrectDirection = false;

		this.compress = false;
		this.compressQuality = DEFAULT_COMPRESS_QUALITY;
		this.compressWidth = DEFAULT_COMPRESS_WIDTH;
		this.compressHeight = DEFAULT_COMPRESS_HEIGHT;
		this.aspectX = DEFAULT_ASPECT;
		this.aspectY = DEFAULT_ASPECT;
		this.outputX = DEFAULT_OUTPUT;
		this.outputY = DEFAULT_OUTPUT;

		// Each new instance gets the Uri generated here; a reused instance needs refreshUri to get
		// a new one.
		refreshUri();

	}

	/**
	 * 刷新Uri
	 */
	public void refreshUri() {
		uri = CropHelper.generateUri();
	}

}
