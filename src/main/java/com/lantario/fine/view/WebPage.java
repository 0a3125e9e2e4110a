/*
 * Hosts a pull-to-refresh WebView under a title bar and turns navigation requests from the loaded
 * page into native actions. initView builds the views and installs CommandHandleWebViewClient,
 * which intercepts every URL the page navigates to. URLs starting with "eycs" are parsed as
 * commands, URLs with "?go" as navigation commands, and the rest are passed to the page's handler
 * as messages instead of being loaded in place. Some commands change title-bar controls directly
 * or store a JavaScript URL in the shared method field, which the reload button loads later.
 * setUrl should run before load, because load reads url and setUrl registers the JavaScript
 * interface.
 */
package com.lantario.fine.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.lantario.fine.Location;
import com.lantario.fine.R;
import com.lantario.fine.activity.MainActivity;
import com.lantario.fine.common.AppContext;
import com.lantario.fine.common.Config;
import com.lantario.fine.dialog.LoadingDialog;
import com.lantario.fine.model.InvokeFunction;
import com.lantario.fine.province.ProvinceActivity;
import com.lantario.fine.t3.SweetAlertDialog;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshBase;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshWebView;
import com.lantario.fine.utils.FileUtil;
import com.lantario.fine.utils.LogUtil;
import com.lantario.fine.utils.Utils;
import com.lantario.fine.widget.ActionItem;
import com.lantario.fine.widget.MenuPopup;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebPage extends IPage implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Set to true by onPageFinished; viewDidLoad checks it so that a page is loaded once, not on
	 * every redisplay.
	 */
	protected boolean isLoaded;
	protected boolean isRedirect;
	protected RelativeLayout backBtn;
	protected RelativeLayout refreshhead;
	protected ImageView btnBack;
	protected TextView txtBack;
	protected RelativeLayout rlbtn;
	protected RelativeLayout eyaoCodeBtn;
	protected ImageView imvBtn;
	protected RelativeLayout btnClose;
	protected TextView titleView;
	protected TextView txtCloseButton;
	protected ImageView rightimageBtn;
	protected MainActivity mainActivity;
	/**
	 * When true, the next viewDidLoad reloads the current page instead of loading it; reload()
	 * clears it again.
	 */
	protected boolean needReload;
	private RelativeLayout webpage_layout_title;
	private MenuPopup menuPopup;
	protected String title;
	/**
	 * Shared between the command parsers and the reload button. The button commands store a
	 * wrapped form such as "javascript:eval('name();');", while the upload and alert commands
	 * store the bare decoded callback name. The empty string means the reload button does nothing.
	 */
	protected String method = "";
	/**
	 * Receives the delayed message posted by onRefresh, reloads the page and then stops the swipe
	 * spinner.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			reload();
			refreshableView.setRefreshing(false);
		}
	};
	SwipeRefreshLayout refreshableView;
	private PullToRefreshWebView mPullToRefreshWebView;

	public WebPage(Context context, Handler mhandler) {
		super(context, mhandler);

	}

	protected void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.view_webpage, null);
		webpage_layout_title = (RelativeLayout) view.findViewById(R.id.webpage_layout_title);
		mPullToRefreshWebView = (PullToRefreshWebView) view.findViewById(R.id.webpage_webview);
		// A pull gesture reloads the WebView; onPageFinished calls onRefreshComplete to hide the
		// pull indicator once the reload ends.
		mPullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			@Override
			public void onRefresh(PullToRefreshBase<WebView> refreshView) {
				webView.reload();
			}
		});
		webView = mPullToRefreshWebView.getRefreshableView();
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings set = webView.getSettings();
		// The WebView does not keep passwords or form input that the user types into hosted pages.
		set.setSavePassword(false);
		set.setSaveFormData(false);
		rightimageBtn = (ImageView) view.findViewById(R.id.main_img_RigthimageButton);
		txtCloseButton = (TextView) view.findViewById(R.id.btn_text_close);
		titleView = (TextView) view.findViewById(R.id.webpage_txt_title);
		// A tap on the title sends the same message code (11) as the back button sends on pages
		// that are not sign-up pages.
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(11);
			}
		});
		btnBack = (ImageView) view.findViewById(R.id.webpage_img_back);
		txtBack = (TextView) view.findViewById(R.id.webpage_txt_back);
		backBtn = (RelativeLayout) view.findViewById(R.id.webpage_layout_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On sign-up pages, back sends code 15, the same code as the close button and the
				// "home" go command.
				if (url.contains("/signup")) {
					handler.sendEmptyMessage(15);
				} else {
					handler.sendEmptyMessage(11);
				}
			}
		});
		rightimageBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		// setOnClickListener keeps only the last listener, so this one is in effect for backBtn;
		// its behaviour matches the one set above.
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (url.contains("/signup")) {
					handler.sendEmptyMessage(15);
				} else {
					handler.sendEmptyMessage(11);
				}
			}
		});
		btnClose = (RelativeLayout) view.findViewById(R.id.webpage_layout_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(15);
			}
		});
		rlbtn = (RelativeLayout) view.findViewById(R.id.webpage_layout_reload);
		imvBtn = (ImageView) view.findViewById(R.id.webpage_img_reload);
		// Runs whatever JavaScript URL the last button, title or back command left in method;
		// while method is empty the tap has no effect.
		rlbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!method.equals("")) {
					webView.loadUrl(method);
				}
			}
		});
		// Any SSL certificate error cancels the load. The handler parameter here shadows the
		// page's handler field.
		webView.setWebViewClient(new CommandHandleWebViewClient(context, handler) {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});

		webView.getSettings().setJavaScriptEnabled(true);
		// Each page's document title replaces the title bar text, which also drops any "▼" marker
		// that setTitleSelected added earlier.
		WebChromeClient webChromeClient = new WebChromeClient() {
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				titleView.setText(title);
			}

			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		};

		webView.setWebChromeClient(webChromeClient);
	}

	@Override
	public void onRefresh() {
		// The SwipeRefreshLayout gesture does not reload right away; mHandler reloads after 2000
		// ms and then hides the spinner.
		mHandler.sendEmptyMessageDelayed(1, 2000);

	}

	private void initeyaores(WebView view) {
	}

	public void hideBackBtn() {
		if (backBtn != null) {
			backBtn.setVisibility(View.GONE);
			backBtn.postInvalidate();
		}
	}

	public void showCodeBtn() {
		eyaoCodeBtn.setVisibility(View.VISIBLE);
	}

	public void showCloseBtn() {
		// The reload area is always shown, but the close button appears only while the text button
		// has no label, so the two do not show at the same time.
		rlbtn.setVisibility(View.VISIBLE);
		if (txtCloseButton.getText().equals("")) {
			btnClose.setVisibility(View.VISIBLE);
		} else {
			btnClose.setVisibility(View.GONE);
		}
	}

	public void hideCloseBtn() {
		btnClose.setVisibility(View.GONE);
	}

	@Override
	public void viewDidLoad() {
		// A pending reload takes precedence; otherwise the first display loads the URL and later
		// displays leave the page as it is.
		if (needReload) {
			reload();
		} else if (!isLoaded) {
			load();
		}
	}

	@Override
	public void viewDidUnload() {
		webView.removeAllViews();
	}

	public void showChangeCityBtn() {
		rightimageBtn.setVisibility(View.VISIBLE);
		rightimageBtn.setImageResource(R.drawable.change);
	}

	public void hideChangeCityBtn() {
		rightimageBtn.setVisibility(View.GONE);
	}

	public void load() {
		// Loads the URL after getCombinedUrl has added the host, device id and token.
		webView.loadUrl(getCombinedUrl(url));
	}

	@SuppressLint("JavascriptInterface")
	public void setUrl(String url) {
		this.url = url;
		AppContext.getInstance().setcurrentWebPage(this);
		AppContext.getInstance().setPushPage(true);
		webView.addJavascriptInterface(MainActivity.currentActivity, "eyaoren");
	}

	protected String getCombinedUrl(String url) {
		String cUrl = url;
		if (url.contains("https://")) {

		} else {
			if (!url.startsWith("/") && !Config.getUrlHost().endsWith("/")) {
				cUrl = "/" + url;
			}
			String deviceid = Utils.getDeviceId(context);
			if (url.contains("?")) {
				cUrl += "&deviceid=" + deviceid;
			} else {
				cUrl += "?deviceid=" + deviceid;
			}
			// The token comes from the private "token_file" preferences; an empty or missing token
			// is left out of the URL.
			SharedPreferences sharedPreferences = context.getSharedPreferences("token_file", Activity.MODE_PRIVATE);
			String token = sharedPreferences.getString("token", "");
			if (!token.equals("")) {
				cUrl += "&token=" + token;
			}
			cUrl = Config.getUrlHost() + cUrl;
		}
		return cUrl;
	}

	public void reload() {
		// Reloads the page already in the WebView (not the combined URL) and clears the
		// pending-reload flag.
		webView.reload();
		needReload = false;
	}

	public void setNeedReload(boolean needReload) {
		this.needReload = needReload;
	}

	@Override
	public void PushJs(AppContext appcontext, String Message, int type) {
		IPage wp = appcontext.getcurrentWebPage();
		if (wp != null) {
			if (appcontext.isBackRun()) {
				if (wp.url.contains("/userMessage") && appcontext.getIsPushPage()) {
					wp.webView.loadUrl("javascript:show(" + toJsStringLiteral(Message) + ")");
				} else {
					MainActivity.currentActivity.SetNewMessageImage(true, type);
				}
				wp.webView.loadUrl("javascript:isBackRun('1')");
			} else {
				if (wp.url.contains("/userMessage") && appcontext.getIsPushPage()) {
					wp.webView.loadUrl("javascript:show(" + toJsStringLiteral(Message) + ")");
				} else {
					MainActivity.currentActivity.SetNewMessageImage(true, type);
				}
				wp.webView.loadUrl("javascript:isBackRun('0')");
			}
		}
	}

	private static String toJsStringLiteral(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length() + 2);
		sb.append('\'');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isLetterOrDigit(c) || c == ' ') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	/**
	 * Parameters are inserted verbatim, so callers must quote string arguments themselves.
	 * Example: method "f" with {"1", "'a'"} gives "javascript:f(1,'a')". The call runs on
	 * AppContext's current page, not necessarily this one.
	 */
	public void invokeJavascript(String method, String[] params) {
		String url = "javascript:" + method + "(";
		for (int i = 0; i < params.length; i++) {
			if (i == params.length - 1) {
				url += params[i] + ")";
			} else {
				url += params[i] + ",";
			}

		}
		AppContext.getInstance().getcurrentWebPage().webView.loadUrl(url);
	}

	/**
	 * Keeps its own handler and context, given by initView, and reaches the outer page's views and
	 * method field directly.
	 */
	public class CommandHandleWebViewClient extends WebViewClient {
		Handler handler;
		Context context;

		public CommandHandleWebViewClient(Context context, Handler h) {
			handler = h;
			this.context = context;
		}

		private String loadBridge() {
			// Reads the raw bridge script as UTF-8 on every call; onPageFinished injects the
			// result into each finished page.
			String code = FileUtil.readFileInString(context.getResources().openRawResource(R.raw.bridge), "UTF-8");
			return code;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Commands match by substring on the whole URL, query included, and the first match
			// wins. So the order of these checks matters: a query that contains an earlier keyword
			// such as "reload" selects that earlier branch.
			if (url.startsWith("eycs")) {
				/*
							调用原生代码的逻辑在这里
				*/
				if (url.contains("show_loading")) {
					handler.sendEmptyMessage(0);
				} else if (url.contains("hide_loading")) {
					handler.sendEmptyMessage(1);
				} else if (url.contains("get_location")) {
					getLocation(view, url);
				} else if (url.contains("reload")) {
					handler.sendEmptyMessage(10);
				} else if (url.contains("hide_refresh")) {
					// ignored
				} else if (url.contains("set_custom_button")) {
					setCustomTextButton(view, url);
				} else if (url.contains("set_showalert")) {
					try {
						setCustomAlertDialog(view, url);
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
				} else if (url.contains("set_custom_province")) {
					setCustomProvince(view, url);
				} else if (url.contains("wxbk")) {
					Message msg = new Message();
					msg.obj = "3";
					msg.what = 44;
					handler.sendMessage(msg);
				} else if (url.contains("wxyjbk")) {
					Message msg = new Message();
					msg.obj = "6";
					msg.what = 45;
					handler.sendMessage(msg);
				} else if (url.contains("wxyjk")) {
					Message msg = new Message();
					msg.obj = "7";
					msg.what = 45;
					handler.sendMessage(msg);
				} else if (url.contains("scancard")) {
					Message msg = new Message();
					msg.what = 48;
					handler.sendMessage(msg);
				} else if (url.contains("set_back_action")) {
					// The back controls are hidden before the callback is stored, so the page's
					// own back action replaces the native back button.
					btnBack.setVisibility(View.GONE);
					txtBack.setVisibility(View.GONE);
					backBtn.setVisibility(View.GONE);
					setCustomBackButton(view, url);
				} else if (url.contains("set_title_selected")) {
					setTitleSelected(view, url);
				} else if (url.contains("app_page_back")) {
					setCustomPageBack(view, url);
				} else if (url.contains("hide_back_button")) {
					btnBack.setVisibility(View.GONE);
					txtBack.setVisibility(View.GONE);
					backBtn.setVisibility(View.GONE);
				} else if (url.contains("show_back_button")) {
					btnBack.setVisibility(View.VISIBLE);
					txtBack.setVisibility(View.VISIBLE);
					backBtn.setVisibility(View.VISIBLE);
					setCustomBackButton(view, url);
				} else if (url.contains("set_datepicker")) {
					// Only the text between the first and second "=" of the query is used.
					// Example: "...set_datepicker?v=a%20b" sends "a b" with code 19; a query with
					// no value sends nothing.
					String[] urlsplit = url.split("\\?");

					if (urlsplit.length > 1) {
						urlsplit = urlsplit[1].split("=");
						if (urlsplit.length > 1 && urlsplit[1].length() > 0) {
							Message msg = Message.obtain();
							msg.obj = URLDecoder.decode(urlsplit[1]);
							msg.what = 19;
							handler.sendMessage(msg);
						}
					}
				} else if (url.contains("upload")) {
					// js调用,注意与js方法upload的整个参数组成
					String parametersString;
					// The query is read by position, in the order title, content, type and then
					// cb. The alert type is parsed but not sent. Only the decoded content and the
					// callback name reach the handler, inside an InvokeFunction with code 3.
					if (url.indexOf("upload") > 0) {
						String[] urlSplit = url.split("\\?");
						if (urlSplit.length > 1) {
							parametersString = urlSplit[1];
						} else {
							parametersString = "";
						}
					} else {
						parametersString = "";
					}
					String alerttitle = "";
					String alertmessage = "";
					int alerttype;
					if (parametersString != "") {
						String[] parametersStrings = parametersString.split("&");
						if (parametersStrings.length > 0) {
							if (parametersStrings[0].startsWith("title=")) {
								alerttitle = parametersStrings[0].split("=")[1];
							} else {
								alerttitle = "";
							}
						} else {
							alerttitle = "";
						}
						if (parametersStrings.length > 0) {
							if (parametersStrings[1].startsWith("content=")) {
								alertmessage = parametersStrings[1].split("=")[1];
							} else {
								alertmessage = "";
							}
						} else {
							alertmessage = "";
						}
						if (parametersStrings.length > 0) {
							if (parametersStrings[2].startsWith("type=")) {
								alerttype = Integer.parseInt(parametersStrings[2].split("=")[1]);
							} else {
								alerttype = Integer.parseInt("");
							}
						} else {
							alerttype = Integer.parseInt("");
						}
						if (parametersStrings.length > 3) {
							if (parametersStrings[3].startsWith("cb=")) {
								// The callback name is stored decoded but without a "javascript:"
								// prefix, unlike the wrapped form that the button commands store.
								method = URLDecoder.decode(parametersStrings[3].split("=")[1]);
							} else {
								method = URLDecoder.decode("");
							}
						} else {
							method = URLDecoder.decode("");
						}
					}

					String message = alertmessage;
					try {
						URLDecoder.decode(alerttitle, "utf-8");
						message = URLDecoder.decode(alertmessage, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					InvokeFunction InvokeFunction = new InvokeFunction();
					InvokeFunction.setMessage(message);
					InvokeFunction.setMethod(method);
					Message msg = new Message();
					msg.obj = InvokeFunction;
					msg.what = 3;
					handler.sendMessage(msg);
				} else if (url.contains("share_message")) {
					try {
						eyaorenshare(view, url);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else if (url.contains("invitation_message")) {
					try {
						invitationmessage(view, url);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else if (url.contains("open_page")) {
					// The value of the single query parameter is URL-decoded and sent with code 7,
					// the same code used for any plain URL the page navigates to.
					String[] urlsplit = url.split("\\?");
					if (urlsplit.length > 1) {
						urlsplit = urlsplit[1].split("=");
						if (urlsplit.length > 1 && urlsplit[1].length() > 0) {
							Message msg = Message.obtain();
							msg.obj = URLDecoder.decode(urlsplit[1]);
							msg.what = 7;
							handler.sendMessage(msg);
						}
					}
				} else if (url.contains("mess_status")) {
					// ignored
				} else if (url.contains("show_images")) {
					Message msg = new Message();
					msg.obj = url;
					msg.what = 20;
					handler.sendMessage(msg);
				} else if (url.contains("show_visit")) {
					Message msg = new Message();
					msg.obj = url;
					msg.what = 21;
					handler.sendMessage(msg);
				} else if (url.contains("show_contacts")) {
					Message msg = new Message();
					msg.obj = "friend/phonecontacts";
					msg.what = 7;
					handler.sendMessage(msg);
				} else if (url.contains("update_contacts")) {
					Message msg = new Message();
					msg.obj = url;
					msg.what = 27;
					handler.sendMessage(msg);
				} else if (url.contains("show_comment")) {
					String[] urlsplit = url.split("\\?");
					if (urlsplit.length > 1) {
						urlsplit = urlsplit[1].split("=");
						if (urlsplit.length > 1 && urlsplit[1].length() > 0) {
							Message msg = new Message();
							// Unlike open_page, the comment value is passed on without URL
							// decoding.
							msg.obj =  urlsplit[1];
							msg.what = 32;
							handler.sendMessage(msg);
						}
					}

				} else if (url.contains("show_writecommment")) {
					Message msg = new Message();
					msg.obj = URLDecoder.decode(url);
					msg.what = 7;
					handler.sendMessage(msg);
				} else if (url.contains("sent_msg")) {
					Message msg = new Message();
					msg.obj = URLDecoder.decode(url);
					msg.what = 28;
					handler.sendMessage(msg);
				}
			} else if (url.contains("?go")) {
				/*
				JavaScript调用的native 方法，例如返回native，回到home，登录 等操作
				 */
				String command = url.substring(url.indexOf("?go=")+4);
				LogUtil.d("Go command:"+command);
				if(command.startsWith("signed")){
					handler.sendEmptyMessage(5);
				} else if (command.startsWith("back")) {
					handler.sendEmptyMessage(4);
				} else if(command.startsWith("destroy")) {
					// Stops the current load before code 6 is sent, so the page does not go on
					// loading while the handler acts on the command.
					view.stopLoading();

					handler.sendEmptyMessage(6);
				} else if (command.startsWith("home")) {
					handler.sendEmptyMessage(15);
				} else {
					LogUtil.e("Invalid go command");
				}
			} else if (url.startsWith("tel:")) {
				// Starts a direct call with the tel: URL through ACTION_CALL; Android requires the
				// CALL_PHONE permission for this.
				Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse(url));
				context.startActivity(phoneIntent);
			} else if (url.contains("/signin")) {
				// Sign-in pages are never loaded inside this WebView; code 14 is sent instead.
				Message msg = Message.obtain();
				msg.what = 14;
				handler.sendMessage(msg);
			} else {
				Log.i("MainActivity", "页面重新加载！！！！" + url);
				// Every other URL goes to the handler as code 7 instead of being loaded here, so
				// each link the page follows passes through the handler's page-opening logic.
				Message msg = Message.obtain();
				msg.obj = url;
				msg.what = 7;
				handler.sendMessage(msg);
			}

			// Returning true in every branch tells the WebView that the app has handled the URL,
			// so the WebView never navigates on its own.
			return true;
		}

		private void eyaorenshare(WebView view, String url) throws UnsupportedEncodingException {
			Message msg = new Message();
			// The whole URL is decoded first, then everything after "?msg=" is sent with code 22.
			// Because the URL starts with the command prefix, the indexOf check is above zero
			// whenever the keyword is present.
			String s = URLDecoder.decode(url, "utf8");
			String sharemessage = "";
			if (s.indexOf("share_message") > 0) {
				sharemessage = s.substring(s.indexOf("?msg=") + 5, s.length());
				if (sharemessage != "") {
					msg.obj = sharemessage;
				}
			}
			msg.what = 22;
			handler.sendMessage(msg);
		}

		private void invitationmessage(WebView view, String url) throws UnsupportedEncodingException {
			Message msg = new Message();
			// Same parsing as eyaorenshare, but the text after "?msg=" is sent with code 26.
			String s = URLDecoder.decode(url, "utf8");
			String sharemessage = "";
			if (s.indexOf("invitation_message") > 0) {
				sharemessage = s.substring(s.indexOf("?msg=") + 5, s.length());
				if (sharemessage != "") {
					msg.obj = sharemessage;
				}
			}
			msg.what = 26;
			handler.sendMessage(msg);
		}

		/**
		 * Sends code 25 in every case; obj holds the value of a leading "t=" parameter, or stays
		 * null when there is none. Example: "...app_page_back?t=1" sends obj "1".
		 */
		private void setCustomPageBack(WebView view, String Url) {
			String parametersString;
			if (Url.indexOf("app_page_back") > 0) {
				String[] urlSplit = Url.split("\\?");
				if (urlSplit.length > 1) {
					parametersString = urlSplit[1];
				} else {
					parametersString = "";
				}
			} else {
				parametersString = "";
			}
			Message msg = new Message();
			String isreload = "";
			if (parametersString != "") {
				String[] parametersStrings = parametersString.split("&");
				if (parametersStrings.length > 0) {
					if (parametersStrings[0].startsWith("t=")) {
						isreload = parametersStrings[0].split("=")[1];
					} else {
						isreload = "";
					}
				} else {
					isreload = "";

				}
				if (isreload != "") {
					msg.obj = isreload;
				}
			}
			msg.what = 25;
			handler.sendMessage(msg);
		}

		/**
		 * Reads a leading "cb=" parameter and stores it wrapped as "javascript:eval('name();');"
		 * for the reload button to run. Example: cb=goBack gives "javascript:eval('goBack();');".
		 * Without a query string, method is left unchanged. The name is not URL-decoded here.
		 */
		private void setCustomBackButton(WebView view, String Url) {
			String parametersString;
			if (Url.indexOf("set_back_action") > 0) {
				String[] urlSplit = Url.split("\\?");
				if (urlSplit.length > 1) {
					parametersString = urlSplit[1];
				} else {
					parametersString = "";
				}
			} else {
				parametersString = "";
			}
			if (parametersString != "") {
				String[] parametersStrings = parametersString.split("&");
				if (parametersStrings.length > 0) {
					if (parametersStrings[0].startsWith("cb=")) {
						method = parametersStrings[0].split("=")[1];
					} else {
						method = "";
					}
				} else {
					method = "";
				}
				if (method == "") method = "javascript:void(0);";
				else method = "javascript:eval('" + method + "();');";
			}
		}

		/**
		 * Marks the title as selectable by adding "▼" once, then stores the callback the same way
		 * as setCustomBackButton.
		 */
		private void setTitleSelected(WebView view, String Url) {
			String parametersString;
			if (Url.indexOf("set_title_selected") > 0) {
				String[] urlSplit = Url.split("\\?");
				if (urlSplit.length > 1) {
					parametersString = urlSplit[1];
				} else {
					parametersString = "";
				}
			} else {
				parametersString = "";
			}
			if (parametersString != "") {
				String title = titleView.getText().toString();
				if (title.endsWith("▼") || title.endsWith("▼")) {
				} else {
					titleView.setText(titleView.getText() + "▼");
				}
				String[] parametersStrings = parametersString.split("&");
				if (parametersStrings.length > 0) {
					if (parametersStrings[0].startsWith("cb=")) {
						method = parametersStrings[0].split("=")[1];
					} else {
						method = "";
					}
				} else {
					method = "";
				}
				if (method == "") method = "javascript:void(0);";
				else method = "javascript:eval('" + method + "();');";
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The bridge script is injected after each finished load, so every page, reloads
			// included, gets it again. The loading dialog is closed through code 1 only if it is
			// showing.
			String code = loadBridge();
			view.loadUrl("javascript:" + code);
			isLoaded = true;
			super.onPageFinished(view, url);
			if (LoadingDialog.isDialogShowing()) {
				handler.sendEmptyMessage(1);
			}
			mPullToRefreshWebView.onRefreshComplete();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (!url.startsWith("javascript:")) {
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Stops the failing load and sends code 13 so the handler can react to the error.
			view.stopLoading();
			LogUtil.d(failingUrl + "failingUrl");
			Message msg = handler.obtainMessage();
			msg.what = 13;
			handler.sendMessage(msg);
		}

		/**
		 * Asynchronous: the page gets its answer only when the location callback fires. The value
		 * after "=" in the query names a page function, which receives a string, not an object.
		 * Example: cb onLoc with 31.2 and 121.5 loads "javascript:onLoc('{lat:31.2,lon:121.5}');".
		 * Without a query the page shows a failure alert instead.
		 */
		private void getLocation(final WebView view, final String url) {
			Location location = new Location(context, new Location.OnGetLocationCallBack() {
				@Override
				public void getBDLocation(BDLocation location) {
				}

				@Override
				public void getLatAndLon(Double latitude, Double longitude) {
					String parametersString;
					if (url.indexOf("get_location") > 0) {
						String[] urlSplit = url.split("\\?");
						if (urlSplit.length > 1) {
							String[] parametersStrings = urlSplit[1].split("=");
							parametersString = parametersStrings[1];
						} else {
							parametersString = "";
						}
					} else {
						parametersString = "";
					}
					if (parametersString != "") {
						StringBuffer buffer = new StringBuffer();
						buffer.append("javascript:");
						buffer.append(URLDecoder.decode(parametersString));
						buffer.append("('");
						buffer.append("{");
						buffer.append("lat:" + latitude);
						buffer.append(",lon:" + longitude);
						buffer.append("}");
						buffer.append("');");
						String result = buffer.toString();
						view.loadUrl(result);
					} else {
						view.loadUrl("javascript:alert('获取地理位置失败.')");
					}
				}
			});
			//开启定位请求
			location.startLocation();
		}

		private void setCustomProvince(WebView view, String Url) {
			Intent intent = new Intent();
			// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from the
			// application context rather than from an activity.
			intent.setClass(context.getApplicationContext(), ProvinceActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(intent);
		}

		/**
		 * Parses title, content, type and cb by position, then URL-decodes the title and content.
		 * Type 1 shows a dialog with only text. Any other type adds cancel and confirm buttons,
		 * and confirm loads "javascript:" + method + "()". method is read when confirm is tapped,
		 * so a later command that changes method also changes which callback runs.
		 */
		private void setCustomAlertDialog(final WebView view, String Url) throws UnsupportedEncodingException {
			String parametersString;
			if (Url.indexOf("set_showalert") > 0) {
				String[] urlSplit = Url.split("\\?");
				if (urlSplit.length > 1) {
					parametersString = urlSplit[1];
				} else {
					parametersString = "";
				}
			} else {
				parametersString = "";
			}
			if (parametersString != "") {
				String alerttitle;
				String alertmessage;
				int alerttype;
				String[] parametersStrings = parametersString.split("&");
				if (parametersStrings.length > 0) {
					if (parametersStrings[0].startsWith("title=")) {
						alerttitle = parametersStrings[0].split("=")[1];
					} else {
						alerttitle = "";
					}
				} else {
					alerttitle = "";
				}
				if (parametersStrings.length > 0) {
					if (parametersStrings[1].startsWith("content=")) {
						alertmessage = parametersStrings[1].split("=")[1];
					} else {
						alertmessage = "";
					}
				} else {
					alertmessage = "";
				}
				if (parametersStrings.length > 0) {
					if (parametersStrings[2].startsWith("type=")) {
						alerttype = Integer.parseInt(parametersStrings[2].split("=")[1]);
					} else {
						alerttype = Integer.parseInt("");
					}
				} else {
					alerttype = Integer.parseInt("");

				}
				if (parametersStrings.length > 3) {
					if (parametersStrings[3].startsWith("cb=")) {
						method = URLDecoder.decode(parametersStrings[3].split("=")[1]);
					} else {
						method = URLDecoder.decode("");
					}
				} else {
					method = URLDecoder.decode("");
				}
				alerttitle = URLDecoder.decode(alerttitle, "utf-8");
				alertmessage = URLDecoder.decode(alertmessage, "utf-8");
				if (alerttype == 1) {
					new SweetAlertDialog(context, 0)
							.setTitleText(alerttitle)
							.setContentText(alertmessage)
							.show();

				} else {
					new SweetAlertDialog(context, 0)
							.setTitleText(alerttitle)
							.setContentText(alertmessage)
							.setCancelText("取消")
							.setConfirmText("确定")
							.showCancelButton(true)
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
								}
							})
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sDialog) {
									view.loadUrl("javascript:" + method + "()");
									sDialog.dismiss();
								}
							})
							.show();
				}
			}
		}

		/**
		 * The whole URL is decoded first, and the cb value is decoded again. Known keywords
		 * (case-insensitive) become fixed Chinese labels. "setting", "share" and the chat label
		 * swap the text for an icon. Unknown values are shown as they are. Example:
		 * t=save&cb=doSave shows "保存", and tapping the reload area then runs doSave().
		 */
		private void setCustomTextButton(WebView view, String Url) {
			try {
				Url = URLDecoder.decode(Url, "utf8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String parametersString;
			if (Url.indexOf("set_custom_button") > 0) {
				String[] urlSplit = Url.split("\\?");
				if (urlSplit.length > 1) {
					parametersString = urlSplit[1];
				} else {
					parametersString = "";
				}
			} else {
				parametersString = "";
			}
			if (parametersString != "") {
				String[] parametersStrings = parametersString.split("&");
				String type;
				if (parametersStrings.length > 0) {
					if (parametersStrings[0].startsWith("t=")) {
						type = parametersStrings[0].split("=")[1];
					} else {
						type = "";
					}
				} else {
					type = "";
				}
				if (parametersStrings.length > 1) {
					if (parametersStrings[1].startsWith("cb=")) {
						method = URLDecoder.decode(parametersStrings[1].split("=")[1]);
					} else {
						method = URLDecoder.decode("");
					}
				} else {
					method = URLDecoder.decode("");
				}
				if (type != "") {
					rlbtn.setVisibility(View.VISIBLE);
					txtCloseButton.setVisibility(View.VISIBLE);
					txtCloseButton.setText(type);
					if (type.toLowerCase().equals("add")) {
						txtCloseButton.setText("添加");
					} else if (type.toLowerCase().equals("edit")) {
						txtCloseButton.setText("编辑");
					} else if (type.toLowerCase().equals("search")) {
						txtCloseButton.setText("查找");
					} else if (type.toLowerCase().equals("stop")) {
						txtCloseButton.setText("关闭");
					} else if (type.toLowerCase().equals("refresh")) {
						txtCloseButton.setText("刷新");
					} else if (type.toLowerCase().equals("list")) {
						txtCloseButton.setText("列表");
					} else if (type.toLowerCase().equals("filter")) {
						txtCloseButton.setText("筛选");
					} else if (type.toLowerCase().equals("more")) {
						txtCloseButton.setText("更多");
					} else if (type.toLowerCase().equals("save")) {
						txtCloseButton.setText("保存");
					} else if (type.toLowerCase().equals("submit")) {
						txtCloseButton.setText("发布");
					} else if (type.toLowerCase().equals("update")) {
						txtCloseButton.setText("更新");
					} else if (type.toLowerCase().equals("send")) {
						txtCloseButton.setText("发送");
					} else if (type.toLowerCase().equals("setting")) {
						txtCloseButton.setVisibility(View.GONE);
						rightimageBtn.setVisibility(View.VISIBLE);
						rightimageBtn.setImageResource(R.drawable.setting);
					} else if (type.toLowerCase().equals("share")) {
						txtCloseButton.setVisibility(View.GONE);
						rightimageBtn.setVisibility(View.VISIBLE);
						rightimageBtn.setImageResource(R.drawable.more);
					} else if (type.equals("发起聊天")) {
						txtCloseButton.setText(type);
						txtCloseButton.setVisibility(View.GONE);
						rightimageBtn.setVisibility(View.VISIBLE);
						rightimageBtn.setImageResource(R.drawable.map_icon_add);
					} else {
						txtCloseButton.setText(type);
					}
					// The close button is hidden whenever a custom button is set, which matches
					// showCloseBtn hiding it while the text button has a label.
					btnClose.setVisibility(View.GONE);
				}
				if (method == "") method = "javascript:void(0);";
				else method = "javascript:eval('" + method + "();');";
			}
		}

	}

	@Override
	public void openPage(String url) {
		Message msg = Message.obtain();
		msg.obj = URLDecoder.decode(url);
		msg.what = 7;
		handler.sendMessage(msg);
	}

	public void onDestroy() {

	}

	/**
	 * Adds two entries to the popup menu. Position 0 opens the contact-list page through code 7;
	 * any other position sends code 23.
	 */
	private void initData() {
		menuPopup.addAction(new ActionItem(context, "发起聊天", R.drawable.icon_talk));
		menuPopup.addAction(new ActionItem(context, "扫一扫", R.drawable.icon_saoma));
		menuPopup.setItemOnClickListener(new MenuPopup.OnItemOnClickListener() {

			@Override
			public void onItemClick(ActionItem item, int position) {
				switch (position) {
					case 0:
						Message msg = Message.obtain();
						msg.obj = "/userInfo/userPushMessageContactList";
						msg.what = 7;
						handler.sendMessage(msg);
						break;
					default:
						handler.sendEmptyMessage(23);
						break;
				}
			}
		});

	}
}
