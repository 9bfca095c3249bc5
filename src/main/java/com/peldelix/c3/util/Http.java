/*
 * Wraps client HTTP calls to a server and forwards their lifecycle (start, progress, success,
 * failure) to the listener given at construction. GET, form POST and file download run
 * asynchronously through FinalHttp callbacks. The two POST methods share one static cookie store,
 * so cookies a response sets, such as JSESSIONID, go out with later posts from any Http instance.
 * doLogin instead runs a blocking POST with its own DefaultHttpClient and only logs the outcome.
 */
package com.peldelix.c3.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.peldelix.c3.interfaces.I_Http;
import com.peldelix.c3.interfaces.IhttpWithoutPB;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class Http {

	// cookie store
	public static final BasicCookieStore cookieStore = new BasicCookieStore();
	/****JSESSIONID******/
	private static String JSESSIONID;
	
	/**
	 * Only postMethodWithoutPB reports to this listener; iHttp stays null, so getMethod,
	 * postMethod and downloadMethod need an instance built with the other constructor.
	 */
	public Http(IhttpWithoutPB iHttpWithoutPB) {
		this.iHttpWithoutPB = iHttpWithoutPB;
	}
	
	/**
	 * getMethod, postMethod and downloadMethod report here; iHttpWithoutPB stays null, so
	 * postMethodWithoutPB needs the other constructor.
	 */
	public Http(I_Http iHttp) {
		this.iHttp = iHttp;
	}

	private I_Http iHttp;
	private IhttpWithoutPB iHttpWithoutPB;

	/**
	 * @method getMethod 以GET方式提交远程资源
	 * @param remoteUrl
	 *            要提交的远程资源
	 */
	public void getMethod(String remoteUrl) {
		// A fresh FinalHttp is made on each call; no charset, timeout or shared cookie store is
		// configured for GET.
		FinalHttp fh = new FinalHttp();
		// 向服务器请求内容
		fh.get(remoteUrl, new AjaxCallBack<String>() {

			@Override
			public void onLoading(long count, long current) {
				// Progress goes to the listener as "current/count", e.g. 512 of 2048 bytes gives
				// "512/2048".
				iHttp.onProgressLoading(current + "/" + count);
			}

			@Override
			public void onSuccess(String t) {
				// A null body becomes the literal string "null", so the listener never receives
				// null.
				t = t == null ? "null" : t;
				iHttp.onProgressSucessed(t);

			}

			@Override
			public void onStart() {
				iHttp.onProgressStart();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				iHttp.onProgressFailure(errorNo, strMsg);
				super.onFailure(t, errorNo, strMsg);
			}

		});
	}

	/**
	 * @method doLogin 用于测试登录
	 */
	public void doLogin() {

		// 建立HttpPost对象
		String uriAPI = "http://api.example:8080/c3-EC-serv/crm/login/userLogin.do";
		// The target URL is fixed here, not taken from a parameter.
		HttpPost httpRequest = new HttpPost(uriAPI);

		// Post运作传送变量必须用NameValuePair[]数组储存
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("loginId", "1");
		map.put("password", "<password>");
		// The whole map is sent as one form field, requestData, holding pretty-printed JSON.
		params.add(new BasicNameValuePair("requestData", JSON.toJSONString(map, true)
				.toString()));
		try {
			// 添加请求参数到请求对象
			// 发送HTTP POST请求参数必须用NameValuePair对象
			httpRequest.setEntity(new UrlEncodedFormEntity(params,
					HTTP.UTF_8));
			// 发送请求并等待响应
			Log.i("HTTP", "doLogin");
			// execute blocks the calling thread until the server answers; on Android this must run
			// off the main thread. This client keeps its own cookies, not cookieStore.
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpRequest);
			Log.i("HTTP", "execute");
			// 获得相应状态码，若成功
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 获得响应信息
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				// The body is only logged; nothing is returned to the caller or to a listener.
				Log.i("HTTP", "strResult = " + strResult);
			} else {
				Log.i("HTTP",
						"Error Response"
								+ httpResponse.getStatusLine().toString() + "\r\n msg = "
								+ httpResponse.getEntity());
			}
		} catch (ClientProtocolException e) {
			Log.i("HTTP", e.getMessage().toString());
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			Log.i("HTTP", e.getMessage().toString());
			e.printStackTrace();
		} catch (IOException e) {
			Log.i("HTTP", e.getMessage().toString());
			e.printStackTrace();
		}
	}

	/**
	 * @method postMethod 以POST方式提交远程资源,并且带参数
	 * @param remoteUrl
	 *            要提交的远程资源
	 * @param params
	 *            需要上传的参数对象
	 */
	public void postMethod(String remoteUrl, AjaxParams params) {
		FinalHttp finalHttp = new FinalHttp();
		// The UTF-8 header and the UTF-8 charset config keep the request and response encodings in
		// agreement.
		finalHttp.addHeader("Accept-Charset", "UTF-8");
		finalHttp.configCharset("UTF-8"); // 设置编码
		// Only the JSESSIONID cookie is logged, and only its name, domain and path; its value is
		// masked.
		List<Cookie> cookies = cookieStore.getCookies();
		for (Cookie ck : cookies) {
			if ("JSESSIONID".equals(ck.getName())) {
				// the session id value is not written to the log
				String cookiestr = ck.getName() + "=***"
						+ "; domain=" + ck.getDomain() + "; path="
						+ ck.getPath();
				Log.i("HTTP", "cookiestr = " + cookiestr);
			}
		}
		// Attaching the static store lets session cookies from earlier responses go out with this
		// request and keeps any new ones.
		finalHttp.configCookieStore(cookieStore);
		// The timeout is in milliseconds: 20000 is 20 seconds.
		finalHttp.configTimeout(20000); // 设置超时20秒
		finalHttp.post(remoteUrl, params, new AjaxCallBack<String>() {

			@Override
			public void onStart() {
				Log.i("HTTP", "onstart");
				iHttp.onProgressStart();
				super.onStart();
			}

			@Override
			public void onLoading(long count, long current) {
				Log.i("HTTP", "onLoading");
				iHttp.onProgressLoading(current + "/" + count);
			}

			@Override
			public void onSuccess(String t) {
				Log.i("HTTP", "onSuccess");
				t = t == null ? "null" : t;
				iHttp.onProgressSucessed(t);

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Log.i("HTTP", "onFailure, errorNo = " + errorNo + ", strMsg = "
						+ strMsg);
				iHttp.onProgressFailure(errorNo, strMsg);
				super.onFailure(t, errorNo, strMsg);
			}

		});
	}

	/**
	 * @Method file Download
	 * @param remoteUrl
	 *            要下载的文件路径
	 * @param localPath
	 *            要保存的本地路径
	 * @return
	 */
	public HttpHandler<File> downloadMethod(String remoteUrl, String localPath) {
		FinalHttp finalHttp = new FinalHttp();
		// The file is written to localPath; progress is shown with a "下载进度：" prefix, unlike the
		// plain "current/count" of GET and POST.
		HttpHandler<File> httpHandler = finalHttp.download(remoteUrl,
				localPath, true, new AjaxCallBack<File>() {
					@Override
					public void onLoading(long count, long current) {
						iHttp.onProgressLoading("下载进度：" + current + "/" + count);
					}

					@Override
					public void onSuccess(File t) {
						Log.e("HTTP",
								"DownLoad file = "
										+ t.getAbsolutePath().toString());
						// On success the listener gets the saved file's absolute path, not its
						// contents.
						iHttp.onProgressSucessed(t == null ? "null" : t.getAbsoluteFile()
								.toString());
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						Log.i("HTTP", "onFailure, errorNo = " + errorNo
								+ ", strMsg = " + strMsg);
						iHttp.onProgressFailure(errorNo, strMsg);
						super.onFailure(t, errorNo, strMsg);
					}

				});

		// The handler is returned so the caller keeps control of the running download.
		return httpHandler;
	}
	
	/**
	 * Same request setup as postMethod (UTF-8, shared cookie store, 20 s timeout), but every event
	 * goes to the IhttpWithoutPB listener.
	 */
	public void postMethodWithoutPB(String remoteUrl, AjaxParams params) {
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.addHeader("Accept-Charset", "UTF-8");
		finalHttp.configCharset("UTF-8");
		List<Cookie> cookies = cookieStore.getCookies();
		for (Cookie ck : cookies) {
			if ("JSESSIONID".equals(ck.getName())) {
				// the session id value is not written to the log
				String cookiestr = ck.getName() + "=***"
						+ "; domain=" + ck.getDomain() + "; path="
						+ ck.getPath();
				Log.i("HTTP", "cookiestr = " + cookiestr);
			}
		}
		finalHttp.configCookieStore(cookieStore);
		finalHttp.configTimeout(20000); // 设置超时20秒
		finalHttp.post(remoteUrl, params, new AjaxCallBack<String>() {

			@Override
			public void onStart() {
				Log.i("HTTP", "onstartWithoutPB");
				iHttpWithoutPB.onProgressStartWithoutPB();
				super.onStart();
			}

			@Override
			public void onLoading(long count, long current) {
				Log.i("HTTP", "onLoadingWithoutPB");
				iHttpWithoutPB.onProgressLoadingWithoutPB(current + "/" + count);
			}

			@Override
			public void onSuccess(String t) {
				Log.i("HTTP", "onSuccessWithoutPB"); 
				t = t == null ? "null" : t;
				iHttpWithoutPB.onProgressSucessedWithoutPB(t);

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Log.i("HTTP", "onFailureWithoutPB, errorNo = " + errorNo + ", strMsg = "
						+ strMsg);
				// This listener gets only the error number, as a string; strMsg is just logged.
				iHttpWithoutPB.onProgressFailureWithoutPB(String.valueOf(errorNo));
				super.onFailure(t, errorNo, strMsg);
			}

		});
	}
}
