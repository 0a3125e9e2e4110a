/*
 * Uploads the eligible pictures of a list to the image endpoint one at a time, showing a progress
 * dialog and reporting the outcome to a registered listener. Each success callback stores the
 * server's image fields on the current picture, then starts the next eligible one, so only one
 * request runs at a time. The list, the current picture and the two counters are shared between
 * the start methods and the callbacks. The caller sets the listener, then calls startUpLoadPic or
 * startUpLoadPic1, and later gets either uploadAllAccomplish or uploadError.
 */
package com.lantario.fine.utils;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.entity.PictureType;
import com.lantario.fine.ui.customview.UploadPictureProgressDialog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 	多张照片上传时选择上传图片的处理
 */
public class FillRentUploadManyPicAuthAssist implements HttpRequestUtil.HttpRequestResultInterface {

	/**
	 * Counted at each start as the pictures with picType 2 and isUpload not 2; it is the
	 * denominator of the progress rate.
	 */
	private int needUploadNum; // 需要上传图片的数量
	private int uploadAccomplishNum; // 上传的图片的数量
	private ArrayList<PictureType> picList;
	/**
	 * Set by getNoUploadPicturePath and updated by the callbacks, which rely on it naming the
	 * picture whose request just finished.
	 */
	private PictureType nowUploadPictureType;// 当前正在上传的图片
	
	private UploadPictureResultListener impl;
	private UploadPictureProgressDialog updataUploadProgress;
	
	private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
	private final int UPLAOD_PICTURE_RATE_CODE = 44;
	private Context context;
	/**
	 * Passed back to the listener unchanged.
	 */
	private int updateType;

	public FillRentUploadManyPicAuthAssist(Context context, int updateType) {
		this.context = context;
		this.updateType = updateType;
	}
	
	/**
	 * 获取未上传的图片
	 */
	private String getNoUploadPicturePath() {
		// Returns the first eligible picture. Success sets isUpload to 2, so later calls skip
		// finished pictures, while failures set 1 and are picked again.
		for (PictureType pictureType : picList) {
			if (pictureType.getPicType() == 2
					&& pictureType.getIsUpload() != 2) {
				// 从未上传、上传失败都走这一步骤
				LogTools.println("uploadError", "getNoUploadPicturePath=" + pictureType.getPicture_path());
				nowUploadPictureType = pictureType;
				return pictureType.getPicture_path();
			}
		}
		return null;
	}

	/**
	 * 显示上传进度
	 */
	private void showUploadProgressWindow() {
		// The dialog is built once per instance, and its hint text is written here only at that
		// point, so later shows keep the last text set.
		if (updataUploadProgress == null) {
			updataUploadProgress = new UploadPictureProgressDialog(context);
			updataUploadProgress.updataUploadProgressHintText("正在上传中"
					+ uploadAccomplishNum + "/" + needUploadNum);
		}

		updataUploadProgress.show();
	}

	/**
	 * 	重新上传图片处理
	 */
	private void startUploadAgainPicture(String picturePath) {
		// A null or empty path sends no request.
		if (picturePath == null || picturePath.length() < 1)
			return;

		ArrayMap<String, Object> params = new ArrayMap<String, Object>();
		params.put("access_token", ConfigUtils.getAccess_token());
		httpRequestUtil.submitHttpRequest_uploadPicture(NetUrlUtils
				.setUrl("/AutoPay/upImg.html"), params, picturePath, "file",
				120, 800);
	}

	/**
	 * 上传图片处理
	 */
	private void startUploadPicture(String picturePath) {
		if (picturePath == null || picturePath.length() < 1)
			return;

		ArrayMap<String, Object> params = new ArrayMap<String, Object>();
		params.put("access_token", ConfigUtils.getAccess_token());
		httpRequestUtil.submitHttpRequest_uploadPicture(NetUrlUtils
				.setUrl("/AutoPay/upImg.html"), params, picturePath, "file",
				120, 800);
	}

	@Override
	public void requestFailureMessage(String url, RequestFailureCode code) {
		if (updataUploadProgress != null)
			updataUploadProgress.dismiss();
		
		LogTools.println("requestFailureMessagessssssssssssss");

		// Marks the current picture as failed (1) so a later start selects it again.
		nowUploadPictureType.setIsUpload(1);
		BasicUtil.showRequestErrorHintMessage(code);

		if (impl != null)
			impl.uploadError(picList, updateType);
	}

	@Override
	public void requestSucceedResult(String url, String result) {
		// Any response code other than 2000 is handled as a failed upload.
		if (JsonUtil.getRequestCode(context, result) != 2000) {
			// 非2000直接提示
			nowUploadPictureType.setIsUpload(1);
			LogTools.println("uploadError", "nowUploadPictureType=" + nowUploadPictureType.getPicture_path());
			OwerToastShow.show(JsonUtil.getRequestMessageHint(result));

			if (updataUploadProgress != null)
				updataUploadProgress.dismiss();
			
			if (impl != null)
				impl.uploadError(picList, updateType);
		} else {
			// Only responses from the image endpoint advance the upload chain.
			if (url.contains("/AutoPay/upImg.html")) {
				try {
					// If service_extra or one of its three fields is missing, the exception takes
					// the failure path below.
					JSONObject object = new JSONObject(result).getJSONObject("service_extra");
					nowUploadPictureType.setImgName_db(object .getString("imgName"));
					nowUploadPictureType.setImgPath_dbRelative(object.getString("imgPath"));
					nowUploadPictureType.setImgPath_dbAbsolute(object.getString("imgPathView"));
					nowUploadPictureType.setIsUpload(2);
				} catch (Exception e) {
					e.printStackTrace();
					nowUploadPictureType.setIsUpload(1);
					if (updataUploadProgress != null)
						updataUploadProgress.dismiss();
					if (impl != null)
						impl.uploadError(picList, updateType);
					return;
				}
				
				// Example: needUploadNum 3; after the first success this is 1, 1 < 3, so the next
				// picture starts and the rate is (1 / 3) * 100 = 33.
				uploadAccomplishNum ++;
				if (needUploadNum > uploadAccomplishNum) {
					String picPath = getNoUploadPicturePath();
					if (picPath != null) {
						startUploadPicture(picPath);
						
						int rate =  (int) (((uploadAccomplishNum / (float) needUploadNum) * 100));
						updataUploadProgress.updataUploadProgress(rate);
						updataUploadProgress.updataUploadProgressHintText("正在上传中" + uploadAccomplishNum
								+ "/" + needUploadNum);
					}
				} else {
					// Reached once the count equals needUploadNum, so all counted pictures have
					// succeeded.
					if (updataUploadProgress != null)
						updataUploadProgress.dismiss();
					
					if (impl != null)
						impl.uploadAllAccomplish(picList, updateType);
				}
			}
		}
	}
	
	/**
	 * 设置回调注册
	 */
	public void setUploadPictureResultInterface(UploadPictureResultListener impl) {
		this.impl = impl;
	}

	/**
	 * 上传图片
	 * @param list 正反面对应的路径
	 */
	public void startUpLoadPic(ArrayList<PictureType> list) {
		if(list == null || list.isEmpty())
			return;
		
		this.picList = list;
		// Counters reset on each start, so a retry counts only pictures not yet uploaded.
		this.needUploadNum = 0;
		this.uploadAccomplishNum = 0;
		for (PictureType pictureType : picList) {
			if (pictureType.getPicType() == 2 && pictureType.getIsUpload() != 2)
				needUploadNum++;
		}

		String picPath = getNoUploadPicturePath();
		// With no eligible picture, no request is sent, no dialog is shown and the listener is not
		// called.
		if (picPath != null) {
			startUploadPicture(picPath);	
			showUploadProgressWindow();
		}
	}
	/**
	 * 重新上传图片
	 * @param list 正反面对应的路径
	 */
	public void startUpLoadPic1(ArrayList<PictureType> list) {
		if(list == null || list.isEmpty())
			return;
		
		this.picList = list;
		LogTools.println("uploadError", "startUpLoadPic1=" + list.get(0).getPicture_path());
		this.needUploadNum = 0;
		this.uploadAccomplishNum = 0;
		for (PictureType pictureType : picList) {
			if (pictureType.getPicType() == 2 && pictureType.getIsUpload() != 2)
				needUploadNum++;
		}

		String picPath = getNoUploadPicturePath();
		LogTools.println("uploadError", "path0=" + picPath);
		startUploadAgainPicture(picPath);	
		// Unlike startUpLoadPic, the dialog is shown whether or not a path was found.
		showUploadProgressWindow();
		
	}

	public interface UploadPictureResultListener {
		public void uploadAllAccomplish(ArrayList<PictureType> pictureList, int updateType);
		public void uploadError(ArrayList<PictureType> pictureList, int updateType);
	}

}
