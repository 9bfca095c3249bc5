/*
 * Shows the shopping cart as a web page in a WebView and fits the title bar to whichever page is
 * loaded. After each page finishes, CompareURL.compare turns its URL into an int code, and
 * setBarByURL uses that code to rebuild the front and back bar buttons so that their clicks run
 * named JavaScript functions in the page. Page script calls back through two bridge objects, which
 * post to a static Handler to switch HomeActivity's tab or to open WebDetailActivity. The back key
 * walks web history first, then needs two presses to send the task to the background; page titles
 * replace the bar title.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelix.c3.R;
import com.peldelix.c3.activity.HomeActivity;
import com.peldelix.c3.activity.WebDetailActivity;
import com.peldelix.c3.base.C3Application;
import com.peldelix.c3.customview.ImageTextButton;
import com.peldelix.c3.util.CompareURL;
import com.peldelix.c3.util.SharePreferenceUtil;

/**
 *  购物车(Fragment) 
 */
@SuppressLint("SetJavaScriptEnabled") public class ShoppingcartFragment extends Fragment implements View.OnKeyListener
{
	/**
	 * Holds the title and the front/back buttons, which are reconfigured after every finished page
	 * load.
	 */
	private RelativeLayout bar;
	private C3Application c3;
	private FragmentActivity act;
	private WebView webview;
	/**记录退出时间*/
	protected long exitTime = 0;
	/** 标题 */
	private TextView mTitle;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{	
		act = getActivity();
		c3 = (C3Application)act.getApplicationContext();
		View view = inflater.inflate(R.layout.layout_webview, null);
		bar = (RelativeLayout) view.findViewById(R.id.bar);
		setBar(bar);
		
		webview = (WebView) view.findViewById(R.id.web);
		WebSettings settings = webview.getSettings();
		// JavaScript is needed both by the cart page and by the "javascript:" URLs that the bar
		// buttons load.
		settings.setJavaScriptEnabled(true);//Java脚本使能 
		// The access token is read at the moment of loading and sent as a query parameter;
		// onResume loads the same URL again with the current token.
		webview.loadUrl("http://203.0.113.10:8080/c3-EC-serv/page/shopCart/shopCart_list.html?accessToken="+SharePreferenceUtil.getAccessToken());
		webview.addJavascriptInterface(new goHomeInter(), "HomeInterface");
		webview.addJavascriptInterface(new OpenDetailInter(), "ActInterface");
		webview.setWebChromeClient(new MyWebChromeClient());
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Returning true means the WebView itself does not load the URL; the choice is
				// left entirely to WebDetailActivity.loadInAppOrBrowser.
				return WebDetailActivity.loadInAppOrBrowser(view, url);
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onPageFinished(WebView view, String url)
			{
				Log.i("SHOPPINGFRAGMENT FINISH", "url = "+url);
				// Runs for every finished load, back navigation included, so the buttons follow
				// the page now shown.
				setBarByURL(CompareURL.compare(url));
				super.onPageFinished(view, url);
			}
			
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					String url)
			{
				return super.shouldInterceptRequest(view, url);
			}
		});
		// The WebView must hold focus to receive key events; that is why it is made focusable and
		// asks for focus.
		webview.setOnKeyListener(this);
		webview.setFocusable(true);
		webview.requestFocus();
		return view;
	}
	
	
	@Override
	public void onResume()
	{
		// Each visible resume navigates back to the cart list page with the token currently
		// stored.
		if(getUserVisibleHint()){
			webview.loadUrl("http://203.0.113.10:8080/c3-EC-serv/page/shopCart/shopCart_list.html?accessToken="+SharePreferenceUtil.getAccessToken());
		}
		super.onResume();
	}

	/**
	 * 根据URL设置快捷方式
	 */
	protected void setBarByURL(int param)
	{
		ImageTextButton frontBtn = (ImageTextButton) bar.findViewById(R.id.front);
		setFrontFunc(frontBtn,param);//前
		ImageTextButton backBtn = (ImageTextButton) bar.findViewById(R.id.back);
		setBackFunc(backBtn,param);//后
	}
	
	private void setBackFunc(ImageTextButton backBtn, int param)
	{
		// Codes 3000 and 3001 give text-only buttons, where an empty BitmapDrawable clears the
		// image. Codes 3010 through 3070, in steps of 10, show the arrow image and each call a
		// different page function. Any other code clears the image and the text.
		if (3000 == param){
			backBtn.setDrawbleImage(new BitmapDrawable());
			backBtn.setText("编辑全部");
			backBtn.setOnViewClick(new ImageTextButton.OnViewClick() {
				
				@Override
				public void click()
				{
					webview.loadUrl("javascript:skipShopCartEditView()");
				}
			});
		}else if (3001 == param){
			backBtn.setDrawbleImage(new BitmapDrawable());
			backBtn.setText("完成");
			backBtn.setOnViewClick(new ImageTextButton.OnViewClick() {
				
				@Override
				public void click()
				{
					webview.loadUrl("javascript:skipShopCartListView()");
				}
			});
		}
		else if (3010 == param){
			setBackShape(backBtn);
			backBtn.setOnViewClick(new ImageTextButton.OnViewClick() {
				
				@Override
				public void click()
				{
					webview.loadUrl("javascript:getReturnOrder()");
				}
			});
		}else if (3020 == param){
			setBackShape(backBtn);
			backBtn.setOnViewClick(new ImageTextButton.OnViewClick() {
				
				@Override
				public void click()
				{
					webview.loadUrl("javascript:getReturnList()");
				}
			});
		}else if (3030 == param){
			setBackShape(backBtn);
			backBtn.setOnViewClick(new ImageTextButton.OnViewClick() {
				
				@Override
				public void click()
				{
					webview.loadUrl("javascript:getReturnaddorder()");
				}
			});
		}else if (3040 == param){
			setBackShape(backBtn);
			backBtn.setOnViewClick(new ImageTextButton.OnViewClick() {
				
				@Override
				public void click()
				{
					webview.loadUrl("javascript:getAddReturn()");
				}
			});
		}else if (3050 == param){
			setBackShape(backBtn);
			backBtn.setOnViewClick(new ImageTextButton.OnViewClick() {
				
				@Override
				public void click()
				{
					webview.loadUrl("javascript:getReturnupdateorder()");
				}
			});
		}else if (3060 == param){
			setBackShape(backBtn);
			backBtn.setOnViewClick(new ImageTextButton.OnViewClick() {
				
				@Override
				public void click()
				{
					webview.loadUrl("javascript:getUpdateReturn()");
				}
			});
		}else if (3070 == param){
			setBackShape(backBtn);
			backBtn.setOnViewClick(new ImageTextButton.OnViewClick() {
				
				@Override
				public void click()
				{
					webview.loadUrl("javascript:returns()");
				}
			});
		}else {
			backBtn.setDrawbleImage(null);
			backBtn.setText("");
		}
	}


	private void setBackShape(ImageTextButton backBtn)
	{
		// Clears the left text drawable and the text before setting the arrow, so only the arrow
		// is left visible.
		backBtn.setTextDrawable(new BitmapDrawable(), Gravity.LEFT);
		backBtn.setText("");
		backBtn.setDrawbleImage(c3.getResources().getDrawable(R.drawable.arrow_bg));
	}
	private void setFrontFunc(ImageTextButton frontBtn, int param)
	{
		// Only codes 3010, 3030, 3050 and 3070 set up the front button.
		if (3010 == param){
			frontBtn.setDrawbleImage(new BitmapDrawable());
			frontBtn.setText("管理");
			frontBtn.setOnViewClick(new ImageTextButton.OnViewClick() {
				
				@Override
				public void click()
				{
					webview.loadUrl("javascript:tourl()");
				}
			});
		}else if (3030 == param){
			frontBtn.setDrawbleImage(new BitmapDrawable());
			frontBtn.setText("保存");
			frontBtn.setOnViewClick(new ImageTextButton.OnViewClick() {
				
				@Override
				public void click()
				{
					webview.loadUrl("javascript:saveaddressADD()");
				}
			});
		}else if (3050 == param){
			frontBtn.setDrawbleImage(new BitmapDrawable());
			frontBtn.setText("保存");
			frontBtn.setOnViewClick(new ImageTextButton.OnViewClick() {
				
				@Override
				public void click()
				{
					webview.loadUrl("javascript:saveaddressUpdate()");
				}
			});
		}else if (3070 == param){
			frontBtn.setDrawbleImage(new BitmapDrawable());
			frontBtn.setText("确定");
			frontBtn.setOnViewClick(new ImageTextButton.OnViewClick() {
				
				@Override
				public void click()
				{
					webview.loadUrl("javascript:save()");
				}
			});
		}
	}	
	private void setBar(RelativeLayout bar)
	{
		TextView title = (TextView)bar.findViewById(R.id.title);
		title.setText(c3.getResources().getString(R.string.shoppingcart));
	}
	
	// 按返回键操作
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Only key-down events are handled; every key-up returns false.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back goes through web history first. Once history is empty, the first non-repeated
			// press starts the same 2000 ms two-press exit window as the mine tab. Held-down
			// repeats with no history are consumed without any action.
			if(keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()){
				Log.i("TAG","webview.goBack()");
				webview.goBack();
			} else if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0){
				if ((System.currentTimeMillis() - exitTime) > 2000) {
	                Toast.makeText(c3,"再按一次退出程序",Toast.LENGTH_SHORT).show();
	                exitTime = System.currentTimeMillis();
	            } else {
	            	Log.i("TAG","c3.exit();");
	            	getActivity().moveTaskToBack(true);
	            }
			}
			// 只消费返回键，其它按键交给网页
			return keyCode == KeyEvent.KEYCODE_BACK;
		}else {
			return false;
		}
	}

	//回调类
    public static Handler handler = new Handler(){
    };
    //Js调用回到主界面（HomeActivity）的第一栏目
    public final class goHomeInter{
		/**
		 * JavaScript calls these methods away from the UI thread, so the work is posted to the
		 * shared handler to run on the looper that created it.
		 */
		@JavascriptInterface
    	public void goHome(){
    		handler.post(new Runnable() {
				public void run() {
					Log.e("ShopFragment", "goHome-clicked");
					// The host activity must be a HomeActivity for this cast, and tab 0 is both
					// shown and selected.
					HomeActivity act = (HomeActivity)getActivity();
					act.showTab(0);
					act.setTab(0);
				}
			});
    	}
    }
    //Js调用新开Activity
    public final class OpenDetailInter{
		@JavascriptInterface
    	public void openDetail(final String url){
    		handler.post(new Runnable() {
				public void run() {
					Log.e("ShopFragment", "opendetail-clicked");
					// The page's URL is passed as given under the same "url" key that
					// WebDetailActivity reads in the other entry points.
					Intent intent = new Intent(c3, WebDetailActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
			});
    	}
    }
    /** 在WebView的Activity中，更换Title显示内容 */
	final class MyWebChromeClient extends WebChromeClient{
		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			Log.e("alert","alert--");
			// Alerts appear as a long toast instead of a dialog. Confirming the result lets the
			// page script go on, and returning true tells the WebView the alert was handled.
			Toast.makeText(c3, message, Toast.LENGTH_LONG).show();
			result.confirm();
			return true;
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Each received page title overwrites the fixed cart title that setBar set.
			mTitle = (TextView)bar.findViewById(R.id.title);
			mTitle.setText(title);
			super.onReceivedTitle(view, title);
		}
	} 
	public void myOnKeyDown(int param) {
		// Unlike the back key path, this moves the task to the background at once, without a
		// two-press window.
		getActivity().moveTaskToBack(true);
	}

}
