package com.lantario.fine.imageupdate;

import android.content.Intent;
import android.net.Uri;

/**
 * 裁剪回调处理类
 * 
 *
 */
public interface CropHandler {

	/**
	 * 获取裁剪参数
	 * 
	 * @return 裁剪参数
	 */
	CropParams getCropParams();

	/**
	 * 裁剪Intent设置处理
	 * 
	 * @param intent
	 *            Intent
	 */
	void handleIntent(Intent intent, int requestCode);

	/**
	 * 成功
	 * 
	 * @param uri
	 *            裁剪图片的Uri
	 */
	void onPhotoCropped(Uri uri);
	
	/**
	 * Counterpart of onPhotoCropped for the compressed image, given by its Uri.
	 */
	void onCompressed(Uri uri);

	/**
	 * 取消
	 */
	void onCancel();

	/**
	 * 失败
	 * 
	 * @param message
	 *            提示信息
	 */
	void onFailed(String message);

}
