/*
 * Presents one stable Connection to callers while the request may move to another URL. The
 * factory's original connection is connected first. A RedirectStrategy then follows redirect
 * responses and may install a replacement through setRedirect. Every getter reads from the
 * replacement when one is set, and from the original otherwise. connect repeats this cycle until
 * it sees a success code with a non-null stream, or until the attempt counter runs out.
 */
package com.ixtavio.cmn.func.dl.base.connection;

import app.strings.StringLookup;

import android.content.Context;

import com.ixtavio.cmn.func.dl.base.util.DownloadFileUtils;

import java.io.InputStream;

/**
 * 处理重定向的connection的封装类，使得外部存在一个链接，即使内部信息已经发生变化。
 */
public final class RedirectConnection implements Connection {

  private Connection original;
  private Connection redirect;
  /**
   * A field that is never reset. It starts at 2, and the loop test is true for 2, 1 and 0, so the
   * first connect runs its body up to four times. After that the counter sits at -2, and later
   * calls run the body once.
   */
  private int redirectsLeft = 2;
  /**
   * Public so callers can swap the strategy. The default RedirectHandler casts the connection it
   * receives to RedirectConnection.
   */
  public RedirectStrategy strategy;

  public RedirectConnection(ConnectionFactory connectionFactory) {
    original = connectionFactory.create();
    strategy = new RedirectHandler();
  }

  @Override
  public final InputStream getInputStream() {
    if (redirect != null) {
      return redirect.getInputStream();
    } else {
      return original.getInputStream();
    }
  }

  @Override
  public final InputStream connect(Context context, String url, RequestOptions2 requestOptions2) {
    do {
      // Each pass reconnects the original to the same url. The strategy then clears any earlier
      // redirect before deciding on a new one.
      original.connect(context, url, requestOptions2);
      strategy.followRedirects(context, this, url, requestOptions2);
      // 有重定向过程
      if (DownloadFileUtils.isSuccessCode(this.getResponseCode())) {
        // 取数据
        InputStream is = getInputStream();
        if (is != null) {
          return is;
        }
      }
    } while (redirectsLeft-- >= 0);
    return null;
  }

  @Override
  public final String getHeader(String key) {
    if (redirect != null) {
      return redirect.getHeader(key);
    } else {
      return original.getHeader(key);
    }
  }

  public final void setRedirect(Connection connection) {
    // Ignoring this instance keeps the getters from delegating to themselves without end.
    if (this != connection) {
      this.redirect = connection;
    }
  }

  @Override
  public final void setHeader(String key, String value) {
    // Headers set here reach only the original. A replacement built by RedirectHandler gets only
    // the headers carried in the request options.
    original.setHeader(key, value);
  }

  @Override
  public final String getUrl() {
    if (redirect != null) {
      return redirect.getUrl();
    } else {
      return original.getUrl();
    }
  }

  @Override
  public final void disconnect() {
    if (redirect != null) {
      redirect.disconnect();
    } else {
      original.disconnect();
    }
  }

  @Override
  public final int getResponseCode() {
    if (redirect != null) {
      return redirect.getResponseCode();
    } else {
      return original.getResponseCode();
    }
  }

  @Override
  public final long getContentLength() {
    Connection c = original;
    if (redirect != null) {
      c = redirect;
    }
    long contentLength = c.getContentLength();
    if (contentLength == -1) {
      // When the active connection reports -1, the length is parsed from a response header
      // instead. The header is read through getHeader, so it also follows the redirect.
      return DownloadFileUtils.parseContentLength(getHeader(StringLookup.lookup(
              "", "")));
    }
    return contentLength;
  }
}
