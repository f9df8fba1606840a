/*
 * Binds a service named by explicit package and class through IdentityServiceBase and reads a
 * string id from it. The converter wraps the IBinder with c.a.a, issues raw transaction code 1
 * with just an interface token, and returns the string in the reply. It returns null when no
 * interface was produced.
 */
package app.probe;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.bytedance.download.aidl.c;

import app.strings.strings;
import support.ServiceConnector;

/**
 * 绑定服务，创建ipc通道获取id
 */
public final class ServiceIdProvider2 extends IdentityServiceBase<c> {
  public ServiceIdProvider2() {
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
    return intent;
  }

  @Override
  public ServiceConnector.Converter<c, String> createConverter() {
    return new ServiceConnector.Converter<c, String>() {
      @Override
      public String convert(c p) throws RemoteException {
        if (p == null) {
          return null;
        }
        // 直接通过binder transact读取字符串结果
        c.a.a_2 proxy = (c.a.a_2) p;
        // Parcels are taken from the pool and recycled in finally, even if transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(strings.decryptString("", ""));
          proxy.a.transact(1, data, reply, 0);
          reply.readException();
          return reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public c asInterface(IBinder b) {
        return c.a.a(b);
      }
    };
  }
}
