/*
 * Hosts a WebView page that lists community activities and keeps a native title bar in step with
 * whichever page is showing. After each page finishes loading, CompareURL.compare maps the URL to
 * an integer code. setBarByURL then rewires the bar's front and back buttons for that code, mostly
 * so that taps call JavaScript functions in the loaded page. Page script calls back through the
 * ActInterface bridge to open a detail screen, and results from that screen and the add-event
 * screen return through onActivityResult, which asks the page to refresh.
 */
package com.peldelix.c3.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelix.c3.R;
import com.peldelix.c3.activity.AddEventActivity;
import com.peldelix.c3.activity.WebDetailActivity;
import com.peldelix.c3.base.C3Application;
import com.peldelix.c3.customview.ImageTextButton;
import com.peldelix.c3.customview.ImageTextButton.OnViewClick;
import com.peldelix.c3.util.CompareURL;
import com.peldelix.c3.util.SharePreferenceUtil;

@SuppressLint("SetJavaScriptEnabled")
public class TopicFragment extends Fragment {

	protected long exitTime = 0;
	private FragmentActivity act;
	private C3Application c3;
	private View view;
	private WebView webview;
	private RelativeLayout bar;
	/**
	 * These request codes tell the two child screens apart in onActivityResult, so they only need
	 * to differ from each other.
	 */
	private int ADD_NEW_EVENT_REQUESTCODE=100;
	private int REFRESH_NUMBER_REQUESTCODE=200;//刷新活动页面人数
	private ImageTextButton front;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The refresh is chosen by requestCode alone; resultCode and data are not read.
		if(requestCode==ADD_NEW_EVENT_REQUESTCODE){
			//发布活动后重新刷新
			webview.loadUrl("javascript:showDownActivityListM()");
			Log.e("topicfragment", "requestCode="+requestCode);
		}else if(requestCode==REFRESH_NUMBER_REQUESTCODE){
		//刷新活动人数
			webview.loadUrl("javascript:refreshActivityNum()");
			Log.e("topicfragment", "requestCode="+requestCode);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		act = getActivity();
		// This cast needs the application class to be C3Application, or it throws
		// ClassCastException.
		c3 = (C3Application) act.getApplicationContext();
		view = inflater.inflate(R.layout.layout_webview, null);
		webview = (WebView) view.findViewById(R.id.web);

		WebSettings webSettings = webview.getSettings();
		bar  = (RelativeLayout) view.findViewById(R.id.bar);
		// With LOAD_NO_CACHE, every page load is fetched fresh from the network instead of from
		// the WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setWebChromeClient(new MyWebChromeClient());
		webSettings.setJavaScriptEnabled(true);
		// Page script reaches OpenDetailActInterface as the global ActInterface object, and only
		// its @JavascriptInterface methods are exposed.
		webview.addJavascriptInterface(new OpenDetailActInterface(), "ActInterface");//用于B端跳转到活动
		// The access token is appended to the query string, so the page URL carries it; this is
		// why onPageFinished masks it before logging.
		String url="http://203.0.113.10:8080/c3-EC-serv/page/im/activity/find_activity_list.html"
				+"?communityId=10001001&cityId=110100&accessToken="+SharePreferenceUtil.getAccessToken();
		webview.loadUrl(url);
		// loadUrl returns before the page loads, so this client, set right after it, still
		// receives that page's callbacks.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true tells the WebView that the helper handled the URL; returning
				// false lets the WebView load it itself.
				return WebDetailActivity.loadInAppOrBrowser(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// 日志中隐去访问令牌
				String loggedUrl = url == null ? null : url.replaceAll("accessToken=[^&]*", "accessToken=***");
				Log.i("topicFRAGMTNE", "Url=" + loggedUrl);
				// The bar is rebuilt after every finished page, so the buttons follow navigation
				// inside the WebView.
				setBarByURL(CompareURL.compare(url));
				super.onPageFinished(view, url);
			}
		});
		webview.setFocusable(true);
		webview.requestFocus();
		return view;
	}
	
	
	protected void setBarByURL(int where) {
		// Only codes 1001 and 1002 replace the title; for other codes the title stays as
		// onReceivedTitle set it.
		if(where==1001||where==1002){
			TextView t =(TextView) bar.findViewById(R.id.title);
			t.setText("贴吧");
		}
		ImageTextButton front = (ImageTextButton) bar.findViewById(R.id.front);
	
		setFrontFunc(front, where);
		ImageTextButton back = (ImageTextButton) bar.findViewById(R.id.back);
		setBackFunc(back,where);
		
	}


	/**
	 * For codes 1001 and 1002, back finishes the host activity; for 1003 it asks the page to run
	 * backTrack(). Any other code leaves the icon and listener from the previous page in place.
	 */
	private void setBackFunc(final ImageTextButton back,int where) {
		if(where == 1001||where == 1002){
			back.setTextDrawable(new BitmapDrawable(), Gravity.LEFT);
			back.setText("");
			back.setDrawbleImage(c3.getResources().getDrawable(R.drawable.arrow_bg));
			
			back.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					getActivity().finish();
				}
			});
		
		}else if(where == 1003){
			back.setTextDrawable(new BitmapDrawable(), Gravity.LEFT);
			back.setText("");
			back.setDrawbleImage(c3.getResources().getDrawable(R.drawable.arrow_bg));
			back.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					webview.loadUrl("javascript:backTrack()");
					
				}
			});
		
		}
		
	}

	/**
	 * As with the back button, a code not matched here keeps the earlier setup. Code 1003 clears
	 * the image and text but keeps any earlier click listener.
	 */
	protected void setFrontFunc(final ImageTextButton front, int compare) {
		Log.e("compare=", compare+"");
		
		if(compare==1001){
			front.setDrawbleImage(act.getResources().getDrawable(R.drawable.plus_drawable));	
			front.setText("");
			front.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					Log.e("front=", "------addHuaTi");
					webview.loadUrl("javascript:addHuaTi()");
				}
			});
		}else if(compare == 1002){
			front.setDrawbleImage(act.getResources().getDrawable(R.drawable.plus_drawable));	
			front.setText("");
			front.setOnViewClick(new OnViewClick() {
				@Override
				public void click() {
					Log.e("front=", "------addHuoDong");
					
					Intent intent=new Intent(c3,AddEventActivity.class);
					startActivityForResult(intent, ADD_NEW_EVENT_REQUESTCODE);
				}
			});
		}else if(compare == 1003){
			front.setDrawbleImage(new BitmapDrawable());	
			front.setText("");
			
		}else if(compare==1004){
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("发布");
			front.setOnViewClick(new OnViewClick() {
				@Override
				public void click() {
					webview.loadUrl("javascript:saveActivity()");
					// Removing the listener after the first tap sends saveActivity() only once.
					// The button stays inert until a later page finish binds it again.
					front.setOnViewClick(null);
				}
			});
		}else if(compare==1005){
			//选择分类
			front.setDrawbleImage(c3.getResources().getDrawable(R.drawable.plus_drawable));	
			front.setText("");
			front.setOnViewClick(new OnViewClick() {
				@Override
				public void click() {
					webview.loadUrl("javascript:selectForumType()");	
				}
			});
			
		}else if(compare==1008){
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("更多");
			front.setOnViewClick(new OnViewClick() {
				@Override
				public void click() {
					webview.loadUrl("javascript:more()");
				}
			});
		}
	}


	private void setBar(RelativeLayout v) {
		front = (ImageTextButton) v.findViewById(R.id.front);
		ImageTextButton back = (ImageTextButton) v.findViewById(R.id.back);
		front.setDrawbleImage(act.getResources().getDrawable(R.drawable.plus_drawable));
	}
	
	
	/**
	 * The current URL is compared without its query string. For example, the list page with
	 * "?communityId=..." matches, so the task moves to the background and the activity keeps
	 * running. Any other page steps back in history. A null getUrl becomes the string "null",
	 * which never matches, so it goes back.
	 */
	public void myOnKeyDown(int keyCode) {
		if ("http://203.0.113.10:8080/c3-EC-serv/page/im/activity/find_activity_list.html"
				.equals(String.valueOf(webview.getUrl()).split("\\?")[0])) {
			getActivity().moveTaskToBack(true);
		} else {
			webview.goBack();
		}
	}
	
	
	/**
	 * 清除缓存数据
	 */
	private void cleanCache() {
		// The two WebView database files are deleted on the application context, and an exception
		// is only printed.
		try {
			c3.deleteDatabase("webview.db");
			c3.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() {
		cleanCache();
		super.onDestroy();
	}
	
	final class MyWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// confirm() closes the alert at once, without any dialog. Returning true tells the
			// WebView that the alert was handled.
			result.confirm();
			return true;
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			// The bar title follows the document title of each page the WebView reports.
			TextView mTitle = (TextView) bar.findViewById(R.id.title);
			mTitle.setText(title);			
			super.onReceivedTitle(view, title);
		}

	}
	
	/**
	 * This Handler is bound to the Looper of the thread that constructs the fragment.
	 */
	private Handler handler=new Handler();
	/**
	 * js接口类
	 * 
	 */
	public final class OpenDetailActInterface {
		
		@JavascriptInterface
		public void openDetail(final String url) {
			// Bridge calls arrive on a WebView background thread, so the activity is started from
			// a task posted to the handler.
			handler.post(new Runnable() {
				@Override
				public void run() {
					Log.e("TopicFragment", "opendetail-clicked");
					Intent intent=new Intent(c3,WebDetailActivity.class);
					intent.putExtra("url", url);
					// Calling the fragment's startActivityForResult sends the result to this
					// fragment's onActivityResult, which then refreshes the participant count.
					startActivityForResult(intent, REFRESH_NUMBER_REQUESTCODE);
				}
			});
			
		}
	}

}
