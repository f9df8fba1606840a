package ipc.token;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAuthService extends IInterface {

    abstract class Stub extends Binder implements IAuthService {

        public static IAuthService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(app.strings.StringLookup.lookup("", ""));
            if (((iin != null) && (iin instanceof IAuthService))) {
                return ((IAuthService) iin);
            }
            return new Proxy(obj);
        }


        public static class Proxy implements IAuthService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String requestAuth(String vendor_id, String channel_id, String extra_data) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(app.strings.StringLookup.lookup("", ""));
                    parcel.writeString(vendor_id);
                    parcel.writeString(channel_id);
                    parcel.writeString(extra_data);

                    remote.transact(1, parcel, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

        }

    }

    public String requestAuth(String vendor_id, String channel_id, String extra_data) throws RemoteException;


}
