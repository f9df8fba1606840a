/*
 * Fetches a URL through a RequestSender and follows 302 redirects up to a fixed limit, handing the
 * final 200 body to a RetryCallback. execute sends the first request, and each answer from the
 * sender goes to onResponse. onResponse either reports the body, reports failure, or increments
 * redirectCount and sends again to the URL read from one of two header names. Sender failure, any
 * code other than 200 or 302, an empty redirect target and reaching the limit all end in
 * onFailure. redirectCount is never reset, so a second execute on the same instance starts from
 * the count the first one left.
 */
package com.ixtavio.cmn.biz.monitor.request;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RedirectFollower {
	private Context context;
	private String url;
	private int maxRedirects;
	/**
	 * Number of redirects already followed, compared against maxRedirects before each new hop.
	 */
	private int redirectCount;
	private RequestSender sender;
	private RetryCallback callback;
	public interface RetryCallback {
		void onSuccess(byte[] response);
		void onFailure();
	  }

	public RedirectFollower(Context context, String url, int maxRedirects, RequestSender sender, RetryCallback callback) {
		this.context = context;
		this.url = url;
		this.maxRedirects = maxRedirects;
		this.redirectCount = 0;
		this.sender = sender;
		this.callback = callback;
	}

	 /**
	 * Parses the response body as a JSON object; it counts as successful only if
	 * the read integer field equals 0.
	 */
	public static boolean isSuccessResponse(byte[] response) {
		// A null or empty body is rejected before any JSON parsing.
		if (response == null || response.length <= 0) {
			Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""));
			return false;
		}
		int code;
		try {
			// Decodes with the platform default charset.
			String responseContent = new String(response);
			// A body that is not a JSON object, lacks the field or holds a non-integer throws here
			// and counts as not successful.
			code = new JSONObject(responseContent).getInt(StringLookup.get("", ""));
		} catch (Exception e) {
			Logger2.debug(StringLookup.get("", ""), StringLookup.get("", ""), e);
  			return false;
		}
		if (code == 0) {
			return true;
		}
		Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + code);
		return false;
	}

	public void execute() {
		Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") +url);	
		sendRequest(url);
	}

	protected void onResponse(int code, byte[] response, Map<String, String> headers) {
		if (200 == code) {
			if (callback != null) {
				callback.onSuccess(response);
			}
		}else if (302 == code) {
			// The second lookup uses another header name when the first yields null or an empty
			// string.
			String redirectUrl = headers.get(StringLookup.get("", ""));
			if (TextUtils.isEmpty(redirectUrl)) {
				redirectUrl = headers.get(StringLookup.get("", ""));
			}
			// With maxRedirects 2, the first and second 302 are followed (count 0 to 1 to 2), and
			// a third 302 fails because 2 >= 2; maxRedirects 0 rejects any redirect.
			if (redirectCount >= maxRedirects || TextUtils.isEmpty(redirectUrl)) {
				if (callback != null) {
					callback.onFailure();
				}
			} else {
				Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + redirectUrl);
				redirectCount++;
				sendRequest(redirectUrl);
			}
		} else {
			if (callback != null) {
				callback.onFailure();
			}
		}	
	}
	
	/**
	 * Each hop builds a fresh request with the builder's default method and one fixed header; no
	 * body is ever set.
	 */
	protected void sendRequest(final String url) {
		Map<String, String> headers = new HashMap<>();
		headers.put(StringLookup.get("", ""), StringLookup.get("", ""));
		Request2 request = new Request2.Builder(url).headers(headers).build();
		sender.send(context, request, new RequestSender.ResultCallback() {
			@Override
			public void onFailure() {
				Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + url);
				if (callback != null) {
					callback.onFailure();
				}
			}
			@Override
			public void onSuccess(Response2 response) {
				Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + response.getCode());
				// Responses reach here for any HTTP code, so onResponse, not this callback,
				// decides success from the code.
				onResponse(response.getCode(), response.getBody(), response.getHeaders());
			}
		}); 
	}
}
