/*
 * Gets an id and a limit-tracking flag, first from two Settings.Global keys on API 24 and later,
 * then by binding a service in a chosen package. isSupported has to run before queryId, because it
 * picks the package held in servicePackage. Without that step the service path is skipped, and an
 * IdResult with no id is returned. The static check tests whether any of three packages is
 * installed.
 */
package app.probe;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.logging.AppLogger;
import app.logging.Logger2;
import app.strings.strings;
import deviceid.IdProvider;
import deviceid.IdProvider.IdResult;
import velroza.DeviceUtils;
import velroza.LazyValue;
import support.ServiceConnector;

/**
 * 读settings数据库获取id，读不到时绑定服务获取
 */
public final class SettingsIdProvider implements IdProvider {
  /**
   * A null context returns false before the LazyValue is consulted.
   */
  public static boolean isAvailable(Context ctx) {
    return ctx != null && availabilityCheck.get(ctx).booleanValue();
  }

  public static final LazyValue<Boolean> availabilityCheck = new LazyValue<Boolean>() {
    @Override
    public Boolean create(Object... args) {
      Context ctx = (Context) args[0];
      return DeviceUtils.isAppInstalled(ctx, strings.decryptString("", "")) || DeviceUtils.isAppInstalled(ctx, strings.decryptString("", "")) ? true : DeviceUtils.isAppInstalled(ctx, strings.decryptString("", ""));
    }
  };

  /**
   * Tries two packages in order and records the first installed one. Otherwise the third name is
   * stored in servicePackage and its installed state is returned.
   */
  @Override
  public boolean isSupported(Context ctx) {
    if (null != ctx) {
      String pkg;
      if (DeviceUtils.isAppInstalled(ctx, strings.decryptString("", ""))) {
        pkg = strings.decryptString("", "");
      } else if (DeviceUtils.isAppInstalled(ctx, strings.decryptString("", ""))) {
        pkg = strings.decryptString("", "");
      } else {
        return DeviceUtils.isAppInstalled(ctx, servicePackage = strings.decryptString("", ""));
      }

      servicePackage = pkg;
      return true;
    }

    return false;
  }

  /**
   * version is a fixed constant when the id comes from settings, the service package's versionCode
   * when it comes from binding, and 0 otherwise.
   */
  public static class ProviderInfo2 extends IdResult {
    public long version = 0;

    public ProviderInfo2() {
    }
  }

  public String servicePackage;

  @WorkerThread
  @Nullable
  @Override
  public IdResult queryId(@NonNull Context context) {
    ProviderInfo2 info = new ProviderInfo2();
    if (Build.VERSION.SDK_INT >= 24) {
      try {
        String id = Settings.Global.getString(context.getContentResolver(), strings.decryptString("", ""));
        String isLat = Settings.Global.getString(context.getContentResolver(), strings.decryptString("", ""));
        // An empty settings id falls through to the service path; a missing flag parses as false.
        if (!TextUtils.isEmpty(id)) {
          info.id = id;
          info.limitTracking = Boolean.parseBoolean(isLat);
          info.version = 202003021704L;
          return info;
        }
      } catch (Throwable e) {
        Logger2 logger = AppLogger.getInstance();
        logger.logLevel(1, strings.decryptString("", ""), e);
      }

    }

    Pair<String, Boolean> result = null;
    if (!TextUtils.isEmpty(this.servicePackage)) {
      Intent intent = new Intent(strings.decryptString("", "")).setPackage(servicePackage);
      // IdPairReader turns the bound service's reply into an (id, limit-tracking) pair; a null
      // result leaves info without an id.
      ServiceConnector<?, Pair<String, Boolean>> query = new ServiceConnector<>(context, intent, new IdPairReader(this));
      result = query.execute();
    }

    if (result != null) {
      info.id = result.first;
      info.limitTracking = result.second;
      long version = 0;
      PackageInfo packageInfo = null;

      // A failed package lookup is only logged and leaves version at 0, so the service id is still
      // returned.
      try {
        if (null != (
                packageInfo = DeviceUtils.getPackageInfo(context, servicePackage, 0))
        ) {
          version = packageInfo.versionCode;
        }
      } catch (Throwable t) {
        Logger2 logger = AppLogger.getInstance();
        logger.logLevel(1, strings.decryptString("", ""), t);
      }

      info.version = version;
    }

    return info;
  }

  @Override
  public String getName() {
    return strings.decryptString("", "");
  }
}
