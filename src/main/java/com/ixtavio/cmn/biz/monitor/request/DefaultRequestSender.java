/*
 * Sends a monitor request on a cached thread-pool worker and reports the outcome on the main
 * thread of the given context. The worker adds a device-id header and converts the request into
 * the HTTP layer's request. It runs it through NetworkFacade and wraps any response code, headers
 * and possibly-null body into a Response2. A null network response or any Exception ends in
 * onFailure. The network response is closed in the finally block, after the callback has already
 * been posted.
 */
package com.ixtavio.cmn.biz.monitor.request;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Handler;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.biz.monitor.MonitorFilter;
import com.ixtavio.cmn.biz.region.DeviceIdGenerator;
import com.ixtavio.cmn.func.http.NetworkFacade;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class DefaultRequestSender implements RequestSender{
	@Override
	public void send(final Context context, final Request2 request, final ResultCallback callback) {
		// The Handler is built from the context's main looper, so both callback paths run on the
		// main thread no matter which pool thread performs the request.
		final Handler mainHandler = new Handler(context.getMainLooper());
		ThreadPoolManager.getCachedExecutor().execute(new Runnable() {

			@Override
			public void run() {
				Response2 resp = null;
				com.ixtavio.cmn.func.http.Response2 response = null;

				try {
					Map<String, String> headers = request.getHeaders();
					if (headers == null) {
						headers = new HashMap<>();
					}
					// The header goes into the map the request returned, so when the request
					// already carries headers this put changes that same map; a missing map is
					// first replaced by a fresh HashMap.
					headers.put(StringLookup.get("", ""), DeviceIdGenerator.generateId(context));
					// The request method goes into the key and the URL into the value of the
					// HTTP-layer request, which is why the log line below prints httpRequest.value
					// to show the URL.
					com.ixtavio.cmn.func.http.Request2 httpRequest = new com.ixtavio.cmn.func.http.Request2.Builder().setBody(request.getBody()).setHeaders(headers).setKey(request.getMethod()).setValue(request.getUrl()).build();
					Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + httpRequest + StringLookup.get("", "") + httpRequest.value);
					response = NetworkFacade.getInstance().request(context, httpRequest);//发起请求
					if (response != null) {
						// A response exists even for non-200 codes; readBody returns null for
						// those, so Response2 can carry a code and headers without a body.
						resp = new Response2.Builder(response.code).headers(response.headers).body(readBody(response, request.getUrl())).build();
					}
					Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + resp);
					// Copied into a final local so the posted Runnable can capture it.
					final Response2 result = resp;
					mainHandler.post(new Runnable() { // 在主线程中向上层返回请求结果		   
					@Override
					public void run() {
						if (result != null) {
							callback.onSuccess(result);
						}else{
							callback.onFailure();
						}
					}
				});
			} catch (Exception e) {
				Logger2.error(StringLookup.get("", ""), StringLookup.get("", "") + e.toString());
				mainHandler.post(new Runnable() { // 在主线程中向上层返回请求结果		   	 
				@Override
				public void run() {
					callback.onFailure();
				}
				});
			} finally {
				// This runs once the callback is posted, possibly before it executes, so the
				// callback sees only the bytes readBody already copied and never the network
				// stream.
				if (response != null) {
					response.close();
				}
			}
		}
	});
}

// Reads the body of a successful response; bodies larger than 8192 bytes are discarded
private static byte[] readBody(com.ixtavio.cmn.func.http.Response2 response, String url) {
	// Reading happens only if the URL is allowed by MonitorFilter, the code is exactly 200, the
	// declared content length is positive and a stream exists; otherwise null is returned without
	// touching the stream.
	if (MonitorFilter.isAllowed(url) && response != null && 200 == response.code && response.contentLength > 0 && response.stream != null) {
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] cache = new byte[1024];  
			int read;
                        while (-1 != (read = response.stream.read(cache))) {
                        byteArrayOutputStream.write(cache, 0, read);
                        // The size check runs after each chunk of up to 1024 bytes is written, so
                        // a body of exactly 8192 bytes is kept while 8193 bytes gives null.
                        if (byteArrayOutputStream.size() > 8192) {
				return null;
			}
		}
		return byteArrayOutputStream.toByteArray();
		} catch (Throwable e) {
			Logger2.error(StringLookup.get("", ""), StringLookup.get("", "") + url, e);
			return null;
		}
	}
	return null;
}
}
