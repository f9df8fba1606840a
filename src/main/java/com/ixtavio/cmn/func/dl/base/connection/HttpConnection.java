/*
 * Adapts the shared network facade to the download module's Connection interface. connect merges
 * the option headers into a per-instance map, sends one request through NetworkFacade and stores
 * the Response2. Every getter then reads from that stored response. Before connect, or when the
 * facade returns null, the getters fall back to null, "" or -1.
 */
package com.ixtavio.cmn.func.dl.base.connection;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.func.http.NetworkFacade;
import com.ixtavio.cmn.func.http.Request2;
import com.ixtavio.cmn.func.http.Response2;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于网络请求模块的HTTP连接封装
 */
public final class HttpConnection implements Connection {
  public static final class Factory implements ConnectionFactory {
    @Override public final Connection create() {
      return new HttpConnection();
    }
  }

  /**
   * Null until connect is called, and replaced on each later connect call.
   */
  private Response2 response;
  /**
   * Kept across setHeader and connect calls. Headers from the request options overwrite same-named
   * entries set earlier, because putAll replaces existing keys.
   */
  private Map<String, String> headers;

  public HttpConnection() {
    headers = new HashMap<>();
  }

  @Override
  public final InputStream getInputStream() {
    if (response != null) {
      return response.stream;
    }
    return null;
  }

  @Override
  public final InputStream connect(Context ctx, String uri, RequestOptions2 requestOption) {
    // requestOption itself must be non-null here; only its header map may be absent.
    if (requestOption.headers != null) {
      headers.putAll(requestOption.headers);
    }
    Request2 request = new Request2.Builder().setValue(uri).setHeaders(headers)
        .setKey(StringLookup.lookup("", "")).build();
    response = NetworkFacade.getInstance().request(ctx, request);
    return getInputStream();
  }

  @Override
  public final String getHeader(String key) {
    if (response != null && response.meta != null) {
      return response.meta.get(key);
    }
    // Returns an empty string only when there is no response or meta map. A key missing from an
    // existing response yields whatever the meta map returns for it.
    return "";
  }

  @Override
  public final void setHeader(String key, String value) {
    headers.put(key, value);
  }

  @Override
  public final String getUrl() {
    if (response != null) {
      return response.message;
    }
    return "";
  }

  @Override
  public final void disconnect() {
    if (response != null) {
      response.close();
    }
  }

  @Override
  public final int getResponseCode() {
    if (response != null) {
      return response.code;
    }
    // -1 means no response has been stored yet.
    return -1;
  }

  @Override
  public final long getContentLength() {
    if (response != null) {
      return response.contentLength;
    }
    return -1;
  }

}
