/*
 * Hosts the home page in a WebView and ties it to a title bar and native screens. onCreateView
 * configures the WebView, copies the JSESSIONID cookie from Http.cookieStore into the WebView
 * cookie store, loads the index page with the access token, and starts a one-shot network location
 * request. After every page load, the code returned by CompareURL.compare for the URL drives
 * setBarByURL, which rebinds the front and back title buttons to page JavaScript functions. Calls
 * from page JavaScript arrive through the SaveUserInfo and ActInterface bridges and are posted to
 * handler, so they touch views and start activities on that handler's thread. onResume pushes the
 * stored login JSON to the page again.
 */
package com.peldelix.c3.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.peldelix.c3.R;
import com.peldelix.c3.activity.HouseChangeActivity;
import com.peldelix.c3.activity.WalletActivity;
import com.peldelix.c3.activity.WebDetailActivity;
import com.peldelix.c3.base.C3Application;
import com.peldelix.c3.customview.ImageTextButton;
import com.peldelix.c3.qrcode.CaptureActivity;
import com.peldelix.c3.util.CompareURL;
import com.peldelix.c3.util.Http;
import com.peldelix.c3.util.SharePreferenceUtil;

import java.util.List;

import org.apache.http.cookie.Cookie;

@SuppressLint("SetJavaScriptEnabled")
public class HomeFragment extends Fragment implements AMapLocationListener {
	/**
	 * Cached in onCreateView and used for resources, toasts and the location proxy, so it is valid
	 * only after the view has been created.
	 */
	private FragmentActivity act;
	private WebView webview;// 显示一体化平台的webView
	private LocationManagerProxy mLocationManagerProxy;
	private RelativeLayout bar;// 头部view
	private ImageTextButton front;// 标题栏前端按钮
	private ImageTextButton back;// 标题栏后端按钮
	private WebViewClient webViewClient;
	private TextView mTitle;
	private C3Application c3;
	private String street;
	/**
	 * Value of the last JSESSIONID cookie copied by synCookies; being static, it is shared by
	 * every instance of this fragment.
	 */
	private static String JSESSIONID;// 一体化平台web服务中用户信息存储用

	protected long exitTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		act = getActivity();
		c3 = (C3Application) act.getApplicationContext();

		View view = inflater.inflate(R.layout.layout_webview, null);

		webview = (WebView) view.findViewById(R.id.web);
		webview.setFocusable(true);
		webview.requestFocus();
		bar = (RelativeLayout) view.findViewById(R.id.bar);
		front = (ImageTextButton) bar.findViewById(R.id.front);
		back = (ImageTextButton) bar.findViewById(R.id.back);
		// JavaScript must be on for the getUserInfo pushes and the two bridge interfaces to work;
		// LOAD_NO_CACHE makes each page load fetch fresh content.
		WebSettings settings = webview.getSettings();
		// 启用JavaScript
		settings.setJavaScriptEnabled(true);
		// 设置缓存方式
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置WebChromeClient，用于获取网页标题
		webview.setWebChromeClient(new MyWebChromeClient());
		// 添加JS接口
		webview.addJavascriptInterface(new SaveUserInfoInterface(),
				"SaveUserInfo");

		// 设置WebViewClient类
		webViewClient = new WebViewClient() {
			// 本服务器的超链接在当前webView中打开，其它网址交给浏览器
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The decision is delegated to WebDetailActivity.loadInAppOrBrowser; its return
				// value tells the WebView whether this load has already been handled.
				return WebDetailActivity.loadInAppOrBrowser(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.i("HOMEFRAGMTNE", "url = " + url);
				super.onPageStarted(view, url, favicon);
			}

			// 加载结束后按URL设置标题栏，并把用户信息传给本服务器的网页（作为JS字符串，再做URL编码）
			@Override
			public void onPageFinished(WebView view, String url) {
				Log.i("HOMEFRAGMENT FINISH", "url = " + url);
				// Reconfigures the title bar on every finished load, so the buttons always match
				// the page now shown.
				setBarByURL(CompareURL.compare(url));
				String jsonData = SharePreferenceUtil.getLoginJsonData();
				if (WebDetailActivity.isAppServerUrl(url)) {
					// JSON.toJSONString turns the stored string into a quoted JavaScript string
					// literal, and Uri.encode percent-encodes it so quotes and spaces survive the
					// javascript: URL. For example, {"a":1} becomes "{\"a\":1}" before encoding,
					// so getUserInfo receives a string, not an object.
					webview.loadUrl("javascript:getUserInfo(" + Uri.encode(JSON.toJSONString(jsonData)) + ")");
				}
				super.onPageFinished(view, url);
			}
		};
		// 设置WebViewClient类
		webview.setWebViewClient(webViewClient);

		// Runs before the first loadUrl, so the first request already carries the session cookie.
		synCookies(act, "http://203.0.113.10:8080/c3-EC-serv/page/index.html");
		
		webview.loadUrl("http://203.0.113.10:8080/c3-EC-serv/page/index.html?accessToken=" + SharePreferenceUtil.getAccessToken());

		setBar(bar);

		// Starts the location request; it must run here because onDestroy releases
		// mLocationManagerProxy unconditionally.
		init();
		return view;

	}

	@Override
	public void onResume() {// fragment可见时获取个人信息
		super.onResume();
		// Runs each time the fragment becomes visible. On the first resume the page may still be
		// loading, so onPageFinished pushes the same data again once the load ends.
		refreshUserInfo();
	}

	/** 刷新用户信息 */
	private void refreshUserInfo() {
		String jsonData = SharePreferenceUtil.getLoginJsonData();
		Log.e("HomeFragment", "jsonData:" + jsonData);
		webview.loadUrl("javascript:getUserInfo(" + Uri.encode(JSON.toJSONString(jsonData)) + ")");

		// Resets the back button to its home-page form whatever page is showing.
		setBackFunc(back, 0);

		// Registered again on every resume under the same name. An object added this way becomes
		// visible to page JavaScript only after the next page load.
		webview.addJavascriptInterface(new OpenDetailActInterface(),
				"ActInterface");
	}

	public final class OpenDetailActInterface {

		@JavascriptInterface
		public void openDetail(final String url) {
			// Bridge methods are called on a WebView background thread; posting moves the work to
			// handler's thread before it starts activities or shows toasts.
			handler.post(new Runnable() {
				@Override
				public void run() {
					Log.e("HomeFragment", "opendetail-clicked");
					int memberType = SharePreferenceUtil.getmemberType();

					// Pages with code 301 or 403 open only for members; a memberType of 0, as
					// saved by saveInfo, shows a toast instead.
					if (CompareURL.compare(url) == 301
							|| CompareURL.compare(url) == 403) {
						if (memberType == 0) {
							Toast.makeText(act, "抱歉，您还未入住", Toast.LENGTH_SHORT)
									.show();
						} else {
							Intent intent = new Intent(c3,
									WebDetailActivity.class);
							intent.putExtra("url", url);
							startActivity(intent);
						}
					} else if ("#money".equals(url)) {
						Intent intent = new Intent(c3, WalletActivity.class);
						startActivity(intent);
					} else if ("#flicking".equals(url)) {
						Intent intent = new Intent(c3, CaptureActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(c3, WebDetailActivity.class);
						intent.putExtra("url", url);
						startActivity(intent);
					}
				}

			});
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	protected void setBarByURL(int compare) {

		// Only code 0 forces the fixed title; for other codes the title stays as set by
		// MyWebChromeClient.onReceivedTitle.
		if (compare == 0) {
			TextView title = (TextView) bar.findViewById(R.id.title);
			title.setText("驻客");
		}

		// 设置标题栏前后端的功能
		setFrontFunc(front, compare);
		setBackFunc(back, compare);
	}

	// 设置标题栏后端的功能
	private void setBackFunc(ImageTextButton back, int compare) {
		// On code 0, a memberType of 0 only blanks the button's image, icon and text. Otherwise it
		// shows the switch-community label and opens HouseChangeActivity on click.
		if (compare == 0) {
			if (SharePreferenceUtil.getmemberType() == 0) {// 未入住
				back.setDrawbleImage(new BitmapDrawable());
				back.setTextDrawable(new BitmapDrawable(), Gravity.LEFT);
				back.setText("");
			} else {// 已入住
				back.setDrawbleImage(new BitmapDrawable());
				back.setText("");
				Drawable drawable = act.getResources().getDrawable(
						R.drawable.img_sanjiao);
				back.setTextDrawable(drawable, Gravity.LEFT);
				back.setText(act.getResources().getString(
						R.string.switchcommunity));
				back.setOnViewClick(new ImageTextButton.OnViewClick() {

					@Override
					public void click() {
						Intent intent = new Intent(c3,
								HouseChangeActivity.class);
						startActivity(intent);
					}
				});

			}
		} else if (compare == 301) {
			back.setTextDrawable(new BitmapDrawable(), Gravity.LEFT);
			back.setText("");
			back.setDrawbleImage(c3.getResources().getDrawable(
					R.drawable.arrow_bg));

			back.setOnViewClick(new ImageTextButton.OnViewClick() {

				@Override
				public void click() {
					Log.i("TAG", "setBackBotton.click");
					webview.loadUrl("javascript:checkreturn()");
					myOnKeyDown(KeyEvent.KEYCODE_BACK);
				}
			});
		} else if (compare == 401) {
			back.setTextDrawable(new BitmapDrawable(), Gravity.LEFT);
			back.setText("");
			back.setDrawbleImage(c3.getResources().getDrawable(
					R.drawable.arrow_bg));
			back.setOnViewClick(new ImageTextButton.OnViewClick() {
				@Override
				public void click() {
					Log.i("TAG", "setBackBotton.click");
					webview.loadUrl("javascript:tstxReturnWyts()");
					myOnKeyDown(KeyEvent.KEYCODE_BACK);
				}
			});
		} else if (compare == 402) {
			back.setTextDrawable(new BitmapDrawable(), Gravity.LEFT);
			back.setText("");
			back.setDrawbleImage(c3.getResources().getDrawable(
					R.drawable.arrow_bg));
			back.setOnViewClick(new ImageTextButton.OnViewClick() {

				@Override
				public void click() {
					Log.i("TAG", "setBackBotton.click");
					webview.loadUrl("javascript:yjtxReturnWyts()");
					myOnKeyDown(KeyEvent.KEYCODE_BACK);
				}
			});
		} else if (compare == 403) {
			back.setTextDrawable(new BitmapDrawable(), Gravity.LEFT);
			back.setText("");
			back.setDrawbleImage(c3.getResources().getDrawable(
					R.drawable.arrow_bg));
			back.setOnViewClick(new ImageTextButton.OnViewClick() {

				@Override
				public void click() {
					Log.i("TAG", "setBackBotton.click");
					webview.loadUrl("javascript:wytsReturnIndex()");
					myOnKeyDown(KeyEvent.KEYCODE_BACK);
				}
			});
		} else {
			back.setTextDrawable(new BitmapDrawable(), Gravity.LEFT);
			back.setText("");
			back.setDrawbleImage(c3.getResources().getDrawable(
					R.drawable.arrow_bg));
			back.setOnViewClick(new ImageTextButton.OnViewClick() {

				@Override
				public void click() {
					Log.i("TAG", "setBackBotton.click");
					myOnKeyDown(KeyEvent.KEYCODE_BACK);
				}
			});
		}

	}

	// 设置标题栏前端的功能
	private void setFrontFunc(ImageTextButton front, int compare) {
		Log.e("setFrontFunc-compare", compare + "");
		// Code 0 only clears the text; the image and click listener set for an earlier code are
		// left as they were.
		if (compare == 0) {
			front.setText("");
		} else if (compare == 301) {// 显示订单
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("订单");
			front.setOnViewClick(new ImageTextButton.OnViewClick() {

				@Override
				public void click() {
					Log.e("301", "click---");
					webview.loadUrl("javascript:checkorder()");
				}
			});
		} else if (compare == 302) {// 显示订单
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("订单");
			front.setOnViewClick(new ImageTextButton.OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:checkorderGg()");
				}
			});
		} else if (compare == 303) {
			// 显示订单
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("订单");
			front.setOnViewClick(new ImageTextButton.OnViewClick() {

				@Override
				public void click() {
					Log.e("303", "click---");
					webview.loadUrl("javascript:checkorder()");
				}
			});
		} else if (compare == 401) {
			// 显示提交
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("提交");
			front.setOnViewClick(new ImageTextButton.OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:saveTstx()");
				}
			});
		} else if (compare == 402) {
			// 显示提交
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("提交");
			front.setOnViewClick(new ImageTextButton.OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:saveYjtx()");
				}
			});
		} else {
			// Unmatched codes drop both the image and the text, leaving the front button empty.
			front.setDrawbleImage(null);
			front.setText("");
		}
	}

	public static void synCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Clears every WebView cookie first, so only the JSESSIONID cookies copied below remain.
		cookieManager.removeAllCookie();

		List<Cookie> cookies = Http.cookieStore.getCookies();
		for (Cookie cookie : cookies) {
			if ("JSESSIONID".equals(cookie.getName())) {
				JSESSIONID = cookie.getValue();
				String cookieString = cookie.getName() + "="
						+ cookie.getValue() + "; domain=" + cookie.getDomain()
						+ "; path=" + cookie.getPath();
				// Each cookie is registered with its own domain as the URL key and rebuilt as a
				// name=value string with domain and path attributes.
				cookieManager.setCookie(cookie.getDomain(), cookieString);
			}
		}

		// Flushes the copied cookies so the WebView uses them on its next request.
		CookieSyncManager.getInstance().sync();
	}

	// 设置标题栏title的名字及按钮
	private void setBar(RelativeLayout bar) {
		// 设置头部title
		TextView title = (TextView) bar.findViewById(R.id.title);
		title.setText("驻客");

		ImageTextButton front = (ImageTextButton) bar
				.findViewById(R.id.front);

	}

	/** 初始化 */
	protected void init() {
		// 初始化定位，只采用网络定位
		mLocationManagerProxy = LocationManagerProxy.getInstance(act);
		// Requested with this fragment as the listener, so results arrive in
		// onLocationChanged(AMapLocation).
		mLocationManagerProxy.requestLocationData(
				"lbs", -1, 15, this);
		// 间隔时间为-1，只定位一次
		mLocationManagerProxy.setGpsEnable(false);
		// 禁用掉GPS定位的
	}

	// 定位返回所用方法
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// The null check comes first so getAMapException is never called on a null result; an
		// error code of 0 marks a usable fix. Only the street is kept in a field.
		if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
			Double geoLat = aMapLocation.getLatitude();
			Double geoLng = aMapLocation.getLongitude();
			String desc = aMapLocation.getAddress();

			street = aMapLocation.getStreet();
			if (!TextUtils.isEmpty(street)) {
			}
		}
	}

	// 销毁定位函数
	@Override
	public void onDestroy() {

		// 销毁定位
		mLocationManagerProxy.destory();

		super.onDestroy();

	}

	/**
	 * Walks back through the WebView's history. At its start, moveTaskToBack(true) sends the whole
	 * task to the background instead of finishing the activity.
	 */
	public void myOnKeyDown(int keyCode) {
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			getActivity().moveTaskToBack(true);
		}
	}

	final class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) { // 获取网页标题
			// Runs for each page title received, so the bar shows the page's own title. On code 0,
			// setBarByURL replaces it with the fixed title.
			mTitle = (TextView) bar.findViewById(R.id.title);
			mTitle.setText(title);
			super.onReceivedTitle(view, title);
		}
	}

	/**
	 * 在handleMessage中设置头部显示的未读消息数
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Log.e("homefragment-handler", "onchanged");
			// 设置头部显示的未读消息
			int unReadNoticeCount = msg.what;
			front.setText(unReadNoticeCount + "");
		};
	};

	/** 将获取到的用户信息保存到本地 */
	public final class SaveUserInfoInterface {
		@JavascriptInterface
		public void saveInfo(final String json) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Log.e("HomeFragment", "saveInfo-clicked");
					Log.e("HomeFragment", json);
					// 保存用户信息
					JSONObject jsonObject = (JSONObject) JSON.parse(json);
					String type = jsonObject.getString("memberType");

					if (TextUtils.isEmpty(type)) {
						SharePreferenceUtil.savememberType(0);
					} else {
						int member = Integer.parseInt(type);
						SharePreferenceUtil.savememberType(member);
					}
					// Rebuilds the home back button from the memberType just saved, so it switches
					// between the blank form and the switch-community form.
					setBackFunc(back, 0);
				}
			});
		}
	}
}
