/*
 * Uploads the pending pictures of a list one at a time and reports the outcome through
 * UploadPictureResultListener. startUpLoadPic counts entries with picType 2 whose isUpload is not
 * 2, starts the first upload and shows a progress dialog. Each successful response marks the
 * current picture 2, stores the server's name and paths on it, and starts the next one. The first
 * failure marks the current picture 1, closes the dialog and ends the chain with uploadError. The
 * picture in flight, the counters and the dialog are instance state, and a second startUpLoadPic
 * during an upload replaces them.
 */
package com.lantario.fine.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;

import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.entity.PictureType;
import com.lantario.fine.ui.customview.UploadPictureProgressDialog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 填写租约时上传图片的辅助 类
 *
 */
public class FillRentUploadManyPicAssist implements HttpRequestUtil.HttpRequestResultInterface {

    private HttpRequestUtil httpRequestUtil;

    private Context context;

    private UploadPictureProgressDialog updataUploadProgress;


    /**
     * 回调接口
     */
    private UploadPictureResultListener impl;

    public interface UploadPictureResultListener {
        void uploadAllAccomplish(ArrayList<PictureType> list);

        void uploadError(ArrayList<PictureType> list);
    }

    public FillRentUploadManyPicAssist(Context context) {
        httpRequestUtil = new HttpRequestUtil(this);
        this.context = context;
    }

    /**
     * Message code the progress handler acts on; messages with other what values are ignored.
     */
    private final int UPLAOD_PICTURE_RATE_CODE = 0x2C;

    /**
     * Given to HttpRequestUtil before each upload. Messages whose what is 0x2C carry an Integer
     * rate that is pushed to the progress dialog. The handler is bound to the Looper of the thread
     * that builds this object.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLAOD_PICTURE_RATE_CODE:
                    int rate = (Integer) msg.obj;
                    updataUploadProgress.updataUploadProgress(rate);
                    break;
                default:
                    break;
            }
        }
    };

    private ArrayList<PictureType> picList;


    private PictureType nowUploadPictureType;

    /**
     * 待上传图片数量
     */
    private int needUploadNum;

    /**
     * 已完成上传数量
     */
    private int uploadAccomplishNum;

    /**
     * 获取未上传成功的图片路径
     */
    private String getNoUploadPicturePath() {
        String path = null;
        // Keeps the last matching entry, not the first, and records it as the picture in flight;
        // returns null when nothing is pending.
        for (PictureType pictureType : picList) {
            if (pictureType.getPicType() == 2) {
                if (pictureType.getIsUpload() != 2) {
                    path = pictureType.getPicture_path();
                    nowUploadPictureType = pictureType;
                }
            }
        }
        return path;
    }

    /**
     * 传递图片路径，开始上传
     */
    private void startUploadPicture(String picturePath) {
        // A null or empty path is ignored, so no request is sent and no callback follows.
        if (picturePath == null || picturePath.length() < 1)
            return;
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("access_token", ConfigUtils.getAccess_token());
        httpRequestUtil.setHandler(progressHandler);
        httpRequestUtil.submitHttpRequest_uploadPicture(NetUrlUtils.setUrl("/AutoPay/upImg.html"),
                params, picturePath, "file", 120, 800);
    }

    /**
     * 接口请求失败，请求失败方法回调
     *
     * @param requestUrl         请求的URL
     * @param requestFailureCode 失败原因
     */
    @Override
    public void requestFailureMessage(String requestUrl, RequestFailureCode requestFailureCode) {
        if (updataUploadProgress != null)
            updataUploadProgress.dismiss();
        // The picture in flight is marked 1, so a later startUpLoadPic counts it as pending again.
        nowUploadPictureType.setIsUpload(1);
        BasicUtil.showRequestErrorHintMessage(requestFailureCode);
        if (impl != null) {
            impl.uploadError(picList);
        }
    }

    /**
     * 接口请求成功，请求结果方法回调
     *
     * @param requestUrl    请求的URL
     * @param resultMessage http请求的结果
     */
    @Override
    public void requestSucceedResult(String requestUrl, String resultMessage) {
        // 2000 is the success code read from the response; any other code is treated as a failure
        // of the current picture.
        if (JsonUtil.getRequestCode(context, resultMessage) == 2000) {
            if (requestUrl.contains("/AutoPay/upImg.html")) {
                // 图片上传
                try {
                    JSONObject jsonObject = new JSONObject(resultMessage);
                    JSONObject json = jsonObject.getJSONObject("service_extra");
                    // Fields come from the service_extra object; imgPathView is stored as the
                    // absolute path and imgPath as the relative one.
                    nowUploadPictureType.setImgName_db(json.getString("imgName"));
                    nowUploadPictureType.setImgPath_dbRelative(json.getString("imgPath"));
                    nowUploadPictureType.setImgPath_dbAbsolute(json.getString("imgPathView"));
                    nowUploadPictureType.setIsUpload(2);
                } catch (Exception e) {
                    // A missing field is handled like a request failure.
                    e.printStackTrace();
                    nowUploadPictureType.setIsUpload(1);
                    if (updataUploadProgress != null)
                        updataUploadProgress.dismiss();
                    if (impl != null) {
                        impl.uploadError(picList);
                    }
                    return;
                }
                uploadAccomplishNum++;
                // Example with 3 pending: after the first and second successes, 1 and 2 are below
                // 3 and the next upload starts. After the third, the count reaches 3 and
                // uploadAllAccomplish fires.
                if (needUploadNum > uploadAccomplishNum) {
                    String noUploadPicturePath = getNoUploadPicturePath();
                    if (noUploadPicturePath != null) {
                        startUploadPicture(noUploadPicturePath);
                        updataUploadProgress.updataUploadProgress(0);
                        updataUploadProgress.updataUploadProgressHintText("正在上传中" + uploadAccomplishNum + "/" + needUploadNum);
                    }
                } else {
                    if (updataUploadProgress != null)
                        updataUploadProgress.dismiss();
                    if (impl != null) {
                        impl.uploadAllAccomplish(picList);
                    }
                }
            }

        } else {
            nowUploadPictureType.setIsUpload(1);
            OwerToastShow.show(JsonUtil.getRequestMessageHint(resultMessage));
            if (updataUploadProgress != null)
                updataUploadProgress.dismiss();
            if (impl != null) {
                impl.uploadError(picList);
            }
        }

    }

    /**
     * 显示上传的进度提示框
     */
    private void showUploadProgressWindow() {
        // The dialog is created once per instance and reused on later runs.
        if (updataUploadProgress == null) {
            updataUploadProgress = new UploadPictureProgressDialog(context);
            updataUploadProgress.updataUploadProgressHintText("正在上传中" + uploadAccomplishNum + "/" + needUploadNum);
        }
        updataUploadProgress.show();
    }


    public void setUploadPictureResultInterface(UploadPictureResultListener impl) {
        this.impl = impl;
    }

    /**
     * 开始上传图片
     */
    public void startUpLoadPic(ArrayList<PictureType> normalPictureList) {
        if (normalPictureList == null || normalPictureList.isEmpty()) {
            return;
        }
        picList = normalPictureList;

        /**
         * 计算需要上传的图片数量
         */
        needUploadNum = 0;
        uploadAccomplishNum = 0;
        for (PictureType pictureType : picList) {
            if (pictureType.getPicType() == 2) {
                // Pictures already marked 2 are skipped, so retrying the same list after an error
                // uploads only what is left.
                if (pictureType.getIsUpload() != 2) {
                    needUploadNum++;
                }
            }
        }

        /**
         *  开始上传
         */
        String noUploadPicturePath = getNoUploadPicturePath();
        if (noUploadPicturePath != null) {
            startUploadPicture(noUploadPicturePath);
            showUploadProgressWindow();
        }

    }

}
