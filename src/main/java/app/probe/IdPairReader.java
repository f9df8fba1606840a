/*
 * Converter for ServiceConnector that turns a bound binder into the interface returned by i.a.a
 * and reads two values from it with hand-built transactions. convert first reads a string through
 * transaction 1, then an int-encoded boolean through transaction 2, and pairs them. The
 * constructor's argument is not stored.
 */
package app.probe;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;

import app.strings.StringLookup;
import support.ServiceConnector;

import com.bytedance.download.aidl.i;

public class IdPairReader implements ServiceConnector.Converter<i, Pair<String, Boolean>> {

    public IdPairReader(SettingsIdProvider ignored) {
        super();
    }

    @Override
    public i fromBinder(IBinder binder) {
        return i.a.a(binder);
    }

    @Override
    public Pair<String, Boolean> convert(i service) throws RemoteException {
        String id;
        boolean limited;
        // A null service yields a null pair rather than a pair of nulls.
        if (service == null) {
            return null;
        }
        // The string is read before the flag, so a failure in transaction 1 throws before
        // transaction 2 is sent.
        id = returnAdIdWithExtraFlag(service);
        limited = isIDTracking(service);
        return new Pair<>(id, limited);
    }

    // Transaction 2: reads a boolean flag from the service
    private boolean isIDTracking(i service) throws RemoteException {
        i.a.a_2 proxy = (i.a.a_2) service;
        String str3 = StringLookup.lookup("","");
        Parcel _data2 = Parcel.obtain();
        Parcel _reply2 = Parcel.obtain();
        boolean result;
        try {
            // Only the interface token is sent; the request has no arguments.
            _data2.writeInterfaceToken(str3);
            boolean result2 = false;
            proxy.a.transact(2, _data2, _reply2, 0);
            _reply2.readException();
            boolean result3 = true;
            // Any nonzero int reads as true; only 0 reads as false.
            if (_reply2.readInt() == 0) {
                result3 = false;
            }
            result2 = result3;
            result = result2;
        } finally {

            // Both parcels are recycled whether or not the transaction throws.
            _reply2.recycle();
            _data2.recycle();
        }
        return result;
    }

    // Transaction 1: reads the ID string from the service
    private String returnAdIdWithExtraFlag(i service) throws RemoteException {
        i.a.a_2 proxy = (i.a.a_2) service;
        String str2 = StringLookup.lookup("","");
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String result = null;
        try {
            // Like transaction 2, the request holds only the interface token.
            _data.writeInterfaceToken(str2);
            proxy.a.transact(1, _data, _reply, 0);
            _reply.readException();
            result = _reply.readString();
            return result;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
