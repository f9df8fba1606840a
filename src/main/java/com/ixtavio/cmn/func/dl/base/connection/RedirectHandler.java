/*
 * Follows redirect status codes for a RedirectConnection. While the code is 300, 301, 302, 303,
 * 307 or 308, it disconnects the current connection and reads the target from a response header.
 * It then opens a fresh HttpConnection at that target. If at least one hop happened and the final
 * code counts as success, that last connection becomes the redirect; otherwise the redirect stays
 * cleared.
 */
package com.ixtavio.cmn.func.dl.base.connection;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.func.dl.base.exception.DlException;
import com.ixtavio.cmn.func.dl.base.util.DownloadFileUtils;

import java.net.HttpURLConnection;

import lombok.SneakyThrows;

/**
 * 重定向处理类
 *
 */
public final class RedirectHandler implements RedirectStrategy {
  private String location;

  @Override
  public final String getLocation() {
    return location;
  }

  /**
   * SneakyThrows lets DlException escape without a throws clause here.
   */
  @SneakyThrows
  @Override
  public final void followRedirects(Context context, Connection connection, String uri,
      RequestOptions2 requestOptions) {
    Logger2.verbose(StringLookup.lookup("", ""),
            StringLookup.lookup("", "")
            .concat(String.valueOf(uri)));
    int code = connection.getResponseCode();
    location = "";
    RedirectConnection redirectConnection = (RedirectConnection) connection;
    // Clearing first means a redirect from an earlier pass never outlives a pass whose final code
    // is not a success.
    redirectConnection.setRedirect(null);
    int limitRedirectCount = 0;
    while (code == HttpURLConnection.HTTP_MOVED_PERM
        || code == HttpURLConnection.HTTP_MOVED_TEMP
        || code == HttpURLConnection.HTTP_SEE_OTHER
        || code == HttpURLConnection.HTTP_MULT_CHOICE
        || code == 307
        || code == 308) {
      connection.disconnect();
      // limit the number of maximum redirects
      limitRedirectCount++;
      // The sixth redirect response in one call throws, so at most five fresh connections are
      // opened.
      if (limitRedirectCount > 5) {
        throw new DlException(1002);
      }
      String newLocation = connection.getHeader(StringLookup.lookup(
              "", ""));
      if (newLocation == null) {
        // have no more location header, throw
        throw new DlException(1002);
      }
      location = newLocation;

      // The first hop disconnects and reads headers through the RedirectConnection. Later hops use
      // the HttpConnection from the previous hop.
      connection = new HttpConnection(); //有location再换新的connection
      connection.connect(context, location, requestOptions);
      code = connection.getResponseCode();
    }
    // An empty location means the first code was not a redirect, so the original stays in use.
    if (!TextUtils.isEmpty(location)) {
      if (DownloadFileUtils.isSuccessCode(code)) {
        redirectConnection.setRedirect(connection); //如果重定向拿到loca，把connection指向它即可
      }
    }
  }
}
