/*
 * Uploads pictures one at a time to "/AutoPay/upImg.html" and reports progress to registered
 * listeners. A client binds, gets the service from the binder, registers a listener, then calls
 * startUpLoadAllPic or startUpLoadSinglePic. Each upload ends in requestSucceedResult or
 * requestFailureMessage. These update the picture's state, recompute the static counters and call
 * goOnUploadPic, which either starts the next pending picture or reports that the batch is done.
 * The list, the counters and isUploading are static, so any code reading them sees the same
 * values. In the code, upload state 1 means failed, 2 uploaded and 3 in progress, and only
 * pictures of type 2 are sent.
 */
package com.lantario.fine.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.util.ArrayMap;

import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.entity.PictureType;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishHouse_UploadManyPicService extends Service implements
		HttpRequestUtil.HttpRequestResultInterface {

	/**
	 * 图片集对象
	 */
	public static ArrayList<PictureType> picList;

	/** 需要上传的照片总数 */
	public static int allNeedUploadNum = 0;
	/** 一共选择了这么多照片 */
	public static int allRealPicNum = 0;

	/**
	 * These count need-upload pictures in state 2 (done) or state 1 (failed);
	 * updateUploadAboutData rebuilds both from scratch.
	 */
	public static int uploadAccomplishNum = 0;
	public static int uploadErrorNum = 0;

	/** 是否正在上传 */
	public static boolean isUploading = false;

	/** 图片结果回掉接口 */
	private List<UploadPictureResultListener> implList = new ArrayList<PublishHouse_UploadManyPicService.UploadPictureResultListener>();
	/** 网络请求工具 */
	private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);

	/** 当前正在上传的图片对象 */
	private PictureType nowUploadPictureType;
	/** 自身的binder引用 */
	private PublishHouse_UploadManyPicServiceBinder owerBinder;
	/** 当前上传图片的列表index */
	private int upLoadIndex;

	@Override
	public void onCreate() {

	}

	/**
	 * 释放资源
	 */
	public void release() {
		// The shared list is emptied in place, which also empties the caller's list because it is
		// the same object; the request helper is recreated later by startUpLoadAllPic or
		// startUploadPicture.
		implList.clear();

		if (picList != null) {
			picList.clear();
		}
		nowUploadPictureType = null;
		if (httpRequestUtil != null) {
			httpRequestUtil = null;
		}

	}

	@Override
	public IBinder onBind(Intent arg0) {
		// A new binder is made on every bind, but getService always returns this one service
		// instance.
		owerBinder = new PublishHouse_UploadManyPicServiceBinder();
		return owerBinder;
	}

	/**
	 * 设置上传图片结果回掉接口
	 * 
	 * @param impl
	 */
	public void setUploadPictureResultInterface(UploadPictureResultListener impl) {
		// Listeners accumulate: adding the same one twice means it is called twice, and only
		// release removes them.
		implList.add(impl);
	}

	/**
	 * 开始上传单张图片
	 * 
	 * @param picList
	 *            图片对象结合
	 * @param nowUploadPictureType
	 *            要上传的图片对象
	 */
	public void startUpLoadSinglePic(ArrayList<PictureType> picList,
			PictureType nowUploadPictureType) {
		// When the list is empty or the picture is missing, nothing is uploaded and no listener is
		// called.
		if (picList == null || picList.isEmpty() || nowUploadPictureType == null) {
			return;
		}

		PublishHouse_UploadManyPicService.picList = picList;

		// 需要上传且尚未上传成功的图片，将其状态设置为上传中
		if (nowUploadPictureType.getPicType() == 2
				&& nowUploadPictureType.getIsUpload() != 2) {
			nowUploadPictureType.setIsUpload(3);
		}

		// Kept so the result callbacks know which picture to update; upLoadIndex is left alone, so
		// goOnUploadPic afterwards scans on from wherever it already stood.
		this.nowUploadPictureType = nowUploadPictureType;

		// 回调开始上传
		for (UploadPictureResultListener uploadPicture : implList) {
			if (uploadPicture != null) {
				uploadPicture
						.startUploadSinglePicture(PublishHouse_UploadManyPicService.picList);
			}
		}
		isUploading = true;
		// 开始上传
		startUploadPicture(nowUploadPictureType.getPicture_path());
	}

	/**
	 * 开始上传所有图片(里面仅包含需要上传的)
	 * 
	 * @param picList
	 *            图片对象集合
	 */
	public void startUpLoadAllPic(ArrayList<PictureType> picList) {
		if (picList == null || picList.isEmpty()) {
			return;
		}
		// A fresh request helper is made for each batch, since release may have set the field to
		// null.
		httpRequestUtil = new HttpRequestUtil(this);

		PublishHouse_UploadManyPicService.picList = picList;

		updateUploadAboutData();

		// A new batch scans from the start of the list.
		upLoadIndex = 0;

		// 遍历出要上传的图片对象，将其状态设置为上传中
		for (PictureType pictureType : PublishHouse_UploadManyPicService.picList) {
			if (pictureType.getPicType() == 2
					&& pictureType.getIsUpload() != 2) {
				pictureType.setIsUpload(3);
			}
		}

		// 获取下一张需要上传的图片
		String nowUploadPicturePath = getNoUploadPicturePath();
		// 上传
		if (nowUploadPicturePath != null) {
			isUploading = true;

			// 上传图片
			startUploadPicture(nowUploadPicturePath);

			// 回调执行上传方法
			for (UploadPictureResultListener uploadPicture : implList) {
				if (uploadPicture != null) {
					uploadPicture
							.startUploadSinglePicture(PublishHouse_UploadManyPicService.picList);
				}
			}
		}

	}

	@Override
	public void requestFailureMessage(String httpUrl,
			RequestFailureCode requestFailureCode) {
		// The picture is marked failed before the recount, so uploadErrorNum already includes it
		// when the listeners run.
		nowUploadPictureType.setIsUpload(1);
		OwerToastShow.show("图片上传失败!");

		isUploading = false;

		updateUploadAboutData();

		for (UploadPictureResultListener uploadPicture : implList) {
			if (uploadPicture != null) {
				uploadPicture
						.upLoadSingleError(PublishHouse_UploadManyPicService.picList);
			}
		}

		// A failed picture does not stop the batch; the next pending picture is tried.
		goOnUploadPic();
	}

	@Override
	public void requestSucceedResult(String httpUrl, String resultJson) {
		// Only reply code 2000 counts as success; any other code goes to the else branch, which
		// handles it like a request failure.
		if (JsonUtil.getRequestCode(this, resultJson) == 2000) {
			// 判断 请求来自图片上传
			if (httpUrl.contains("/AutoPay/upImg.html")) {
				try {
					// The reply's "service_extra" object supplies the picture's server-side name,
					// relative path and viewable path; only after all three are read is the
					// picture marked uploaded.
					JSONObject jsonObject = new JSONObject(resultJson)
							.getJSONObject("service_extra");
					nowUploadPictureType.setImgName_db(jsonObject
							.getString("imgName"));
					nowUploadPictureType.setImgPath_dbRelative(jsonObject
							.getString("imgPath"));
					nowUploadPictureType.setImgPath_dbAbsolute(jsonObject
							.getString("imgPathView"));
					nowUploadPictureType.setIsUpload(2);
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed reply is handled as a failed upload, and the return keeps the
					// success path below from running as well, which would advance the batch a
					// second time.
					requestFailureMessage(httpUrl, RequestFailureCode.OTHER_ERROR);
					return;
				} catch (Exception e) {
					// Any other exception is only logged; the success path below still runs, with
					// the picture holding whatever the setters managed to set.
					e.printStackTrace();
				}

				updateUploadAboutData();

				for (UploadPictureResultListener uploadPicture : implList) {
					if (uploadPicture != null) {
						uploadPicture
								.uploadSingleAccomplish(PublishHouse_UploadManyPicService.picList);
					}
				}

				goOnUploadPic();
			}
		} else {
			// These are the same steps as requestFailureMessage: mark the picture failed, recount,
			// notify listeners and move on to the next picture.
			isUploading = false;
			OwerToastShow.show("图片上传失败!");
			nowUploadPictureType.setIsUpload(1);
			updateUploadAboutData();

			for (UploadPictureResultListener uploadPicture : implList) {
				if (uploadPicture != null) {
					uploadPicture
							.upLoadSingleError(PublishHouse_UploadManyPicService.picList);
				}
			}

			goOnUploadPic();
		}
	}

	/**
	 * 开始上传图片
	 * 
	 * @param path
	 *            图片路径
	 */
	private void startUploadPicture(String path) {
		// For a null or empty path no request is made, so no result callback follows for this
		// picture.
		if (path == null || path.length() < 1) {
			return;
		}
		ArrayMap<String, Object> map = new ArrayMap<String, Object>();
		map.put("access_token", ConfigUtils.getAccess_token());

		if (httpRequestUtil == null) {
			httpRequestUtil = new HttpRequestUtil(this);
		}
		// The file is sent under the form field "file" with the access token; the two numeric
		// arguments are passed to the helper as they stand.
		httpRequestUtil.submitHttpRequest_uploadPicture(
				NetUrlUtils.setUrl("/AutoPay/upImg.html"), map,
				path, "file", 120, 800);
	}

	/**
	 * 获取到需要上传的图片
	 * 
	 * @return 获取到需要上传的图片
	 */
	private String getNoUploadPicturePath() {
		String path = null;

		// For example, with types [2,2,0], states [2,3,3] and upLoadIndex 0, index 0 is skipped as
		// already uploaded, index 1 is picked and upLoadIndex becomes 2.
		for (int i = upLoadIndex; i < PublishHouse_UploadManyPicService.picList
				.size(); i++) {
			if (PublishHouse_UploadManyPicService.picList.get(i).getPicType() == 2
					&& PublishHouse_UploadManyPicService.picList.get(i)
							.getIsUpload() != 2) {
				this.nowUploadPictureType = PublishHouse_UploadManyPicService.picList
						.get(i);
				path = PublishHouse_UploadManyPicService.picList.get(i)
						.getPicture_path();

				// Moving past the picked entry means the next call starts after it, whether this
				// upload succeeds or fails.
				upLoadIndex = i + 1;
				break;
			}
		}

		// The result is null when no pending type-2 picture is left at or after upLoadIndex.
		return path;
	}

	/**
	 * 检测是否还有图片需要上传
	 */
	private void goOnUploadPic() {
		// Entries counted here are those whose type is not 1, the same rule updateUploadAboutData
		// uses for allRealPicNum.
		int realPicNum = 0;

		for (PictureType pictureType : PublishHouse_UploadManyPicService.picList) {
			if (pictureType.getPicType() != 1) {
				realPicNum++;
			}
		}

		// While the scan position is below that count, the next picture is looked for; otherwise,
		// or when none is found, the batch ends with uploadAllAccomplish.
		String nowUploadPicturePath = upLoadIndex < realPicNum ? getNoUploadPicturePath()
				: null;
		// For example, with types [2,2,1], realPicNum is 2; after index 0, upLoadIndex 1 < 2, so
		// index 1 is uploaded; after that, upLoadIndex 2 is not below 2, so the batch ends.
		if (nowUploadPicturePath != null) {
			startUploadPicture(nowUploadPicturePath);
		} else {
			// Each end of a batch gives every listener exactly one uploadAllAccomplish call.
			isUploading = false;
			for (UploadPictureResultListener uploadPicture : implList) {
				if (uploadPicture != null) {
					uploadPicture
							.uploadAllAccomplish(PublishHouse_UploadManyPicService.picList);
				}
			}
		}
	}

	/**
	 * 更新照片上传相关数据
	 */
	private void updateUploadAboutData() {
		// With no list, all four counters keep their previous values.
		if (picList == null) {
			return;
		}

		// All four counters are reset and rebuilt from the current states, so repeated calls never
		// count anything twice.
		PublishHouse_UploadManyPicService.allRealPicNum = 0;
		PublishHouse_UploadManyPicService.allNeedUploadNum = 0;

		PublishHouse_UploadManyPicService.uploadAccomplishNum = 0;
		PublishHouse_UploadManyPicService.uploadErrorNum = 0;

		for (PictureType pictureType : PublishHouse_UploadManyPicService.picList) {
			// For example, types [1,0,2,2] with the last two in states 2 and 1 give allRealPicNum
			// 3, allNeedUploadNum 2, uploadAccomplishNum 1 and uploadErrorNum 1; state 3 adds to
			// neither result count.
			if (pictureType.getPicType() != 1) {
				allRealPicNum++;

				if (pictureType.getPicType() != 0) {
					PublishHouse_UploadManyPicService.allNeedUploadNum++;

					switch (pictureType.getIsUpload()) {
					case 1:
						PublishHouse_UploadManyPicService.uploadErrorNum++;
						break;
					case 2:
						PublishHouse_UploadManyPicService.uploadAccomplishNum++;
						break;
					}

				}
			}
		}
	}

	/**
	 * 设置相关数据
	 * 
	 * @param picList
	 */
	public void setPictureListData(ArrayList<PictureType> picList) {
		// The shared list is replaced and recounted without starting any upload or calling any
		// listener.
		PublishHouse_UploadManyPicService.picList = picList;

		updateUploadAboutData();
	}

	/**
	 * 图片上传结果回掉接口
	 */
	public interface UploadPictureResultListener {

		/**
		 * 开始上传新的一张图片
		 */
		public void startUploadSinglePicture(ArrayList<PictureType> picList);

		/**
		 * 将其中一张照片收到量上传完成
		 */
		public void uploadSingleAccomplish(ArrayList<PictureType> picList);

		/**
		 * 上传一张照片失败
		 */
		public void upLoadSingleError(ArrayList<PictureType> picList);

		/**
		 * 上传全部照片完成(部分成功部分失败的情况也长时候)
		 */
		public void uploadAllAccomplish(ArrayList<PictureType> picList);
	}

	/**
	 * getService gives a bound client this service instance directly, so it can register listeners
	 * and start uploads by plain method calls.
	 */
	public class PublishHouse_UploadManyPicServiceBinder extends Binder
			implements IBinder {
		public PublishHouse_UploadManyPicService getService() {
			return PublishHouse_UploadManyPicService.this;
		}
	}
}
