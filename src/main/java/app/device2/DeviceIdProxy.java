package app.device2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Reads one string from a vendor id service: the first call of the interface the binder names. */
public class DeviceIdProxy {
    private final IBinder binder;

    public DeviceIdProxy(IBinder binder) {
        this.binder = binder;
    }

    public String queryString() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(binder.getInterfaceDescriptor());
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
