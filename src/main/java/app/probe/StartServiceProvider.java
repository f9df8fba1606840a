/*
 * Starts a service by explicit component with an action, the caller's package name and a boolean
 * extra. It then falls back to the base class's bind query, which uses an intent with the same
 * component, action and package-name extra. The converter wraps the binder with h.a.a and returns
 * the string from the proxy's a() method, or null when no interface is available.
 */
package app.probe;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.bytedance.download.aidl.h;

import app.logging.AppLogger;
import app.strings.strings;
import deviceid.IdProvider.IdResult;
import support.ServiceConnector;

/**
 * 先通过StartService启动服务，再绑定服务获取id
 */

public final class StartServiceProvider extends IdentityServiceBase<h> {
  @Override
  public IdResult queryId(@NonNull Context ctx) {
    String name = ctx.getPackageName();
    Intent intent = new Intent();
    intent.setClassName(strings.decryptString("", ""), strings.decryptString("", ""));
    intent.setAction(strings.decryptString("", ""));
    intent.putExtra(strings.decryptString("", ""), name);
    // A throwing startService, such as a SecurityException or a background-start
    // IllegalStateException, is only logged, so the bind query still runs.
    try {
      intent.putExtra(strings.decryptString("", ""), true);
      ctx.startService(intent);
    } catch (Exception e) {
      AppLogger.getInstance().logLevel(1, strings.decryptString("", ""), e);
    }

    // Whatever startService did, the result always comes from the base class's queryId.
    return super.queryId(ctx);
  }

  public StartServiceProvider() {
    super(strings.decryptString("", ""));
  }

  @Override
  public String getName() {
    return strings.decryptString("", "");
  }

  @Override
  public Intent createIntent(Context ctx) {
    Intent intent = new Intent();
    intent.setClassName(strings.decryptString("", ""), strings.decryptString("", ""));
    intent.setAction(strings.decryptString("", ""));
    String name = ctx.getPackageName();
    intent.putExtra(strings.decryptString("", ""), name);
    return intent;
  }

  @Override
  public ServiceConnector.Converter<h, String> createConverter() {
    return new ServiceConnector.Converter<h, String>() {
      @Override
      public String convert(h p) throws RemoteException {
        return p == null ? null : ((h.a.a_2) p).a();
      }

      @Override
      public h asInterface(IBinder b) {
        return h.a.a(b);
      }
    };
  }
}
