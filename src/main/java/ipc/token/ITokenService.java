package ipc.token;

import app.settings2.SignatureChecker;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITokenService extends IInterface {

    abstract class Stub extends Binder implements ITokenService {
        public static final String descriptor = SignatureChecker.decodeBase64(app.strings.StringLookup.lookup("", ""));


        public static ITokenService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(descriptor);
            if (((iin != null) && (iin instanceof ITokenService))) {
                return ((ITokenService) iin);
            }
            return new Proxy(obj);
        }


        public static class Proxy implements ITokenService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String requestToken(String data_id, String action_id, String extra_data) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(descriptor);
                    parcel.writeString(data_id);
                    parcel.writeString(action_id);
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

    public String requestToken(String data_id, String action_id, String extra_data) throws RemoteException;


}
