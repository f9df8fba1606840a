/*
 * Reads an id by invoking a content provider's call method on a fixed URI and unpacking the
 * returned Bundle. A status int of 0 means success, and the id string is returned in an IdResult.
 * Any other status, a missing client or bundle, or any exception yields null, and a message is
 * logged where one exists. The provider reports itself supported only above API 28.
 */
package app.probe;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.logging.AppLogger;
import app.logging.Logger2;
import app.strings.strings;
import deviceid.IdProvider;
import deviceid.IdProvider.IdResult;

public final class ProviderCallProvider implements IdProvider {
  @Override
  public IdResult queryId(@NonNull Context ctx) {
    // 通过Provider call读取id
    Uri uri = Uri.parse(strings.decryptString("", ""));
    try {
      Bundle bundle;
      // At API 17 and below the resolver's call is used directly; above that a
      // ContentProviderClient is acquired and must be given back afterwards.
      if (!(Build.VERSION.SDK_INT > 17)) {
        bundle = ctx.getContentResolver().call(uri, strings.decryptString("", ""), null, null);
      } else {
        ContentProviderClient provider = ctx.getContentResolver().acquireContentProviderClient(uri);
        if (provider == null) {
          return null;
        }

        bundle = provider.call(strings.decryptString("", ""), null, null);
        // close() is used from API 24 on, and release() below it.
        if (Build.VERSION.SDK_INT >= 24) {
          provider.close();
        } else {
          provider.release();
        }
      }

      if (null == bundle) {
        return null;
      }
      // A missing status key reads as -1, so it takes the failure branch.
      int code = bundle.getInt(strings.decryptString("", ""), -1);
      if (code == 0) {
        IdResult result = new IdResult();
        result.id = bundle.getString(strings.decryptString("", ""));
        return result;
      } else {
        String message = bundle.getString(strings.decryptString("", ""));
        if (!TextUtils.isEmpty(message)) {
          AppLogger.getInstance().logLevel(1, message);
        }

        return null;
      }
    } catch (Exception e) {
      Logger2 logger = AppLogger.getInstance();
      logger.logLevel(1, strings.decryptString("", ""), e);
      return null;
    }
  }

  @Override
  public String getName() {
    return strings.decryptString("", "");
  }

  @Override
  public boolean isSupported(Context ctx) {
    return Build.VERSION.SDK_INT > 28;
  }
}
