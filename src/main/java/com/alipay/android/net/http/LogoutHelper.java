/*
 * Wraps one DefaultHttpClient per instance but shares a single static cookie store, so every
 * instance sends the same session and logout() ends it for all of them. The static lastError is
 * shared the same way and is written by whichever sendRequest finishes last.
 */
package com.alipay.android.net.http;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * The app's HTTP helper: posts a request's JSON to the gateway and returns the reply body, fetches
 * images, and keeps the server's session (its cookies) between calls until logout.
 */
public final class LogoutHelper {
	/**
	 * Why the last request gave no reply: its HTTP status, or -1 when the server could not be
	 * reached; 0 after a reply.
	 */
	public static int lastError = 0;

	private static final CookieStore cookieStore = new BasicCookieStore();

	private final String url;

	private final DefaultHttpClient client = new DefaultHttpClient();

	public LogoutHelper(String url, Context context) {
		this.url = url;
		client.setCookieStore(cookieStore);
		// A call may take up to 30 s to connect and wait up to 60 s of silence while reading
		// before it fails with an IOException.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 30000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 60000);
	}

	public LogoutHelper(Context context) {
		this(null, context);
	}

	/**
	 * Posts the JSON text to this helper's URL; returns the reply body, or null on failure.
	 */
	public String sendRequest(String json) {
		try {
			HttpPost post = new HttpPost(url);
			StringEntity entity = new StringEntity(json, "UTF-8");
			entity.setContentType("application/json; charset=UTF-8");
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			// The body is read before the status is checked, so the response is consumed even when
			// null is returned.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			int status = response.getStatusLine().getStatusCode();
			// Example: status 500 sets lastError to 500 and returns null, while 200 sets 0 and
			// returns the body.
			lastError = status == 200 ? 0 : status;
			return status == 200 ? body : null;
		} catch (IOException e) {
			// Timeouts and unreachable hosts are IOExceptions, so they end up here as -1.
			lastError = -1;
			return null;
		}
	}

	/**
	 * Fetches the URL with a GET; returns its body, or null on failure.
	 */
	public HttpEntity getEntity(String url) {
		try {
			HttpResponse response = client.execute(new HttpGet(url));
			// BufferedHttpEntity reads the whole body into memory, so the caller can read it
			// later. Unlike sendRequest, failures here leave lastError unchanged.
			HttpEntity entity = new BufferedHttpEntity(response.getEntity());
			return response.getStatusLine().getStatusCode() == 200 ? entity : null;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Drops the server's session.
	 */
	public static void logout() {
		cookieStore.clear();
	}
}
