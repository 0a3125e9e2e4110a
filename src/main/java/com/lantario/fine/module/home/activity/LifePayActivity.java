/*
 * Shows a web page in a WebView, taking its address from intent extras, and exposes a JsOperator
 * bridge named hgyApp. Through that bridge the page asks the app for tokens, location, a contact's
 * phone number, sharing, payment and navigation. Each answer goes back by loading a javascript:
 * URL that calls hgyApp.callback with a name and a payload, posted with runOnUiThread. Results
 * that arrive later reach the page the same way: the contact picker result, the share SDK
 * callbacks and a pay event from the event bus. link_url is both the start page and the origin
 * that isTrustedUrl compares against, so it decides whether token reads, login updates, in-WebView
 * navigation and openInBrowser go ahead.
 */
package com.lantario.fine.module.home.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lantario.fine.R;
import com.lantario.fine.bean.LBSInfoBean;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.KeyBoardListener;
import com.lantario.fine.utils.LocationAssistMethod;
import com.lantario.fine.utils.MLogUtils;

import de.greenrobot.event.Subscribe;

public class LifePayActivity extends BaseFragmentActivity implements View.OnClickListener {
  @Bind(R.id.webView)WebView webView;
  /**
   * Reused across getToken calls: the same object is refilled and serialized each time, so its
   * keys persist between calls.
   */
  JSONObject getToken = new JSONObject();
  /**
   * Request code for the contacts permission request in getContacts; onRequestPermissionsResult
   * matches on it.
   */
  private static final int SDPERNISS = 1;
  private String test ="http://203.0.113.126/js_api_test.html";
  /**
   * Never assigned, so it holds 0. The contact picker is started with request code 0, and
   * onActivityResult treats code 0 as the picker result and sends every other code to the share
   * SDK.
   */
  private int GET_PHONE_SUCCESS;
  /**
   * Start URL and the origin used by isTrustedUrl. It stays empty if no extra supplies it, and
   * then isTrustedUrl returns false for every URL.
   */
  private String  link_url = "";
  /**
   * Event id passed to MobclickAgent.onEvent in onResume; stays null when the intent has no
   * link_ym_alias extra.
   */
  private String link_ym_alias;
  private String text = "业主您好，推荐您使用一款安全、便捷的房源管理工具——好公寓管家APP，免费短信催租、轻松在线收租，快去下载试试吧！下载链接:";
  /**
   * pay, share and getLocation are also reused objects, so keys written by an earlier callback
   * remain in the next payload.
   */
  JSONObject pay = new JSONObject();
  JSONObject share = new JSONObject();
  /**
   * Number taken from the last picked contact; stays empty until onActivityResult fills it.
   */
  String phoneNumber = "";
  /**
   * Written by the location listener. A zero in either coordinate is reported to the page as code
   * 3.
   */
  private double latitude = 0;
  private double longitude = 0;
  JSONObject getLocation = new JSONObject();

  /**
   * Set from a pay event of type 2000 in getPay.
   */
  private String serviceMsg;
  private int serviceCode;
  /**
   * Created in onCreate; getLocation uses it to request a fix and to register the listener that
   * receives it.
   */
  private LocationAssistMethod locationAssistMethod;


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_life_pay);
    EventBusUtil.register(this);
    ButterKnife.bind(this);
    KeyBoardListener.getInstance(this).init();
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    locationAssistMethod = new LocationAssistMethod(this);
    // Three extras can set link_url, checked in the order link_url, notice_url, url, so a later
    // one wins: with both link_url and url present, url is loaded.
    if (getIntent() != null && getIntent().getStringExtra("link_url") != null) {
      // link_ym_alias is read only when a link_url extra is present, so with only url or
      // notice_url it stays null.
      if (getIntent().getStringExtra("link_ym_alias") != null) {
        link_ym_alias = getIntent().getStringExtra("link_ym_alias");
        MLogUtils.e(TAG, "link_ym_alias:" + link_ym_alias);
      }
      link_url = getIntent().getStringExtra("link_url");
      MLogUtils.e(TAG, "link_url:" + link_url);
    }
    if (getIntent() != null && getIntent().getStringExtra("notice_url") != null) {
      String notice_url = getIntent().getStringExtra("notice_url");
      // notice_url is a JSON string whose url field becomes link_url. A parse failure is only
      // printed and leaves the earlier value; a missing url field sets link_url to null.
      try {
        link_url = JSON.parseObject(notice_url).getString("url");
        MLogUtils.e(TAG, "link_url:" + link_url);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (getIntent() != null && getIntent().getStringExtra("url") != null) {
      String url = getIntent().getStringExtra("url");
      MLogUtils.e(TAG, "url:" + url);
      link_url = url;
      MLogUtils.e(TAG, "link_url:" + link_url);
    }

    // Registers the bridge under the name hgyApp, the same name the callbacks call as
    // hgyApp.callback. It is added before loadUrl so the first page load already exposes it.
    webView.addJavascriptInterface(new JsOperator(mContext), "hgyApp");
    // setMixedContentMode exists only from API 21. Compatibility mode lets an https page load some
    // http subresources.
    if (Build.VERSION.SDK_INT >= 21) {
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setUseWideViewPort(true);
    webView.getSettings().setLoadWithOverviewMode(true);
    //让webview支持localStorage
    webView.setWebViewClient(new MyWebViewClient());
    webView.getSettings().setDomStorageEnabled(true);
    webView.setWebChromeClient(new WebChromeClient() {

      @Override public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
      }

      @Override public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
      }
    });
    // Loads whatever value link_url ended up with; with no URL extra this is the empty string.
    webView.loadUrl(link_url);
  }

  /**
   * Event-bus subscriber. Only eventType 2000 is handled: it sends service_code 2000 with a fixed
   * success message to the page as the pay callback, while other types are only logged. The
   * WebView call is posted to the UI thread whatever thread posted the event.
   */
  @Subscribe public void getPay(Message event) {
    MLogUtils.e(TAG, "serviceCode:" + event.eventType);
    if (event.eventType == 2000) {
      serviceCode = 2000;
      serviceMsg = event.name;
      pay.put("service_code", serviceCode);
      pay.put("service_msg", "成功");
      runOnUiThread(new Runnable() {
        @Override public void run() {
          webView.loadUrl("javascript:hgyApp.callback(\"pay\"," + pay.toString() + ")");
          MLogUtils.e(TAG, "js pay:" + pay.toString());
        }
      });
    }
  }

  /**
   * When requestCode equals GET_PHONE_SUCCESS (0), this handles the contact picker result; any
   * other code goes to UMShareAPI so the share SDK can finish its flow.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == GET_PHONE_SUCCESS) {
      if (data != null) {
        String[] contact = getPhoneContacts(data.getData());
        // If the query fails or the contact has no phone row, the page gets no getContacts
        // callback at all.
        if (contact == null || contact[1] == null) {
          return;
        }
        phoneNumber = contact[1];
        MLogUtils.e(TAG, "phoneNumber:" + phoneNumber);
        runOnUiThread(new Runnable() {
          @Override public void run() {
            // 号码作为JS字符串字面量传入，避免格式化号码破坏脚本
            webView.loadUrl(
                "javascript:hgyApp.callback(\"getContacts\"," + JSON.toJSONString(phoneNumber) + ")");
            MLogUtils.e(TAG, "js:" + phoneNumber.toString());
          }
        });
      }
    } else {
      UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Returns {display name, first phone number} for a picked contact URI, or null when the query
   * cursor is null. The contact _ID from the first cursor selects rows in the phone table.
   * contact[1] stays null when that contact has no phone rows.
   */
  private String[] getPhoneContacts(Uri uri) {
    String[] contact = new String[2];
    ContentResolver cr = getContentResolver();
    Cursor cursor = cr.query(uri, null, null, null, null);
    if (cursor != null) {
      cursor.moveToFirst();
      // 取得联系人姓名
      int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
      contact[0] = cursor.getString(nameFieldColumnIndex);
      //取得电话号码
      String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
      Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
          ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
      if (phone != null) {
        // Only the first phone row is taken when a contact has several numbers.
        if (phone.moveToFirst()) {
          contact[1] =
              phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
        }
        phone.close();
      }
      cursor.close();
    } else {
      return null;
    }
    return contact;
  }

  /**
   * Returns true only when url's host equals link_url's host, ignoring case, and url uses https,
   * or uses http while link_url is http too. For example, with an https link_url, an http URL on
   * the same host returns false. It also returns false when either string is empty or link_url has
   * no host.
   */
  private boolean isTrustedUrl(String url) {
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(link_url)) {
      return false;
    }
    Uri target = Uri.parse(url);
    Uri origin = Uri.parse(link_url);
    String scheme = target.getScheme();
    boolean schemeOk = "https".equalsIgnoreCase(scheme)
        || ("http".equalsIgnoreCase(scheme) && "http".equalsIgnoreCase(origin.getScheme()));
    return schemeOk && origin.getHost() != null && origin.getHost().equalsIgnoreCase(target.getHost());
  }

  /**
   * Click handler for the three share buttons in the popup. It builds a UMWeb from the link,
   * title, desc and imgUrl fields stored by share(), using the apphead drawable as thumbnail when
   * imgUrl is empty. It then picks QQ, WeChat friends or WeChat moments by view id; other ids
   * build the object but share nothing.
   */
  @Override public void onClick(View view) {
    UMWeb web = new UMWeb(link);
    if (!TextUtils.isEmpty(imgUrl)) {
      UMImage image = new UMImage(this, imgUrl);//网络图片  String
      image.setThumb(new UMImage(this, imgUrl));
      web.setThumb(image);
    } else {
      UMImage image = new UMImage(this, R.drawable.apphead);
      image.setThumb(new UMImage(this, R.drawable.apphead));
      web.setThumb(image);
    }
    web.setTitle(title);//标题
    web.setDescription(desc);//描述
    switch (view.getId()) {
      case R.id.qqButton:
        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
            .withMedia(web)
            .setCallback(umShareListener)
            .share();
        break;
      case R.id.weixinhaoyouButton:
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
            .withMedia(web)
            .setCallback(umShareListener)
            .share();
        break;
      case R.id.friendButton:
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
            .withMedia(web)
            .setCallback(umShareListener)
            .share();
        break;
    }
  }

  /**
   * Each outcome shows a popup and reports to the page as a share callback, with code 1 for
   * success, 2 for error and 3 for cancel, in the reused share object.
   */
  private UMShareListener umShareListener = new UMShareListener() {
    @Override public void onStart(SHARE_MEDIA platform) {
    }

    @Override public void onResult(SHARE_MEDIA platform) {
      MLogUtils.d("plat", "platform" + platform);
      ShowInfoPopu infoPopu = new ShowInfoPopu(LifePayActivity.this);
      infoPopu.show("分享成功");
      share.put("code", 1);
      share.put("msg", "分享成功");
      runOnUiThread(new Runnable() {
        @Override public void run() {
          webView.loadUrl("javascript:hgyApp.callback(\"share\"," + share.toString() + ")");
          MLogUtils.e(TAG, "js share:" + share.toString());
        }
      });
    }

    @Override public void onError(SHARE_MEDIA platform, Throwable t) {
      ShowInfoPopu infoPopu = new ShowInfoPopu(LifePayActivity.this);
      infoPopu.show("分享失败");
      share.put("code", 2);
      share.put("msg", "分享失败");
      runOnUiThread(new Runnable() {
        @Override public void run() {
          webView.loadUrl("javascript:hgyApp.callback(\"share\"," + share.toString() + ")");
          MLogUtils.e(TAG, "js share:" + share.toString());
        }
      });
      if (t != null) {
        MLogUtils.d("throw", "throw:" + t.getMessage());
      }
    }

    @Override public void onCancel(SHARE_MEDIA platform) {
      ShowInfoPopu infoPopu = new ShowInfoPopu(LifePayActivity.this);
      infoPopu.show("分享取消了");
      share.put("code", 3);
      share.put("msg", "分享取消");
      runOnUiThread(new Runnable() {
        @Override public void run() {
          webView.loadUrl("javascript:hgyApp.callback(\"share\"," + share.toString() + ")");
          MLogUtils.e(TAG, "js share:" + share.toString());
        }
      });
    }
  };

  /**
   * Shows a full-screen focusable popup at the bottom of webView, with the share buttons wired to
   * this activity's onClick. The cancel button dismisses it; the share buttons do not.
   */
  private void showPopupWindow() {
    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    View view = layoutInflater.inflate(R.layout.popuwindow_share_erweima3, null);
    final PopupWindow pw = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT, true);
    pw.setFocusable(true);
    pw.setTouchable(true);
    // A non-null background drawable is set so that touches outside the popup and the back key can
    // dismiss it.
    pw.setBackgroundDrawable(new BitmapDrawable());
    //销毁时事件
    pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

      @Override public void onDismiss() {
        pw.dismiss();
      }
    });
    View qq = view.findViewById(R.id.qqButton);
    View haoyou = view.findViewById(R.id.weixinhaoyouButton);
    View friend = view.findViewById(R.id.friendButton);
    Button cancel = (Button) view.findViewById(R.id.invite_award_cancel);
    qq.setOnClickListener(this);
    friend.setOnClickListener(this);
    haoyou.setOnClickListener(this);
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        pw.dismiss();
      }
    });
    pw.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
  }

  public class JsOperator {

    private Context context;

    public JsOperator(Context context) {
      this.context = context;
    }

    // 通过js调用这个方法获取token
    @JavascriptInterface public void getToken() {
      // The token values are filled in at once but delivered only if the page shown at delivery
      // time passes isTrustedUrl.
      try {
        getToken.put("accessToken", ConfigUtils.getAccess_token());
        getToken.put("refreshToken", ConfigUtils.getRefresh_token());
        getToken.put("tokenTime", ConfigUtils.getAccess_tokenTime());
        // webView.getUrl is read inside the posted runnable because WebView methods must run on
        // the UI thread; if the current page fails the check, no callback is sent.
        runOnUiThread(new Runnable() {
          @Override public void run() {
            if (!isTrustedUrl(webView.getUrl())) {
              return;
            }
            webView.loadUrl("javascript:hgyApp.callback(\"getToken\"," + getToken.toString() + ")");
            MLogUtils.e(TAG, "js getToken");
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Answers with the constant 1 as the getClient payload.
     */
    @JavascriptInterface public void getClient() {
      JSONObject t = new JSONObject();
      t.put("getClient", 1);
      runOnUiThread(new Runnable() {
        @Override public void run() {
          webView.loadUrl("javascript:hgyApp.callback(\"getClient\",1)");
        }
      });
    }

    @JavascriptInterface public void getLocation() {
      // Requests a location, then registers the listener that receives it. The result reaches the
      // page asynchronously: code 1 with coordinates, or code 3 with whatever values arrived.
      locationAssistMethod.getLocationInfo();
      locationAssistMethod.onSetValueListener(
          new LocationAssistMethod.OnLaocationSetValueListener() {
            @Override public void onsetValue(LBSInfoBean info) {
              latitude = info.getLatitude();
              longitude = info.getLongitude();
              MLogUtils.e(TAG, "latitude:" + latitude);
              MLogUtils.e(TAG, "longitude:" + longitude);
              // Either coordinate being 0 counts as no fix; for example, latitude 0 with longitude
              // 120.1 is sent with code 3.
              if (longitude != 0 && latitude != 0) {
                runOnUiThread(new Runnable() {
                  @Override public void run() {
                    getLocation.put("code", 1);
                    getLocation.put("latitude", latitude);
                    getLocation.put("longitude", longitude);
                    webView.loadUrl(
                        "javascript:hgyApp.callback(\"getLocation\"," + getLocation.toString() + ")");
                    MLogUtils.e(TAG, "js:" + getLocation.toString());
                  }
                });
              } else {
                runOnUiThread(new Runnable() {
                  @Override public void run() {
                    getLocation.put("code", 3);
                    getLocation.put("latitude", latitude);
                    getLocation.put("longitude", longitude);
                    webView.loadUrl(
                        "javascript:hgyApp.callback(\"getLocation\"," + getLocation.toString() + ")");
                    MLogUtils.e(TAG, "js:" + getLocation.toString());
                  }
                });
              }
            }
          });
    }

    @JavascriptInterface public void getContacts() {
      MLogUtils.e(TAG, "getContacts -----");
      // Without READ_CONTACTS it requests the permission set under SDPERNISS, and
      // onRequestPermissionsResult opens the picker later. With the permission, the picker starts
      // right away. In both cases the number comes back through onActivityResult.
      if (android.support.v4.content.ContextCompat.checkSelfPermission(LifePayActivity.this,
          android.Manifest.permission.READ_CONTACTS)
          != PackageManager.PERMISSION_GRANTED) {
        android.support.v4.app.ActivityCompat.requestPermissions(LifePayActivity.this, new String[] {
            android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        }, SDPERNISS);
      } else {
        try {
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_PICK);
          intent.setData(ContactsContract.Contacts.CONTENT_URI);
          startActivityForResult(intent, GET_PHONE_SUCCESS);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    //tel:及外部链接交给系统处理，同站链接在当前WebView中打开
    @JavascriptInterface public void openInBrowser(String url) {
      MLogUtils.e(TAG, "url:" + url);
      // The argument is JSON rather than a bare URL, and only its url field is used.
      JSONObject data = JSON.parseObject(url);
      final String load = data.getString("url");
      if (load.startsWith("tel:") || !isTrustedUrl(load)) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(load));
        startActivity(intent);
      } else {
        runOnUiThread(new Runnable() {
          @Override public void run() {
            MLogUtils.e(TAG, "load:" + load);
            webView.loadUrl(load);
          }
        });
      }
    }

    //刷新登录态
    @JavascriptInterface public void updateLoginStatic(String userInfos) {
      MLogUtils.e(TAG, "updateLoginStatic");
      if (!TextUtils.isEmpty(userInfos)) {
        // Takes accessToken, refreshToken and phone from the JSON. They are saved to ConfigUtils
        // only if the page shown at the time of the UI-thread check passes isTrustedUrl; an empty
        // argument is ignored.
        JSONObject userInfo = JSON.parseObject(userInfos);
        final String accessToken = userInfo.getString("accessToken");
        final String refreshToken = userInfo.getString("refreshToken");
        final String mobilePhone = userInfo.getString("phone");
        runOnUiThread(new Runnable() {
          @Override public void run() {
            if (!isTrustedUrl(webView.getUrl())) {
              return;
            }
            ConfigUtils.setUser_phonenum(mobilePhone);
            // Marks the user as signed in before the new tokens are stored.
            ConfigUtils.setIsSignin();
            ConfigUtils.setAccess_token(accessToken);
            ConfigUtils.setRefresh_token(refreshToken);
          }
        });
      }
    }

    //分享
    @JavascriptInterface public void share(String share) {
      MLogUtils.e(TAG, "share:" + share);
      // Stores title, link, imgUrl and desc in activity fields for onClick to read when a popup
      // button is pressed; a later share call overwrites them.
      JSONObject data = JSON.parseObject(share);
      title = data.getString("title");
      link = data.getString("link");
      imgUrl = data.getString("imgUrl");
      desc = data.getString("desc");
      MLogUtils.e(TAG, "desc:" + desc);
      showPopupWindow();
    }

    //支付
    @JavascriptInterface public void pay(String order) {
      MLogUtils.e(TAG, "order:" + order);
      // Passes order_sn, total_money, plat_id and card_use_on as string extras to
      // H5LifePayActivity. This method sends no callback; the pay callback comes only from getPay.
      JSONObject orders = JSON.parseObject(order);
      String order_sn = orders.getString("order_sn");
      String total_money = orders.getString("total_money");
      String plat_id = orders.getString("plat_id");
      String card_use_on = orders.getString("card_use_on");
      MLogUtils.e(TAG, "plat_id:" + plat_id);
      Intent intent = new Intent(LifePayActivity.this, H5LifePayActivity.class);
      intent.putExtra("order_sn", order_sn);
      intent.putExtra("total_money", total_money);
      intent.putExtra("plat_id", plat_id);
      intent.putExtra("card_use_on", card_use_on);
      startActivity(intent);
    }

    //返回上一页
    @JavascriptInterface public void goBack() {
      MLogUtils.e(TAG, "ddddddd");
      // Steps back in WebView history when possible, otherwise closes the activity.
      runOnUiThread(new Runnable() {
        @Override public void run() {
          if (webView.canGoBack()) {
            webView.goBack();
          } else {
            LifePayActivity.this.finish();
          }
        }
      });
    }
  }

  class MyWebViewClient extends WebViewClient {

    /**
     * Always returns true, so the WebView never navigates on its own. URLs passing isTrustedUrl
     * are loaded here explicitly; others go to an ACTION_VIEW intent, and failing to start one is
     * only printed.
     */
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (isTrustedUrl(url)) {
        view.loadUrl(url);
      } else {
        try {
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      return true;
    }
  }

  /**
   * Unregisters from the event bus, clears all cookies, detaches both clients, disables JavaScript
   * and clears the cache before destroying the WebView and dropping the reference.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    EventBusUtil.unregister(this);
    // createInstance is called before CookieSyncManager.getInstance, which older platform versions
    // require; sync then flushes the cookie removal.
    CookieSyncManager.createInstance(mContext);
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.removeAllCookie();
    CookieSyncManager.getInstance().sync();
    webView.setWebChromeClient(null);
    webView.setWebViewClient(null);
    webView.getSettings().setJavaScriptEnabled(false);
    webView.clearCache(true);
    if (webView != null) {
      webView.destroy();
    }
    webView = null;
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back moves through WebView history first; only when there is none does the default handling
    // run.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public void onRequestPermissionsResult(int requestCode, String permissions[],
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case SDPERNISS:
        // Only grantResults[0], the READ_CONTACTS result, is checked, so the picker opens even if
        // the other requested permissions are refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // 权限已授予，打开联系人选择
          try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, GET_PHONE_SUCCESS);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;
    }
  }

  /**
   * Share content set by JsOperator.share and read by onClick; null until the page calls share.
   */
  private String link;
  private String title;
  private String desc;
  private String imgUrl;

  @Override protected void onResume() {
    super.onResume();
    // Logs an analytics event keyed by link_ym_alias on each resume.
    MobclickAgent.onEvent(LifePayActivity.this, link_ym_alias);
  }
}
