/*
 * Polls a status URL built from a uuid on a background thread, reading a numeric status code from
 * each JSON reply and mapping it to an OAuthErrCode. Intermediate OK statuses are kept in a field
 * and sent with the next request. A scan status fires the listener's onQrcodeScanned, and polling
 * ends on a confirmed status, any error or cancellation. The final result reaches the listener
 * through onAuthFinish.
 */
package com.tencent.mm.opensdk.diffdev.a;

import app.strings.StringLookup;

import android.os.AsyncTask;

import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

class c extends AsyncTask<Void, Void, c.a> {
  /**
   * Base request URL, formatted with the uuid once in the constructor.
   */
  private String b;
  /**
   * Last OK status code; zero until the first OK reply, so the first request carries no suffix.
   */
  private int d_4;
  private OAuthListener c;
  private String a_4;

  /**
   * Poll result: a is the mapped error code, b the string read only for status 405, c the raw
   * status code.
   */
  static class a {
    public OAuthErrCode a;
    public String b;
    public int c;

  }

  public c(String uuid, OAuthListener listener) {
    this.a_4 = uuid;
    this.c = listener;
    b = String.format(StringLookup.lookup("", ""), this.a_4);
  }

  @Override
  protected a doInBackground(Void... params) {
    Thread.currentThread().setName(StringLookup.lookup("", ""));
    a result;

    // A null or empty uuid fails at once with NormalErr and makes no request.
    if (a_4 == null || a_4.length() == 0) {
      Log.e(StringLookup.lookup("", ""),
          StringLookup.lookup("", ""));
      result = new a();
      result.a = OAuthErrCode.WechatAuth_Err_NormalErr;
      return result;
    }
    Log.i(StringLookup.lookup("", ""),
        StringLookup.lookup("", "") + isCancelled());
    // Poll until the code is confirmed, an error occurs or the task is cancelled.
    while (!isCancelled()) {
      // For example, after a reply with status 408, later requests append the looked-up suffix
      // followed by 408.
      String requestUrl = b
          + (d_4 == 0 ? "" : StringLookup.lookup("", "") + d_4);
      long startTs = System.currentTimeMillis();
      // Blocking fetch with a 60000 ms timeout; a null or empty body counts as a network error.
      byte[] respBytes = com.tencent.mm.opensdk.channel.a.a.a(requestUrl, 60000);
      long endTs = System.currentTimeMillis();
      result = new a();
      Log.d(StringLookup.lookup("", ""),
          StringLookup.lookup("", ""));
      if (respBytes == null || respBytes.length == 0) {
        result.a = OAuthErrCode.WechatAuth_Err_NetworkErr;
        Log.e(StringLookup.lookup("", ""),
            StringLookup.lookup("", ""));
      } else {
        try {
          String content = new String(respBytes, StringLookup.lookup("", ""));
          JSONObject json = new JSONObject(content);
          result.c = json.getInt(StringLookup.lookup("", ""));
          Log.d(StringLookup.lookup("", ""),
              String.format(StringLookup.lookup("", ""), result.c));
          // Statuses 404, 405 and 408 map to OK, 402 to Timeout, 403 to Cancel, and any other
          // value to NormalErr.
          switch (result.c) {
            case 402:
              result.a = OAuthErrCode.WechatAuth_Err_Timeout;
              break;
            case 403:
              result.a = OAuthErrCode.WechatAuth_Err_Cancel;
              break;
            case 404:
              result.a = OAuthErrCode.WechatAuth_Err_OK;
              break;
            case 405:
              result.a = OAuthErrCode.WechatAuth_Err_OK;
              result.b = json.getString(StringLookup.lookup("", ""));
              break;
            case 408:
              result.a = OAuthErrCode.WechatAuth_Err_OK;
              break;
            default:
              result.a = OAuthErrCode.WechatAuth_Err_NormalErr;
              break;
          }
        } catch (Exception e) {
          Log.e(StringLookup.lookup("", ""),
              String.format(StringLookup.lookup("", ""), e.getMessage()));
          // Any decode or JSON failure, such as a missing key, becomes NormalErr and so ends
          // polling.
          result.a = OAuthErrCode.WechatAuth_Err_NormalErr;
        }
      }
      String summary = String.format(StringLookup.lookup("", ""), requestUrl, result.a.toString(),
          result.c, endTs - startTs);
      Log.d(StringLookup.lookup("", ""), summary);
      // Only OK results keep the loop going; any other code is logged and returned at once.
      if (result.a == OAuthErrCode.WechatAuth_Err_OK) {
        d_4 = result.c;
        if (result.c == d.d.a()) {
          c.onQrcodeScanned();
        } else if (result.c == d.f.a()) {
          // nothing new yet, keep polling
        } else if (result.c == d.e.a()) {
          // A confirmed status is returned only with a non-empty string; otherwise it is turned
          // into NormalErr.
          if (result.b != null && result.b.length() != 0) {
            return result;
          }
          Log.e(StringLookup.lookup("", ""),
              StringLookup.lookup("", ""));
          result.a = OAuthErrCode.WechatAuth_Err_NormalErr;
          return result;
        }
      } else {
        String failure = String.format(StringLookup.lookup("", ""),
            result.a.toString(), result.c);
        Log.e(StringLookup.lookup("", ""), failure);
        return result;
      }
    }

    Log.i(StringLookup.lookup("", ""),
        StringLookup.lookup("", ""));
    // Reached only when the loop sees the task cancelled.
    result = new a();
    result.a = OAuthErrCode.WechatAuth_Err_Auth_Stopped;
    return result;
  }

  @Override
  protected void onPostExecute(a result) {
    // AsyncTask runs this on the main thread with the value returned by doInBackground.
    c.onAuthFinish(result.a, result.b);
  }

}
