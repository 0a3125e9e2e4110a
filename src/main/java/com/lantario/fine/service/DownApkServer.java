/*
 * Starts an APK download through the system DownloadManager when launched with a "download" bundle
 * holding a URL and a title. The file name and the id returned by the download manager are kept in
 * the private "downloadApk" preferences. The service then stops itself. onStartCommand opens those
 * preferences before it calls downloadApk, because downloadApk writes to mSp.
 */
package com.lantario.fine.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.File;

public class DownApkServer extends Service {
	SharedPreferences mSp;
	Context context = this;

	static final String TAG = "DownApkServer";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle b = intent.getBundleExtra("download");
		if (b != null) {
			String downloadUrl = b.getString("downloadUrl");
			String title = b.getString("title");

			if (!TextUtils.isEmpty(downloadUrl)) {
				// mSp has to be set here, before downloadApk runs, because downloadApk writes
				// "apkName" through it.
				mSp = context.getSharedPreferences("downloadApk",
						Context.MODE_PRIVATE);
				long downloadId = downloadApk(downloadUrl, title);
				// The enqueue id is stored under "downloadId", beside the "apkName" that
				// downloadApk wrote.
				mSp.edit().putLong("downloadId", downloadId).commit();
			}
		}
		// The service stops as soon as the request is enqueued; the download carries on inside
		// DownloadManager without this service.
		stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}
	private long downloadApk(String downloadUrl, String name) {
		Uri uri = Uri.parse(downloadUrl);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		// For example, the title "app" gives "app.apk", and a null title gives "null.apk" through
		// string concatenation.
		String fileName = name + ".apk";
		File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
				fileName);
		// A leftover file with the same name is deleted before the request is pointed at that path
		// in the app's external Downloads directory.
		if (file != null && file.exists()) {
			file.delete();
		}
		request.setDestinationInExternalFilesDir(context,
				Environment.DIRECTORY_DOWNLOADS, fileName);
		mSp.edit().putString("apkName", fileName).commit();
		// 设置下载时通知栏的显示
		request.setNotificationVisibility(
				DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// 设置是否在下载管理界面中显示
		request.setVisibleInDownloadsUi(true);
		// The title is shown in the download notification and in the downloads UI.
		request.setTitle(name);
		// 获取下载管理器
		DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		// 添加一个下载任务
		return manager.enqueue(request);
	}
}
