/*
 * Receives OAID results from another process over Binder. IOaidServiceStub reads each incoming
 * transaction and turns it into a call on onSupplierResult or onIdsBundle, which subclasses
 * implement. Each of those two codes is checked against the descriptor before any data is read.
 * The stub also answers the standard interface-descriptor query.
 */
package com.obbezo.devicehelper.honor.oaid;

import app.strings.StringLookup;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidService extends IInterface {
    void onIdsBundle(int code, Bundle bundle);

    void onSupplierResult(int intValue, long longValue, boolean booleanValue, float floatValue, double doubleValue, String stringValue);

    public abstract class IOaidServiceStub extends Binder implements IOaidService {
        private static final String DESCRIPTOR = StringLookup.lookup("","");

        public IOaidServiceStub() {
            // Registering itself under the descriptor lets a caller in the same process get this
            // object back directly instead of a proxy.
            attachInterface(this, StringLookup.lookup("",""));
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Fields are read in the exact order the sender wrote them; the boolean travels as
                // an int, where any nonzero value is true.
                case 1:
                    data.enforceInterface(descriptor);
                    onSupplierResult(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(), data.readDouble(), data.readString());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    // Reads the int code, then a presence flag; the Bundle is unparcelled only
                    // when the flag is nonzero, otherwise null is passed.
                    onIdsBundle(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                // This is Binder's interface transaction code; it returns the descriptor without
                // enforcing a token.
                case 1598968902:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Binder handles all other codes itself.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
