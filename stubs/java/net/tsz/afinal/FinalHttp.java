/*
 * Stand-in for the afinal library's FinalHttp (net.tsz.afinal), which no Maven repository serves.
 * Written from its callers (util/Http): it does real HTTP by handing each request on to Apache
 * HttpClient 4.5's DefaultHttpClient (HttpClientBuilder fails under Robolectric), runs the request
 * on a background thread and calls the AjaxCallBack methods on the main thread, as afinal does.
 * A 2xx answer goes to onSuccess; any other status goes to onFailure with that status; an
 * IOException (connection refused, timed out, ...) goes to onFailure with 0 and its message.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class FinalHttp {

	private static final String TAG = "FinalHttp";
	/** afinal's default: 10 seconds */
	private static final int DEFAULT_TIMEOUT = 10 * 1000;
	/** afinal's default: onLoading at most once a second, and once at the end */
	private static final int RATE = 1000;

	private final DefaultHttpClient httpClient = new DefaultHttpClient();
	private final HttpContext httpContext = new BasicHttpContext();
	private final Map<String, String> clientHeaderMap = new LinkedHashMap<String, String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String charset = "utf-8";

	public FinalHttp() {
		configTimeout(DEFAULT_TIMEOUT);
		// DefaultHttpClient reads no JVM proxy property by itself
		String proxyHost = System.getProperty("http.proxyHost");
		if (proxyHost != null && proxyHost.length() > 0) {
			int proxyPort = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					new HttpHost(proxyHost, proxyPort));
		}
	}

	public void addHeader(String header, String value) {
		clientHeaderMap.put(header, value);
	}

	/** charset of the answers read as text */
	public void configCharset(String charSet) {
		if (charSet != null && charSet.trim().length() != 0) {
			this.charset = charSet;
		}
	}

	public void configCookieStore(CookieStore cookieStore) {
		httpContext.setAttribute(HttpClientContext.COOKIE_STORE, cookieStore);
	}

	/** connect and read timeout in milliseconds */
	public void configTimeout(int timeout) {
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeout);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeout);
	}

	public void get(String url, AjaxCallBack<String> callBack) {
		send(new HttpGet(url), null, false, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		HttpPost request = new HttpPost(url);
		if (params != null) {
			request.setEntity(params.getEntity());
		}
		send(request, null, false, callBack);
	}

	/** isResume: append to an existing target from where it ends (Range request) */
	public HttpHandler<File> download(String url, String target, boolean isResume,
			AjaxCallBack<File> callBack) {
		send(new HttpGet(url), new File(target), isResume, callBack);
		return new HttpHandler<File>();
	}

	/** Runs the request on a background thread; hands a String, or the target File, to onSuccess. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void send(final HttpUriRequest request, final File target, final boolean isResume,
			final AjaxCallBack callBack) {
		for (Map.Entry<String, String> e : clientHeaderMap.entrySet()) {
			request.addHeader(e.getKey(), e.getValue());
		}
		mainHandler.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		new Thread() {
			public void run() {
				try {
					long begin = 0;
					if (target != null && isResume && target.exists()) {
						begin = target.length();
						request.addHeader("RANGE", "bytes=" + begin + "-");
					}
					HttpResponse response = httpClient.execute(request, httpContext);
					int status = response.getStatusLine().getStatusCode();
					if (status >= 300) {
						String reason = response.getStatusLine().getReasonPhrase();
						failure(callBack, new HttpResponseException(status, reason), status, reason);
						return;
					}
					if (status != 206) {
						begin = 0;
					}
					HttpEntity entity = response.getEntity();
					OutputStream out = target == null ? new ByteArrayOutputStream()
							: new FileOutputStream(target, begin > 0);
					long current = begin;
					long count = begin + (entity == null ? 0 : entity.getContentLength());
					if (entity != null) {
						InputStream in = entity.getContent();
						byte[] buf = new byte[4096];
						long last = System.currentTimeMillis();
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							current += n;
							if (System.currentTimeMillis() - last >= RATE) {
								last = System.currentTimeMillis();
								loading(callBack, count, current);
							}
						}
						in.close();
					}
					out.close();
					loading(callBack, count < current ? current : count, current);
					final Object result = target != null ? target : entity == null ? null
							: new String(((ByteArrayOutputStream) out).toByteArray(), charset);
					mainHandler.post(new Runnable() {
						public void run() {
							callBack.onSuccess(result);
						}
					});
				} catch (Exception e) {
					Log.i(TAG, "request failed: " + e);
					failure(callBack, e, 0, e.getMessage() != null ? e.getMessage() : e.toString());
				}
			}
		}.start();
	}

	private void loading(final AjaxCallBack<?> callBack, final long count, final long current) {
		mainHandler.post(new Runnable() {
			public void run() {
				callBack.onLoading(count, current);
			}
		});
	}

	private void failure(final AjaxCallBack<?> callBack, final Throwable t, final int errorNo,
			final String strMsg) {
		mainHandler.post(new Runnable() {
			public void run() {
				callBack.onFailure(t, errorNo, strMsg);
			}
		});
	}
}
