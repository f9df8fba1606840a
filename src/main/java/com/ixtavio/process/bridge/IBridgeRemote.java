/*
 * Defines a Binder interface with one call that takes and returns a Bundle across processes. Stub
 * registers itself under the looked-up descriptor. Its onTransact unpacks transaction code 1 into
 * a Bundle, passes it to the subclass's call and writes the result back, and it sends other codes
 * to Binder.
 */
package com.ixtavio.process.bridge;

import app.strings.StringLookup;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * remote interface
 */
public interface IBridgeRemote extends IInterface {

    /**
     * call
     *
     * @param data the request bundle
     * @return bundle
     * @throws RemoteException RemoteException
     */
    Bundle call(Bundle data) throws RemoteException;

    /**
     * stub
     */
    abstract class Stub extends Binder implements IBridgeRemote {
        /**
         * Stub
         */
        public Stub() {
            // attachInterface lets queryLocalInterface with this descriptor return the stub
            // directly inside the same process.
            attachInterface(this, StringLookup.get("", ""));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel reply, Parcel write, int flags) throws RemoteException {
            String descriptor = StringLookup.get("", "");
            switch (code) {
                case INTERFACE_TRANSACTION:
                    write.writeString(descriptor);
                    return true;
                // the call transaction
                case 1:
                    // Here reply is the incoming parcel and write is the outgoing one;
                    // enforceInterface rejects a caller whose interface token differs.
                    reply.enforceInterface(descriptor);
                    Bundle request;
                    // A leading int of 0 means the caller sent a null bundle, and any other value
                    // means the bundle follows.
                    if (0 != reply.readInt()) {
                        request = Bundle.CREATOR.createFromParcel(reply);
                    } else {
                        request = null;
                    }
                    Bundle response = this.call(request);
                    // The no-exception header must precede the payload so the caller can read it
                    // before the 1/0 presence flag and the bundle.
                    write.writeNoException();
                    if (response != null) {
                        write.writeInt(1);
                        // Flag 1 marks the bundle as a return value.
                        response.writeToParcel(write, 1);
                    } else {
                        write.writeInt(0);
                    }
                    return true;
                default:
                    return super.onTransact(code, reply, write, flags);
            }
        }
    }
}
