/*
 * Supplies IdentityServiceBase with an intent naming an action and an explicit component, and with
 * a converter that turns the bound IBinder into a string id. asInterface wraps the binder with
 * d.a.a. convert then sends raw transaction code 3, carrying only an interface token, and reads
 * one string back.
 */
package app.probe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.bytedance.download.aidl.d;

import app.strings.strings;
import support.ServiceConnector;

public final class OaidServiceProvider extends IdentityServiceBase<d> {
  public OaidServiceProvider() {
    super(strings.decryptString("", ""));
  }

  @Override
  public String getName() {
    return strings.decryptString("", "");
  }

  @Override
  public Intent createIntent(Context ctx) {
    Intent intent = new Intent();
    intent.setAction(strings.decryptString("", ""));
    intent.setComponent(new ComponentName(strings.decryptString("", ""), strings.decryptString("", "")));
    return intent;
  }

  @Override
  public ServiceConnector.Converter<d, String> createConverter() {
    return new ServiceConnector.Converter<d, String>() {
      @Override
      public String convert(d listener) throws RemoteException {
        if (listener == null) {
          return null;
        }
        // 直接通过binder transact读取字符串结果
        d.a.a_2 proxy = (d.a.a_2) listener;
        // Both parcels come from the pool and are recycled in finally, so they go back even when
        // transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(strings.decryptString("", ""));
          proxy.a.transact(3, data, reply, 0);
          // readException rethrows any exception the remote side wrote into the reply before the
          // string is read.
          reply.readException();
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public d asInterface(IBinder b) {
        return d.a.a(b);
      }
    };
  }
}
