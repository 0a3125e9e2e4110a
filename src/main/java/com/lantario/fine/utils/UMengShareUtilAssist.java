/*
 * Uses the Umeng social SDK to share an invitation. showShareDialog either opens a
 * UMengShareDialog directly or first fetches a QR-code image URL through HttpRequestUtil and then
 * opens the dialog with it. The dialog reports the chosen platform to chooseShareResult, which
 * shares plain text, while shareContentToAppointPlatform shares a titled web link with a
 * thumbnail. SDK callbacks pass through the inner listener to an optional ShareResultListener as
 * numeric codes. The shared wait dialog is shown before network or share work and dismissed on the
 * reply or when sharing starts.
 */
package com.lantario.fine.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.customview.dialog.ActionWaitDialog;
import com.lantario.fine.ui.customview.dialog.UMengShareDialog;

import org.json.JSONObject;

//友盟分享工具类
public class UMengShareUtilAssist implements UMengShareDialog.OnSelectShareTypeOnClickListener,HttpRequestUtil.HttpRequestResultInterface {
	/**
	 * Default invitation content; the five-argument constructor replaces each field only when its
	 * argument is non-null.
	 */
	private String title = "示例家园，让生活更有温度" ;
	private String text = "业主您好，推荐您使用一款安全、便捷的房源管理工具——示例家园管家APP，免费短信催租、轻松在线收租，快去下载试试吧！下载链接:";
	private String url = "http://m.example/activity/land/index.html?invite=" ;
	private String icon = "";
	private Context context;
	private UMengShareUtilAssist.ShareResultListener impl;
	private ActionWaitDialog waitDialog;
	private HttpRequestUtil httpRequestUtil;
	
	public UMengShareUtilAssist(Context context){
		this.context=context;
	}
	
	public UMengShareUtilAssist(Context context,String title, String text, String targetUrl, String iconUrl){
		this.context=context;
		if(title!=null)this.title = title;
		if(text!=null)this.text = text;
		if(targetUrl!=null)this.url=targetUrl;
		if(iconUrl!=null)this.icon=iconUrl;

	}
	

    //调用显示分享框
	public void showShareDialog(int clickType) {
        // The member's invite code is appended to the link before any branch runs. clickType 0 and
        // 2 open the dialog in that mode, 1 fetches the QR code first, and other values do
        // nothing.
        url = url + ConfigUtils.getMember_invite_code();
		if(clickType==0){
			UMengShareDialog shareDialog = new UMengShareDialog(context,0);
			shareDialog.setOnSelectShareTypeOnClickListener(this);
			shareDialog.show();
		}else if(clickType==1){
			getQRCodePicture();
		}else if(clickType==2){
			UMengShareDialog shareDialog = new UMengShareDialog(context,2);
			shareDialog.setOnSelectShareTypeOnClickListener(this);
			shareDialog.show();
		}
	}

	//获取分享用的二维码图片URL
	private void getQRCodePicture(){
		if(httpRequestUtil==null){
			// Created on first use and reused; this object receives the reply in
			// requestSucceedResult or requestFailureMessage.
			httpRequestUtil = new HttpRequestUtil(UMengShareUtilAssist.this);
		}
		if(waitDialog==null){
			waitDialog = new ActionWaitDialog(context,false);
		}
		waitDialog.setDiaLogMessage("请稍后...");
		waitDialog.show();
		ArrayMap<String, Object> addParam = new ArrayMap<>();
		addParam.put("access_token",ConfigUtils.getAccess_token());
		httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/User/getQRCode.html"),addParam);
	}


	//在确认用户要分享的平台之后的操作,点选分享类型之后调用
	@Override
	public void chooseShareResult(int shareType) {
		// Values 1 to 4 map to SHARE_MEDIA.QQ, WEIXIN, WEIXIN_CIRCLE and SMS, and only the text
		// field is sent; any other value shares nothing. The context must be an Activity for the
		// cast to succeed.
		switch (shareType) {
		case 1://QQ
			new ShareAction((Activity)context)
			.setPlatform(SHARE_MEDIA.QQ)
			.withText(text)
			.setCallback(new UMShareResultListener())
			.share();
			break;
		case 2://微信好友
			new ShareAction((Activity)context)
			.setPlatform(SHARE_MEDIA.WEIXIN)
			.withText(text)
			.setCallback(new UMShareResultListener())
			.share();
			break;
		case 3://微信朋友圈
			new ShareAction((Activity)context)
			.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
			.withText(text)
			.setCallback(new UMShareResultListener())
			.share();
			break;
		case 4://短信
			new ShareAction((Activity)context)
			.setPlatform(SHARE_MEDIA.SMS)
			.setCallback(new UMShareResultListener())
			.withText(text)
			.share();
			break;
		}
	}

	//提交指定的信息内容到指定的平台
	public void shareContentToAppointPlatform(int SharePlatform, String title, String text, String url, String icon) {
		//首先显示提示框
		if(waitDialog==null)waitDialog = new ActionWaitDialog(context,false);
		waitDialog.setDiaLogMessage("请稍后...");
		waitDialog.show();

		UMWeb umWeb = new UMWeb(url);

		// A null or empty icon falls back to the app's own drawable for both the image and its
		// thumbnail.
		if(!TextUtils.isEmpty(icon)){
			UMImage image = new UMImage(context, icon);
            image.setThumb(new UMImage(context,icon));
			umWeb.setThumb(image);
		}else{
			UMImage image = new UMImage(context, R.drawable.apphead);
            image.setThumb(new UMImage(context,R.drawable.apphead));
			umWeb.setThumb(image);
		}

		umWeb.setTitle(title);
		umWeb.setDescription(text);
		switch (SharePlatform) {
		case 1://QQ
			new ShareAction((Activity)context)
			.setPlatform(SHARE_MEDIA.QQ)
			.withMedia(umWeb)
			.setCallback(new UMShareResultListener())
			.share();
			break;
		case 2://微信好友			
			new ShareAction((Activity)context)
			.setPlatform(SHARE_MEDIA.WEIXIN)
			.withMedia(umWeb)
			.setCallback(new UMShareResultListener())
			.share();
			break;
		case 3://微信朋友圈
			new ShareAction((Activity)context)
			.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
			.setCallback(new UMShareResultListener())
			.withMedia(umWeb)
			.share();
			break;
		case 4:
			// SMS gets its own web object with title and description but no thumbnail.
			UMWeb smsUmweb = new UMWeb(url);
			smsUmweb.setTitle(title);
			smsUmweb.setDescription(text);
			new ShareAction((Activity)context)
			.setPlatform(SHARE_MEDIA.SMS)
			.withMedia(smsUmweb)
			.setCallback(new UMShareResultListener())
			.share();
			break;
		}
	}

	public void requestSucceedResult(String urlRequest, String result) {			
		if(waitDialog!=null)waitDialog.dismiss();
		// Any service code other than 2000 shows the server's message. On success only the QR-code
		// request is handled, and a missing QR URL shows a toast instead of the dialog.
		if (JsonUtil.getRequestCode(context,result)!= 2000) {				
			OwerToastShow.show(JsonUtil.getRequestMessageHint(result));
		} else {				
			if (urlRequest.contains("/User/getQRCode.html")) {					
				String QRCodeUrl = getQRCodeUrlFromJson(result);	
				if(QRCodeUrl!=null){
					UMengShareDialog shareDialog = new UMengShareDialog(context, QRCodeUrl);
					shareDialog.setOnSelectShareTypeOnClickListener(this);
					shareDialog.show();
				}else OwerToastShow.show("获取邀请链接失败!");
			}									
		}				
	}
	//解析二维码图片的URL
	private String getQRCodeUrlFromJson(String jsonString){
		JSONObject jobj = null;
		String QRCodeUrl = null;
		try {
			jobj = new JSONObject(jsonString);
			JSONObject extra = jobj.getJSONObject("service_extra");
			QRCodeUrl = extra.getString("QRCodeUrl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when the reply cannot be parsed or lacks service_extra.QRCodeUrl.
		return QRCodeUrl;
	}
	@Override
	public void requestFailureMessage(String urlRequest,RequestFailureCode errorCode) {
		if(waitDialog!=null)waitDialog.dismiss();
		BasicUtil.showRequestErrorHintMessage(errorCode);
	}




	/**
	 * Forwards SDK events as codes 0 for cancel, 1 for error, 2 for success and 3 for start;
	 * nothing is forwarded when no ShareResultListener is set.
	 */
	private class UMShareResultListener implements UMShareListener{

		@Override
		public void onCancel(SHARE_MEDIA arg0) {
			if(impl!=null)impl.shareResult(0, "取消分享！");
		}

		@Override
		public void onError(SHARE_MEDIA arg0, Throwable arg1) {
			if(impl!=null)impl.shareResult(1, "分享失败！");
		}

		@Override
		public void onResult(SHARE_MEDIA arg0) {
			if(impl!=null)impl.shareResult(2, "分享成功！");
		}

		@Override
		public void onStart(SHARE_MEDIA arg0) {
			// Closes the wait dialog from shareContentToAppointPlatform once the SDK begins the
			// share.
			if(waitDialog!=null)waitDialog.dismiss();
			if(impl!=null)impl.shareResult(3, "分享开始！");			
		}

		
	}
	
	public void setShareResultListener(ShareResultListener impl){
		this.impl=impl;		
	}

    //分享结果接口
	public interface ShareResultListener{
		void shareResult(int shareResult,String description);
	}

}
