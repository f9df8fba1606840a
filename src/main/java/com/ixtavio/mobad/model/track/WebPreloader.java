/*
 * Fills a web resource cache by handing lists of WebRequest objects to WebResourceManager. preload
 * and preloadUrls first set up the manager with a default WebCacheConfig and then build requests
 * from plain URLs. preloadUrls adds a prefix to any URL that lacks one of the accepted prefixes,
 * while preload uses the URLs as given. preload can also fetch a JSON array of url and body pairs
 * from a data URL on a pooled background thread. It resolves relative entries against the scheme,
 * host and port of that URL and caches them the same way.
 */
package com.ixtavio.mobad.model.track;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.biz.region.DeviceIdGenerator;
import com.ixtavio.cmn.biz.web.request.WebCacheConfig;
import com.ixtavio.cmn.biz.web.request.WebRequest;
import com.ixtavio.cmn.biz.web.request.WebResourceManager;
import com.ixtavio.cmn.func.http.NetworkFacade;
import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.func.http.Response2;
import com.ixtavio.mobad.model.utils.StreamUtils;

import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebPreloader {

    /**
     * Prefixes the url unless it already starts with one of the accepted prefixes.
     */
    private final static String normalizeUrl(String url) {
        String val = url;
        // A URL that already starts with either accepted prefix is returned unchanged; any other
        // URL, including an empty one, gets the prefix in front. A null url throws on startsWith.
        if (!url.startsWith(StringLookup.lookup("", "")) && !url.startsWith(StringLookup.lookup("", ""))) {
            val = StringLookup.lookup("", "") + url;
        }
        return val;
    }

    /**
     * Fetches a resource list from the url in the background and caches the listed resources.
     */
    private final static void preloadFromUrl(final Context context, final String url) {
        ThreadPoolManager.executeCachedOrDiscard(new Runnable() {
            @Override
            public void run() {
                try {
                    URI uri = URI.create(url);
                    // Only the scheme, host and port are kept, so relative item URLs resolve
                    // against the server root, not against the path of the data URL.
                    String baseUrl = uri.getScheme() + StringLookup.lookup("", "") + uri.getHost();
                    // URI.getPort returns -1 when the URL has no explicit port, so the port part
                    // is added only for a URL that names a port, such as :8080.
                    if (uri.getPort() > 0) {
                        baseUrl = baseUrl + StringLookup.lookup("", "") + uri.getPort();
                    }
                    Map<String, String> headers = new HashMap<String, String>();
                    // The request carries the device id as a header and has the data URL set as
                    // its value; the body is read only for HTTP 200, and any other code is only
                    // logged.
                    String deviceId = DeviceIdGenerator.generateId(context);
                    headers.put(StringLookup.lookup("", ""), deviceId);
                    Request2.Builder rb = new Request2.Builder();
                    rb.setHeaders(headers).setKey(StringLookup.lookup("", "")).setValue(url);
                    Response2 resp = NetworkFacade.getInstance().request(context, rb.build());
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + resp.code);
                    if (HttpURLConnection.HTTP_OK == resp.code) {
                        String ret = StreamUtils.readString(resp.stream);
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + ret);
                        // The body must be a JSON array of objects that each hold both string
                        // fields. Malformed JSON or a missing field throws before
                        // cacheWebResources is reached, so the whole list is dropped and only
                        // logged by the catch below.
                        JSONArray arr = new JSONArray(ret);
                        if (arr.length() > 0) {
                            List<WebRequest> requests = new ArrayList<WebRequest>(arr.length());
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject item = arr.getJSONObject(i);
                                String itemUrl = item.getString(StringLookup.lookup("", ""));
                                String itemBody = item.getString(StringLookup.lookup("", ""));
                                WebRequest vr = new WebRequest.WebRequestBuilder().setUrl(prefixWithBase(itemUrl, baseUrl)).setBody(itemBody).build();
                                requests.add(vr);
                            }
                            cacheWebResources(requests);
                        }
                    }
                } catch (Throwable e) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
                }
            }
        });
    }

    public final static void preload(Context context, String dataUrl, List<String> urls) {
        // The manager is set up on every call, before any request is handed to it.
        WebResourceManager.getInstance().init(context, new WebCacheConfig());
        List<WebRequest> requests = null;
        if (urls != null && urls.size() > 0) {
            requests = new ArrayList<WebRequest>(urls.size());
            for (String url : urls) {
                // These URLs are used as given and, unlike in preloadUrls, get no prefix.
                WebRequest vr = new WebRequest.WebRequestBuilder().setUrl(url).build();
                requests.add(vr);
            }
        }
        // The direct list is handed over first, on the calling thread, and a null or empty list is
        // skipped there. Resources listed at the data URL follow later from the background task.
        cacheWebResources(requests);
        if (!TextUtils.isEmpty(dataUrl)) {
            preloadFromUrl(context, dataUrl);
        }
    }

    public final static void preloadUrls(Context context, List<String> urls) {
        WebResourceManager.getInstance().init(context, new WebCacheConfig());
        if (urls != null && urls.size() > 0) {
            List<WebRequest> requests = new ArrayList<WebRequest>(urls.size());
            for (String url : urls) {
                String reqUrl = normalizeUrl(url);
                WebRequest vr = new WebRequest.WebRequestBuilder().setUrl(reqUrl).build();
                requests.add(vr);
            }
            cacheWebResources(requests);
        }
    }

    /**
     * Resolves a relative item url against the base url.
     */
    private final static String prefixWithBase(String itemUrl, String baseUrl) {
        String val = itemUrl;
        // An item URL that starts with either accepted prefix is kept as it is; any other becomes
        // the base, a separator and the item URL, which places a relative path under the data
        // server's root.
        if (!itemUrl.startsWith(StringLookup.lookup("", "")) && !itemUrl.startsWith(StringLookup.lookup("", ""))) {
            val = baseUrl + StringLookup.lookup("", "") + itemUrl;
        }
        return val;
    }

    private final static void cacheWebResources(List<WebRequest> requests) {
        // Null or empty lists are ignored, so setInterceptors only ever receives at least one
        // request.
        if (requests != null && requests.size() > 0) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + requests.size());
            WebResourceManager.getInstance().setInterceptors(requests);
        }
    }

}
