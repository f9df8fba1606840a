/*
 * Gets a device identifier from a bound service, using the base class's connect-and-convert flow.
 * The constructor passes an action string that the base uses for its availability check.
 * createIntent names the exact component to bind. The converter wraps the raw binder in an AIDL
 * proxy and reads a string from it. Each identifying string is kept encoded and decoded at call
 * time.
 */
package app.probe;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.bytedance.download.aidl.b;

import app.strings.StringDecoder;

import support.ServiceConnector;

public final class BinderIdentityService extends IdentityServiceBase<b> {

    public BinderIdentityService() {
        super(StringDecoder.decode("", ""));
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
        );
        return intent;
    }

    @Override
    public String getName() {
        return  StringDecoder.decode("", "");
    }

    @Override
    public ServiceConnector.Converter<b, String> createConverter() {
        return new ServiceConnector.Converter<b, String>() {
            @Override
            public b asInterface(IBinder ibinder) {
                return b.a.a(ibinder);
            }

            @Override
            public String convert(b service) throws RemoteException {
                // Casts to the concrete proxy type to call its getter. The string it returns
                // becomes the id, and an empty one makes getId return null.
                return ((b.a.a_2) service).a();
            }
        };
    }
}
