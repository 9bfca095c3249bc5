/*
 * Stand-in for the afinal library's AjaxParams (net.tsz.afinal.http), which no Maven repository
 * serves. Holds the form fields the app puts; FinalHttp posts them as a UTF-8 url-encoded form.
 */
package net.tsz.afinal.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class AjaxParams {

	private final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public HttpEntity getEntity() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : urlParams.entrySet()) {
			pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		return new UrlEncodedFormEntity(pairs, Consts.UTF_8);
	}
}
