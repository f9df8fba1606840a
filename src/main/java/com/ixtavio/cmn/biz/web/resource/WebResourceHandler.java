/*
 * Serves WebView requests from files already downloaded into ResourceCache, and hands prefetch
 * lists to that cache for background download. init must run first: it keeps the application
 * context and config, builds a thread pool, configures ResourceCache with the maximum size, and
 * only then sets the flag that loadResponse and prefetch check. Before that, loadResponse returns
 * null so the WebView loads the resource itself, and prefetch only logs.
 */
package com.ixtavio.cmn.biz.web.resource;

import app.strings.StringLookup;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.biz.web.request.WebCacheConfig;
import com.ixtavio.cmn.biz.web.request.WebRequest;
import com.ixtavio.cmn.biz.web.resource.cache.ResourceCache;
import com.ixtavio.cmn.biz.web.thread.NamedThreadFactory;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WebResourceHandler implements WebResourceService {

	private Context context;

	private ThreadPoolExecutor executor;

	private WebCacheConfig config;

	/**
	 * volatile so the flag set by init on one thread is seen by calls on other threads.
	 */
	private volatile boolean initialized = false;

	@Override
	public WebResourceResponse loadResponse(String url) {
		WebResourceResponse response = null;
		if (initialized) {
			try {
				// The path is the hashed url inside the cache directory; an empty url gives an
				// empty path, which never exists, so null is returned.
				String filePath = ResourceCache.getCachePath(context, url);
				File cacheFile = new File(filePath);
				if (cacheFile.exists()) {
					FileInputStream inputStream = new FileInputStream(cacheFile);
					// The MIME type is guessed from the url's file extension and is null when no
					// type matches.
					response = new WebResourceResponse(
							MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)), "",
							inputStream);
				}

			} catch (Exception e) {
				Logger2.info(StringLookup.lookup("", ""),
						StringLookup.lookup("", "") + url, e);
			}
		}
		return response;
	}

	@Override
	public void init(Context context, WebCacheConfig config) {
		// Repeated calls are ignored, so the first context and config stay in effect.
		if (!initialized) {
			// Holding the application context keeps an Activity from being retained past its life.
			this.context = context.getApplicationContext();
			this.config = config;

			// Core and maximum size are both poolSize; with an unbounded queue, extra tasks wait
			// instead of being discarded.
			executor = new ThreadPoolExecutor(this.config.poolSize, this.config.poolSize, 30, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(StringLookup.lookup("", "")),
					new ThreadPoolExecutor.DiscardPolicy());
			// Lets even core threads end after 30 idle seconds.
			executor.allowCoreThreadTimeOut(true);

			ResourceCache.getInstance().configure(this.context, this.config.maxCacheSize);
			initialized = true;
		}
	}

	@Override
	public void prefetch(final List<WebRequest> requests) {
		if(initialized) {
			if (context != null && requests != null && requests.size() > 0) {
				submitDownloads(requests);
			}
		}else{
			Logger2.info(StringLookup.lookup("", ""),
					StringLookup.lookup("", ""));
		}

	}

	private void submitDownloads(List<WebRequest> requests) {
		ResourceCache.getInstance().downloadAll(requests);
	}

}
