/*
 * Shows pages from the app server in a WebView and links them to native screens. onCreate builds
 * the start address from the "url" extra and the stored access token, exposes JavaScript bridge
 * objects, and installs a client that keeps app-server links in the view and sends other links to
 * an external viewer. After each page finishes loading, CompareURL turns its URL into an int code
 * kept in mCompare, and setBarByURL and the back key use that code to pick which page script the
 * title-bar buttons call. Bridge calls post to the handler so they run on the main thread. Child
 * screens started for a result report back through onActivityResult, which calls page functions; a
 * picked gallery image is re-encoded to a temporary JPEG and uploaded on a worker thread that is
 * given the handler.
 */
package com.peldelix.c3.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.c3.upload.pic.Bimp;
import com.c3.upload.pic.ImageItem;
import com.c3.upload.pic.Util;
import com.peldelix.c3.R;
import com.peldelix.c3.base.BaseTitleBarActivity;
import com.peldelix.c3.base.C3Application;
import com.peldelix.c3.customview.ImageTextButton;
import com.peldelix.c3.customview.ImageTextButton.OnViewClick;
import com.peldelix.c3.fragment.HomeFragment;
import com.peldelix.c3.util.CompareURL;
import com.peldelix.c3.util.DialogUtil;
import com.peldelix.c3.util.SharePreferenceUtil;
import com.peldelix.c3.weichat.ui.UserCheckedActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint warning is suppressed because onCreate turns JavaScript on, and every bridge call and
 * every title-bar action here relies on page scripts running.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebDetailActivity extends BaseTitleBarActivity {

	/**
	 * Request codes for startActivityForResult; onActivityResult matches on them to choose which
	 * page function receives the child screen's outcome.
	 */
	public static final int TO_NEWPAGE_DEFAULT_REQUESTCODE = 100;
	public static final int TO_REPLY_ADD_REQUESTCODE = 200;
	public static final int TO_REPLY_LIST_REQUESTCODE = 300;
	public static final int CHOOSE_CONTACTS_REQUESTCODE = 400;
	public static final int TO_PAYMETHOD_REQUESTCODE = 500;
	public static final int TO_COMPLAIN_REQUESTCODE=1000;
	/**
	 * Compared against resultCode, not requestCode: a payment screen that returns with this code
	 * has its "result" extra forwarded to the page.
	 */
	public static final int PAY_RESULT_CODE=8;
	private WebView webview;
	/**
	 * Request code for the gallery picker started from openDialog; a value of 0 shares no number
	 * with the other request codes.
	 */
	public static final int FILECHOOSER_REQUESTCODE = 0;
	/**
	 * File-chooser callback from MyWebChromeClient; answered with null and dropped on Cancel and
	 * in every onResume, so it is answered at most once.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Holds the most recent gallery prompt returned by builder.show().
	 */
	private Dialog mDialog;

	private RelativeLayout bar;
	private TextView mTitle;
	private C3Application c3;
	/**
	 * Code for the last page that finished loading; it stays 0 until the first onPageFinished, and
	 * 0 falls to the finish() branches of both back handlers.
	 */
	private int mCompare;

	/**
	 * Requests are tested in order, so a FILECHOOSER result other than RESULT_OK or
	 * RESULT_CANCELED does nothing, and a default new-page result refreshes replies only while the
	 * current page code is 1005.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("WebDetailActivity", "onActivityResult-requestCode=" + requestCode);
		if (requestCode == TO_REPLY_LIST_REQUESTCODE){

			// The reply list refreshes whatever resultCode the child returned, including a cancel.
			webview.loadUrl("javascript:refreshReplyData()");

		}else if (requestCode == TO_REPLY_ADD_REQUESTCODE) {
			webview.loadUrl("javascript:refreshReplyListData()");

		} else if (requestCode == FILECHOOSER_REQUESTCODE && resultCode == RESULT_CANCELED) {
			Toast.makeText(ctx, "取消", Toast.LENGTH_SHORT).show();

		} else if (requestCode == FILECHOOSER_REQUESTCODE && resultCode == RESULT_OK) {
			// Nothing is done unless the picker returned a content URI.
			if (data != null && data.getData() != null) {
				String save_path = Environment.getExternalStorageDirectory().getPath() + File.separator + "C3/C3_upload_tmp" + File.separator;
				String save_name = "uploadImgTmp";
				// The parent C3 folder is created first because mkdir makes only one level;
				// without it, the mkdir of C3_upload_tmp below would fail on a fresh device.
				File C3fileDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "C3" + File.separator);
				if (!C3fileDir.exists()) {
					C3fileDir.mkdir();
				}
				File fileDir = new File(save_path);
				// The temp folder is emptied on every pick, and the file name is fixed, so each
				// new pick replaces the previous temporary image.
				Util.clearFileDir(fileDir);
				if (!fileDir.exists()) {
					fileDir.mkdir();
				}

				Util.setDeviceWidthHeight(WebDetailActivity.this);
				Bitmap bitmapTmp = Util.getBitmapFromUri(WebDetailActivity.this, data.getData());

				File file = new File(save_path, save_name + ".jpg");

				// flush and close run before getLocalBitmap reads the file back, so it reads the
				// complete JPEG; the try-with-resources close afterwards has no further effect on
				// a FileOutputStream that is already closed.
				try (FileOutputStream out = new FileOutputStream(file)) {
					// If decoding gave null or compress returned false, the shared list is left as
					// it was and no ImageItem is built.
					if (null != bitmapTmp && bitmapTmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
						out.flush();
						out.close();
						ImageItem takePhoto = new ImageItem();
						takePhoto.setBitmap(Util.getLocalBitmap(save_path + save_name + ".jpg"));
						takePhoto.imagePath = save_path + save_name + ".jpg";
						// Clearing before adding leaves exactly one item in the list, the image
						// that was just written.
						Bimp.tempSelectBitmap.clear();
						Bimp.tempSelectBitmap.add(takePhoto);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The progress dialog opened here is closed by the handler on message 0, 200 or
				// 999.
				Util.showProgressDialog(WebDetailActivity.this, true);

				// One item means there is an image to send; any other count, such as zero after a
				// failed decode on an empty list, goes straight to message 999, which closes the
				// dialog, clears the list and shows the failure toast.
				if (Bimp.tempSelectBitmap.size() == 1) {
					new Thread() {
						@Override
						public void run() {
							// The upload runs on its own thread so the network call stays off the
							// main thread; the handler is passed so the reply can be delivered
							// back to the main thread.
							uploadFile(Bimp.tempSelectBitmap.get(0).getImagePath(), "http://203.0.113.10:8080/c3-EC-serv/tsyj/tsdHeads.do" + "?accessToken="+SharePreferenceUtil.getAccessToken() ,handler);

						}
					}.start();
				} else {
					handler.sendEmptyMessage(999);
				}
			}
		} else if (requestCode == CHOOSE_CONTACTS_REQUESTCODE && resultCode ==RESULT_OK) {

			// The picked URI points to one contact row; its _ID is read and then used to query the
			// phone table for that contact.
			Uri uri1 = data.getData();
			ContentResolver cr = getContentResolver();
			Cursor cursor = cr.query(uri1, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				// 取得联系人ID
				String contactId = cursor.getString(cursor.getColumnIndex(android.provider.ContactsContract.Contacts._ID));
				Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
				// If the contact has several numbers the loop keeps the last one; with none, an
				// empty string is passed on.
				String usernumber = "";
				while (phone.moveToNext()) {
					usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				}
				phone.close();
				cursor.close();
				// Numbers longer than 10 characters keep only their last 11, e.g. "+8612345678901"
				// (14 characters) becomes "12345678901"; shorter numbers pass unchanged.
				if(usernumber.length()>10){
					usernumber=usernumber.substring(usernumber.length()-11, usernumber.length());
				}
				Log.e("phoneNumber", usernumber);
				// The number is placed inside single quotes as a JavaScript string literal for the
				// page's addressBook function.
				webview.loadUrl("javascript:addressBook('" + usernumber + "')");
			}
		}else if (requestCode==TO_PAYMETHOD_REQUESTCODE&&resultCode==PAY_RESULT_CODE) {
			// The payment screen's "result" extra is handed unchanged to getPayResult.
			String result = data.getStringExtra("result");
			Log.e("result", result);
			webview.loadUrl("javascript:getPayResult('" + result + "')");
		}else if(requestCode==TO_PAYMETHOD_REQUESTCODE&&resultCode==RESULT_CANCELED){
			// A cancelled payment screen is reported to the page as the fixed string "CANCELL".
			String result="CANCELL";
			webview.loadUrl("javascript:getPayResult('" + result + "')");
		}else if(requestCode==TO_COMPLAIN_REQUESTCODE){
			// Both complaint request types reload the page, whatever result code the child
			// returned.
			webview.loadUrl("javascript:reloadView()");
		}else if (requestCode == TO_NEWPAGE_DEFAULT_REQUESTCODE && mCompare == 1005) {
			webview.loadUrl("javascript:refreshReplyData()");
		}
	}


	/**
	 * Bimp.tempSelectBitmap is a static list, so it is cleared here so that a pick from this
	 * screen does not stay in it after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		Log.e("webDetailactivity","onDestroy");
		super.onDestroy();
		Bimp.tempSelectBitmap.clear();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("webDetailactivity","oncreate");
		// The application object is used later by setBackShape for resources and by HomeInterface
		// for exitToHome.
		c3 = (C3Application) getApplicationContext();
		c3.addActivity(this);
		setContentView(R.layout.layout_webview);
		webview = (WebView) findViewById(R.id.web);

		WebSettings webSettings = webview.getSettings();
		// Pages are always fetched from the network, so returning to a page shows current server
		// data rather than a cached copy.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webview.setFocusable(true);
		webview.requestFocus();

		// The chrome client supplies openFileChooser, which stores the upload callback and shows
		// the gallery prompt.
		webview.setWebChromeClient(new MyWebChromeClient());
		// Page scripts call each object by the name in the second argument, e.g.
		// ActInterface.openDetailAct(url, "newPage"); only methods marked @JavascriptInterface are
		// visible to them.
		webview.addJavascriptInterface(new OpenDetailActInterface(), "ActInterface");
		webview.addJavascriptInterface(new FinishDetailActInterface(), "SecInterface");
		webview.addJavascriptInterface(new ContactsInterface(), "ConInterface");
		webview.addJavascriptInterface(new HomeInterface(), "HomeInterface");
		webview.addJavascriptInterface(new PayInterface(), "PayInterface");
		webview.addJavascriptInterface(new CallPhoneInterface(), "CallPhoneInterface");
		webview.addJavascriptInterface(new CommentInterface(), "CommentInterface");
		webview.addJavascriptInterface(new SuggestInterface(), "SuggestInterface");
		webview.addJavascriptInterface(new WorkerInfoInterface(), "WorkerInfoInterface");
		webview.addJavascriptInterface(new WrongTokenExitInterface(), "WrongTokenExitInterface");

		bar = (RelativeLayout) findViewById(R.id.bar);
		mTitle = (TextView) bar.findViewById(R.id.title);

		WebViewClient client = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link the page follows goes through loadInAppOrBrowser, which returns true
				// so the WebView never loads a link by itself.
				return loadInAppOrBrowser(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The token value is masked before logging: "a.html?id=1&accessToken=T&b=2" is
				// logged as "a.html?id=1&accessToken=***&b=2"; String.valueOf logs "null" instead
				// of failing when url is null.
				Log.i("webDetailactivity", "url = " + String.valueOf(url).replaceAll("accessToken=[^&]*", "accessToken=***"));
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.i("webDetailactivity", "url = " + String.valueOf(url).replaceAll("accessToken=[^&]*", "accessToken=***"));
				// The code is recomputed and the bar rebuilt on every finished load, so the
				// buttons and the back key follow whichever page is now shown.
				mCompare = CompareURL.compare(url);
				Log.e("WebDetailActivity", "mCompare= " + mCompare);
				setBarByURL(mCompare);

				super.onPageFinished(view, url);
			}
		};
		// Until the first page finishes, the back arrow simply finishes the activity.
		setBar(bar);
		webview.setWebViewClient(client);

		// The intent must carry extras with a non-null "url", or this line or the next throws.
		String url = getIntent().getExtras().getString("url");
		// One leading slash is dropped because the server prefix already ends with "/", e.g.
		// "/page/a.html" becomes "page/a.html".
		if(url.startsWith("/")){
			url=url.substring(1,url.length());
		}
		Log.e("webdetailactivity", "currenturl=" + url);
		// The token is joined with "&" when a query is already present, e.g. "page/a.html?id=3"
		// becomes "page/a.html?id=3&accessToken=T", and with "?" otherwise.
		if(url.contains("?")){
			url=url+"&accessToken="+SharePreferenceUtil.getAccessToken();
		}else{
			url=url+"?accessToken="+SharePreferenceUtil.getAccessToken();
		}
		// Cookies are synced for the exact address before loadUrl so the first request carries
		// them.
		HomeFragment.synCookies(ctx, "http://203.0.113.10:8080/" + url);
		webview.loadUrl("http://203.0.113.10:8080/" + url);
	}

	/**
	 * Matches by prefix, so scheme, host, port and the trailing slash must all agree; a null url
	 * gives false.
	 */
	public static boolean isAppServerUrl(String url) {
		return url != null && url.startsWith("http://203.0.113.10:8080/");
	}

	/** 本服务器的网页在当前webView中打开，其它网址交给浏览器，不带JS接口 */
	public static boolean loadInAppOrBrowser(WebView view, String url) {
		// Server pages are loaded into the same view with loadUrl, which keeps the bridges
		// available to them.
		if (isAppServerUrl(url)) {
			view.loadUrl(url);
		} else {
			try {
				view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Runs after each page load, applying the same page code to the two right-hand buttons and the
	 * back arrow.
	 */
	protected void setBarByURL(int compare) {
		ImageTextButton front = (ImageTextButton) bar.findViewById(R.id.front);
		setFrontFunc(front, compare);

		ImageTextButton front2 = (ImageTextButton) bar.findViewById(R.id.front2);
		setFrontFunc2(front2, compare);

		ImageTextButton back = (ImageTextButton) bar.findViewById(R.id.back);
		setBackFunc(back, compare);

	}

	/**
	 * For every code, 3090 included, front2 ends with an empty drawable and no text.
	 */
	private void setFrontFunc2(ImageTextButton front2, int compare) {
		if (compare == 3090) {
			front2.setDrawbleImage(new BitmapDrawable());
			front2.setText("");
		} else {
			front2.setDrawbleImage(new BitmapDrawable());
			front2.setText("");
		}

	}

	/**
	 * Each branch gives the arrow the same look and a click that calls one page script, or
	 * finish() by default; setBackKeyFunc maps the same codes the same way, except that 5000 to
	 * 5010 are handled only here, so on those pages the hardware key finishes the activity.
	 */
	private void setBackFunc(ImageTextButton back, int compare) {
		if (compare == 202 || compare == 401 || compare == 402) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:returncheck()");
				}
			});
		} else if (compare == 201) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:returnchecks()");
				}
			});
		} else if (compare == 3010) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:getReturnOrder()");
				}
			});
		} else if (compare == 3020) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:getReturnList()");
				}
			});
		} else if (compare == 3030) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:getReturnaddorder()");
				}
			});
		} else if (compare == 3040) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:getAddReturn()");
				}
			});
		} else if (compare == 3050) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:getReturnupdateorder()");
				}
			});
		} else if (compare == 3060) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:getUpdateReturn()");
				}
			});
		} else if (compare == 3070) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:returns()");
				}
			});
		} else if (compare == 3080) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:getReturn()");
				}
			});
		} else if (compare == 4001 || compare == 4003 || compare == 4004) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:goback()");
				}

			});
		} else if (compare == 4002) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:up()");
				}
			});
		} else if (compare == 4000 || compare == 4005 || compare == 4006 || compare == 4007 || compare == 4008 || compare == 4009 || compare == 4010
				|| compare == 4011 || compare == 4012) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:goBack()");
				}
			});
		} else if (compare == 5000) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:getReturnOrder()");
				}
			});
		} else if (compare == 5001) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:getChooseAddr()");
				}
			});
		} else if (compare == 5002) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:getReturnupdateorders()");
				}
			});
		} else if (compare == 5003) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:getReturnaddorderList()");
				}
			});
		} else if (compare == 5004) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:getUpdateReturn()");
				}
			});
		} else if (compare == 5005) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:getAddReturn()");
				}
			});
		} else if (compare == 5006) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:goConfrim()");
				}
			});
		} else if (compare == 5007 || compare == 5008||compare == 5009||compare == 5010) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:goHappyLifeHomePage()");
				}
			});
		} else if (compare == 5014) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:backTrack()");
				}
			});
		}else if (compare == 5015) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					webview.loadUrl("javascript:getbackActivity()");
				}
			});
		}else if (compare == 5016) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					webview.loadUrl("javascript:getbackReply()");
				}
			});
		}else if (compare == 5017) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					webview.loadUrl("javascript:getbackone()");
				}
			});
		}else if (compare == 5018) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					webview.loadUrl("javascript:goBack()");
				}
			});
		}else if (compare == 5019) {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					webview.loadUrl("javascript:goBack()");
				}
			});
		} else {
			setBackShape(back);
			back.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					finish();
				}
			});
		}

	}

	/**
	 * Removes any left-hand text drawable and label and shows the arrow_bg image, so every branch
	 * of setBackFunc looks the same.
	 */
	private void setBackShape(ImageTextButton back) {
		back.setTextDrawable(new BitmapDrawable(), Gravity.LEFT);
		back.setText("");
		back.setDrawbleImage(c3.getResources().getDrawable(R.drawable.arrow_bg));
	}

	/**
	 * Sets the right-hand button's label or icon and its action for the page code; an unlisted
	 * code clears the drawable and text.
	 */
	private void setFrontFunc(final ImageTextButton front, int compare) {
		if (compare == 301 || compare == 303) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("订单");
			front.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:checkorder()");
				}
			});
		} else if (compare == 302) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("订单");
			front.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:checkShopCart()");
				}
			});
		} else if (compare == 401) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("提交");
			front.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:saveTstx()");

				}
			});

		} else if (compare == 402) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("提交");
			front.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:saveYjtx()");
				}
			});

		} else if (compare == 1004 || compare == 1006) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("发布");
			front.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:saveActivity()");
					// The listener is removed after the first tap, so further taps do not call
					// saveActivity again until the next page load assigns a new one.
					front.setOnViewClick(null);
				}
			});
		}else if(compare == 1009||compare==1011) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("发布");
			front.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					webview.loadUrl("javascript:saveReport()");
					// As above, a single tap sends saveReport, and the next page load reassigns
					// the listener.
					front.setOnViewClick(null);
				}
			});
		}else if (compare == 1005) {
			// Page 1005 shows a plus icon instead of a text label; it is also the code at which
			// onActivityResult refreshes replies after a child page closes.
			front.setDrawbleImage(c3.getResources().getDrawable(R.drawable.plus_drawable));
			front.setText("");
			front.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:toAddTopic()");
				}
			});
		} else if (compare == 1007) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("更多");
			front.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:moreReport()");
				}
			});
		}else if (compare == 1008) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("更多");
			front.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:more()");
				}
			});
		}else if (compare == 1010) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("更多");
			front.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:more()");
				}
			});
		}else if (compare == 3010) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("管理");
			front.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:tourl()");
					
				}
			});
		}else if (compare == 3030) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("保存");
			front.setOnViewClick(new OnViewClick() {

				@Override
				public void click() {
					webview.loadUrl("javascript:saveReturnaddorder()");
				}
			});
		}else if (compare == 3050) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("保存");
			front.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					webview.loadUrl("javascript:saveaddressUpdate()");
				}
			});
		}else if (compare == 3070) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("确定");
			front.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					webview.loadUrl("javascript:save()");
				}
			});
		}else if (compare == 3003) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("编辑全部");
			front.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					webview.loadUrl("javascript:updateCart()");
				}
			});
		}else if (compare == 3004) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("完成");
			front.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					webview.loadUrl("javascript:skipShopCartListView()");
				}
			});
		}else if (compare == 3090) {
			front.setDrawbleImage(getResources().getDrawable(R.drawable.icon_gouwuche));
			front.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					Intent intent = new Intent(WebDetailActivity.this, C3WebActivity.class);
					// Opens the cart page in a C3WebActivity with accessType=true; its result
					// comes back under the default new-page code.
					String completeUrl = "page/shopCart/shopCart_list.html"+"?accessType=true";
					intent.putExtra("url", completeUrl);
					startActivityForResult(intent, TO_NEWPAGE_DEFAULT_REQUESTCODE);
				}
			});
		}else if (compare == 1003||compare == 1012||compare == 1013) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("");
		}else if (compare == 5000) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("管理");
			front.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					webview.loadUrl("javascript:tourl()");
				}
			});
		}else if (compare == 5002) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("保存");
			front.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					webview.loadUrl("javascript:saveaddressEdit()");
				}
			});
		}else if (compare == 5003) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("保存");
			front.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					webview.loadUrl("javascript:saveaddressADD()");
				}
			});
		}else if (compare == 5006) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("确定");
			front.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					webview.loadUrl("javascript:save()");
				}
			});
		}else if (compare == 5014) {
			front.setDrawbleImage(new BitmapDrawable());
			front.setText("发布");
			front.setOnViewClick(new OnViewClick() {
				
				@Override
				public void click() {
					webview.loadUrl("javascript:saveActivity()");
					// Code 5014 uses the same single-tap publish action as 1004 and 1006.
					front.setOnViewClick(null);
				}
			});
		} else {
			front.setDrawbleImage(null);
			front.setText("");

		}

	}

	/**
	 * Gives the back arrow its shape and a plain finish() before any page code is known;
	 * setBarByURL replaces this after the first load.
	 */
	private void setBar(RelativeLayout bar) {
		ImageTextButton back = (ImageTextButton) bar.findViewById(R.id.back);
		setBackShape(back);
		back.setOnViewClick(new OnViewClick() {

			@Override
			public void click() {
				finish();
			}
		});
	}

	/**
	 * Bridge methods are called on a WebView thread, not the main thread, so each call is posted
	 * to the handler before it starts an activity. The compare string picks the target screen and
	 * request code; a value that matches no branch does nothing.
	 */
	public final class OpenDetailActInterface {

		@JavascriptInterface
		public void openDetailAct(final String url, final String compare) {

			handler.post(new Runnable() {
				@Override
				public void run() {

					Log.e("WebDetailActivity", "openDetailAct-clicked");
					Intent intent = null;
					if (compare.equals("newPage")) {
						intent = new Intent(WebDetailActivity.this, ActivityDetailActivity.class);
						intent.putExtra("url", url);
						startActivityForResult(intent, TO_NEWPAGE_DEFAULT_REQUESTCODE);
					} else if (compare.equals("newPicSelectPage")) {
						// Shows the gallery prompt with whatever upload callback is stored at the
						// moment, which may be null.
						openDialog(mUploadMessage);
					} else if (compare.equals("replyAdd")) {
						intent = new Intent(WebDetailActivity.this, C3WebActivity.class);
						intent.putExtra("url", url);
						startActivityForResult(intent, TO_REPLY_ADD_REQUESTCODE);
					} else if (compare.equals("replyList")) {
						intent = new Intent(WebDetailActivity.this, C3WebActivity.class);
						intent.putExtra("url", url);
						startActivityForResult(intent, TO_REPLY_LIST_REQUESTCODE);
					}else if(compare.equals("toComplain")){
						intent = new Intent(WebDetailActivity.this, C3WebActivity.class);
						intent.putExtra("url", url);
						startActivityForResult(intent, TO_COMPLAIN_REQUESTCODE);
					}else if(compare.equals("complainDetail")){
						intent = new Intent(WebDetailActivity.this, C3WebActivity.class);
						intent.putExtra("url", url);
						startActivityForResult(intent, TO_COMPLAIN_REQUESTCODE);
					}

				}
			});
		}

	}

	/**
	 * Lets a page close this screen; the finish is posted to the main thread like the other bridge
	 * actions.
	 */
	public final class FinishDetailActInterface {

		@JavascriptInterface
		public void finishDetail() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					Log.e("WebDetailActivity", "finishDetail-clicked");
					finish();
				}
			});
		}

	}

	/**
	 * Opens the system contact picker; the chosen number returns to the page through addressBook
	 * in onActivityResult.
	 */
	public final class ContactsInterface {

		@JavascriptInterface
		public void openContacts() {

			handler.post(new Runnable() {
				@Override
				public void run() {
					Log.e("WebDetailActivity", "openContacts-clicked");
					Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
					startActivityForResult(intent, CHOOSE_CONTACTS_REQUESTCODE);
				}
			});

		}

	}

	/**
	 * Two overloads: the no-argument one only exits to home, while the other also starts
	 * C3MainActivity with the given userinfo extra after exitToHome.
	 */
	public final class HomeInterface {

		@JavascriptInterface
		public void goHome() {

			handler.post(new Runnable() {
				@Override
				public void run() {
					Log.e("WebDetailActivity", "gohome-clicked");
					c3.exitToHome();
				}
			});

		}
		@JavascriptInterface
		public void goHome(final String userinfo) {
			
			handler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent =new Intent(WebDetailActivity.this, C3MainActivity.class);
					intent.putExtra("userinfo", userinfo);
					c3.exitToHome();
					startActivity(intent);
				}
			});
			
		}

	}
	
	/**
	 * Opens the payment screen for the given order and pay type; its outcome or a cancel reaches
	 * getPayResult through onActivityResult.
	 */
	public final class PayInterface {

		@JavascriptInterface
		public void payMethod(final String orderNumber,final String payType) {

			handler.post(new Runnable() {
				@Override
				public void run() {
					Log.e("WebDetailActivity", "payMethod-clicked");
					Log.e("orderNumber", orderNumber);
					Intent intent =new Intent(WebDetailActivity.this, PayMethodActivity.class);
					intent.putExtra("orderNumber", orderNumber);
					intent.putExtra("payType", payType);
					startActivityForResult(intent, TO_PAYMETHOD_REQUESTCODE);
				}
			});

		}

	}

	public final class CallPhoneInterface {

		@JavascriptInterface
		public void openCallPhone(final String phoneNumber) {

			handler.post(new Runnable() {
				@Override
				public void run() {
					Log.e("WebDetailActivity", "phoneNumber=" + phoneNumber + "-openCallPhone-clicked");

					// A null or empty number is ignored; otherwise the user must confirm in a
					// dialog before the call is placed.
					if (null != phoneNumber && phoneNumber.length() > 0) {
						// 以下是弹出系统拨号框的方式
						DialogUtil.showMyDialog(WebDetailActivity.this, "是否给" + phoneNumber + "打电话?", "确定", new CallPhoneConfirmListener(phoneNumber));

					}
				}
			});

		}

		/**
		 * Keeps the number from the bridge call so the confirm button dials the number the page
		 * passed.
		 */
		private final class CallPhoneConfirmListener implements DialogUtil.DialogListener {
			private final String phoneNumber;

			CallPhoneConfirmListener(String phoneNumber) {
				this.phoneNumber = phoneNumber;
			}

			@Override
			public void onConfirmClick() {
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// Android allows only with the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
				startActivity(intent);
			}

		}

	}

	/**
	 * Opens a comment page in C3WebActivity with the access token appended; a close returns under
	 * the default new-page code.
	 */
	public final class CommentInterface {

		@JavascriptInterface
		public void openComment(final String url) {

			handler.post(new Runnable() {
				@Override
				public void run() {
					String completeUrl = null;
					// "%3F" is the percent-encoded "?", e.g. "c.html%3Fid=1" becomes
					// "c.html%3Fid=1&accessToken=T"; a url without it gets "?accessToken=T".
					if (url.contains("%3F")) {
						completeUrl = url+"&accessToken="+SharePreferenceUtil.getAccessToken();
					} else {
						completeUrl = url+"?accessToken="+SharePreferenceUtil.getAccessToken();
					}
					Log.e("WebDetailActivity", "openComment-clicked");
					Intent intent = new Intent(WebDetailActivity.this, C3WebActivity.class);
					intent.putExtra("url", completeUrl);
					startActivityForResult(intent, TO_NEWPAGE_DEFAULT_REQUESTCODE);
				}
			});

		}

	}

	/**
	 * Joins the token to the url by the same "%3F" rule as CommentInterface, then opens the
	 * suggestion page under the default new-page code.
	 */
	public final class SuggestInterface {

		@JavascriptInterface
		public void openSuggest(final String url) {

			handler.post(new Runnable() {
				@Override
				public void run() {
					String completeUrl = null;
					if (url.contains("%3F")) {
						completeUrl = url+"&accessToken="+SharePreferenceUtil.getAccessToken();
					} else {
						completeUrl = url+"?accessToken="+SharePreferenceUtil.getAccessToken();
					}
					Log.e("WebDetailActivity", "openSuggest-clicked");
					Intent intent = new Intent(WebDetailActivity.this, C3WebActivity.class);
					intent.putExtra("url", completeUrl);
					startActivityForResult(intent, TO_NEWPAGE_DEFAULT_REQUESTCODE);
				}
			});

		}

	}
	/**
	 * Unlike the bridges above, this one and WrongTokenExitInterface start their activity directly
	 * from the bridge call, without posting to the handler.
	 */
	public final class WorkerInfoInterface {

		@JavascriptInterface
		public void startWorkerInfo(String comunityCode, String houseId, String repCode,String btnCount,String userInfo) {

			Intent intent = new Intent(WebDetailActivity.this, WorkerInfoActivity.class);
			intent.putExtra("comunityCode",comunityCode);
			intent.putExtra("houseId",houseId);
			intent.putExtra("repCode",repCode);
			intent.putExtra("btnCount",btnCount);
			intent.putExtra("userInfo",userInfo);
			startActivity(intent);

		}

	}
	
	/**
	 * Sends the user to UserCheckedActivity with crmTokenError set to the string "true"; this
	 * screen itself is not finished here.
	 */
	public final class WrongTokenExitInterface {
		
		@JavascriptInterface
		public void exitToLogin() {
			
			Intent intent = new Intent(WebDetailActivity.this, UserCheckedActivity.class);
			intent.putExtra("crmTokenError", "true");
			startActivity(intent);
			
		}
	}

	
	
	/**
	 * Created as a field while the activity is constructed on the main thread, so its messages and
	 * posted Runnables run there. Message 0 passes the uploaded image address to the page, 200
	 * clears the pick and closes the dialog, and 999 also shows a failure toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Log.e("handler", pictureStr);
				try {
					// The dialog is closed before parsing, so a reply without "imgUrl" (which
					// raises JSONException) still leaves the progress dialog closed.
					Util.closeDialog();
					JSONObject jsonobject = new JSONObject(pictureStr);
					String newPictureStr = jsonobject.getString("imgUrl");

					Log.e("newPictureStr", newPictureStr);
					// The image address is passed to the page's getUserInfo as a single-quoted
					// string literal.
					webview.loadUrl("javascript:getUserInfo('" + newPictureStr + "')");
				
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			} else if (msg.what == 200) {
				Bimp.tempSelectBitmap.clear();
				Util.closeDialog();
			} else if (msg.what == 999) {
				Util.closeDialog();
				Bimp.tempSelectBitmap.clear();
				Toast.makeText(WebDetailActivity.this, "上传图片失败！", Toast.LENGTH_SHORT).show();
			}
		};
	};

	/**
	 * Stores the file-chooser callback and shows the same gallery prompt that the
	 * "newPicSelectPage" bridge shows.
	 */
	public class MyWebChromeClient extends WebChromeClient {

		// 获取返回的图片路径
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			mUploadMessage = uploadMsg;
			// 当点击确定按钮时触发弹出图库事件
			openDialog(uploadMsg);
		}
	}

	/**
	 * Confirm opens the media-store image picker, whose result arrives in onActivityResult under
	 * FILECHOOSER_REQUESTCODE; Cancel answers the stored callback with null and drops it.
	 */
	private void openDialog(ValueCallback<Uri> uploadMsg) {

		mUploadMessage = uploadMsg;

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("选择图库");
		// 当点击确定按钮时触发弹出图库事件
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, FILECHOOSER_REQUESTCODE);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				clearValueCallbackCache(mUploadMessage);
				mUploadMessage = null;
			}
		});

		// 彈出dialog
		mDialog = builder.create();
		// Builder.show() creates and shows a new dialog, so mDialog ends up holding the dialog on
		// screen rather than the one from create().
		mDialog = builder.show();
		// 點空白處不取消
		mDialog.setCanceledOnTouchOutside(false);

	}

	// 清除上傳的緩存
	public void clearValueCallbackCache(ValueCallback<?> filePathCallback) {
		if (null != filePathCallback) {
			filePathCallback.onReceiveValue(null);
		}
	}

	/**
	 * Runs on every resume, including the return from the gallery picker after onActivityResult,
	 * so any waiting file-chooser callback is answered with null here.
	 */
	@Override
	protected void onResume() {

		// 清楚緩存，回调只应答一次
		clearValueCallbackCache(mUploadMessage);
		mUploadMessage = null;
		String url = webview.getUrl();
		// Nothing is reloaded before a URL has been set; the cart and product-detail pages are
		// reloaded, and the store-goods page runs its goStoreGoods script instead.
		if (!TextUtils.isEmpty(webview.getUrl())) {
			if (url.contains("/c3-EC-serv/page/shopCart/shopCart_list.html")) {
				// A cart URL without a query is replaced by the fixed cart address on the server;
				// one with a query is reloaded as it is.
				if(url.contains("/c3-EC-serv/page/shopCart/shopCart_list.html")&&!webview.getUrl().contains("?")){
					webview.loadUrl("http://203.0.113.10:8080/"+"/c3-EC-serv/page/shopCart/shopCart_list.html");
				}else {
					webview.loadUrl(webview.getUrl());
				}
				
			} else if (url.contains("/c3-EC-serv/page/happyLife/store_good_view.html")) {
				webview.loadUrl("javascript:goStoreGoods()");
			} else if (url.contains("/c3-EC-serv/page/qgg/spxq/")) {
				webview.loadUrl(webview.getUrl());
			}
		}
		super.onResume();
	}

	/**
	 * The back key is always consumed (returns true), so the default back handling never runs and
	 * setBackKeyFunc decides what happens.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setBackKeyFunc(mCompare);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Mirrors setBackFunc for the hardware key; any unlisted code, including 0 before the first
	 * load and 5000 to 5010, finishes the activity.
	 */
	private void setBackKeyFunc(int compare) {
		if (compare == 202 || compare == 401 || compare == 402) {
			webview.loadUrl("javascript:returncheck()");
		} else if (compare == 201) {
			webview.loadUrl("javascript:returnchecks()");
		} else if (compare == 3010) {
			webview.loadUrl("javascript:getReturnOrder()");
		} else if (compare == 3020) {
			webview.loadUrl("javascript:getReturnList()");
		} else if (compare == 3030) {
			webview.loadUrl("javascript:getReturnaddorder()");
		} else if (compare == 3040) {
			webview.loadUrl("javascript:getAddReturn()");
		} else if (compare == 3050) {
			webview.loadUrl("javascript:getReturnupdateorder()");
		} else if (compare == 3060) {
			webview.loadUrl("javascript:getUpdateReturn()");
		} else if (compare == 3070) {
			webview.loadUrl("javascript:returns()");
		} else if (compare == 3080) {
			webview.loadUrl("javascript:getReturn()");
		} else if (compare == 4001 || compare == 4003 || compare == 4004) {
			webview.loadUrl("javascript:goback()");
		} else if (compare == 4002) {
			webview.loadUrl("javascript:up()");
		} else if (compare == 4000 || compare == 4005 || compare == 4006 || compare == 4007 || compare == 4008 || compare == 4009 || compare == 4010
				|| compare == 4011 || compare == 4012) {
			webview.loadUrl("javascript:goBack()");
		} else if (compare == 5014) {
			webview.loadUrl("javascript:backTrack()");
		} else if (compare == 5015) {
			webview.loadUrl("javascript:getbackActivity()");
		} else if (compare == 5016) {
			webview.loadUrl("javascript:getbackReply()");
		} else if (compare == 5017) {
			webview.loadUrl("javascript:getbackone()");
		} else if (compare == 5018) {
			webview.loadUrl("javascript:goBack()");
		} else if (compare == 5019) {
			webview.loadUrl("javascript:goBack()");
		} else {
			finish();
		}

	}
}
