/*
 * Reads an id from the first row of a content provider query on a fixed URI. The provider is
 * offered only when a system property equals an expected string, and that check is held in a
 * LazyValue. queryId always returns an IdResult, whose id stays null when the cursor is null or
 * empty or the query throws.
 */
package app.probe;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;

import androidx.annotation.NonNull;

import app.logging.AppLogger;
import app.logging.Logger2;
import app.strings.strings;
import deviceid.IdProvider;
import deviceid.IdProvider.IdResult;
import velroza.LazyValue;
import velroza.ViewInfoHelper;

/**
  * 通过read content provider获取id
  */
public final class UriIdentifierProvider implements IdProvider {
  @Override
  public IdResult queryId(@NonNull Context ctx) {
    IdResult provider = new IdResult();
    Uri uri;
    String providerUri = strings.decryptString("", "");
    if (null == (uri = Uri.parse(providerUri))) {
      return provider;
    }
    String id = null;
    Cursor cursor = null;
    try {
      cursor = ctx.getContentResolver().query(uri, null, null, null, null);
      // Only the first row is read. A missing column makes getColumnIndex return -1 and getString
      // throw, which is caught and leaves id null.
      if (null != cursor && cursor.moveToNext()) {
        id = cursor.getString(cursor.getColumnIndex(strings.decryptString("", "")));
      }
    } catch (Exception e) {
      Logger2 logger = AppLogger.getInstance();
      logger.logLevel(1, strings.decryptString("", ""), e);
    } finally {
      // The cursor is closed in finally whether or not the read succeeded.
      ViewInfoHelper.closeCursor(cursor);
    }
    provider.id = id;
    return provider;
  }

  @Override
  public boolean isSupported(Context ctx) {
    return isAvailable.get().booleanValue();
  }

  public static final LazyValue<Boolean> isAvailable = new LazyValue<Boolean>() {
    @Override
    public Boolean create(Object... args) {
      String value = getSystemProperty(strings.decryptString("", ""), strings.decryptString("", ""));
      String expected = strings.decryptString("", "");
      return expected.equals(value);
    }
  };

  public static String getSystemProperty(String key, String defaultValue) {
    try {
      // SystemProperties is a hidden platform class, so any Throwable, including a missing class
      // or method at run time, returns defaultValue.
      return SystemProperties.get(key, defaultValue);
    } catch (Throwable t) {
      return defaultValue;
    }
  }

  @Override
  public String getName() {
    return strings.decryptString("", "");
  }
}
