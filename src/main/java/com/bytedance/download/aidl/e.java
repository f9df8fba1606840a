/*
 * Implements the service-side stub that turns incoming binder transactions into calls on the two a
 * methods of e. A subclass supplies those methods. The constructor registers the stub under its
 * descriptor, and onTransact reads the arguments back in the same order the caller wrote them.
 */
package com.bytedance.download.aidl;

import strings.StringDecoder;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface e extends IInterface {
    void a(int p0, long p1, boolean p2, float p3, double p4, String p5);

    void a(int p0, Bundle p1);

    abstract class a extends Binder implements e {
        /**
         * attachInterface makes queryLocalInterface on this binder return the stub itself, so
         * in-process callers skip parceling.
         */
        public a() {
            attachInterface(this,
                    StringDecoder.decode("",
                    ""));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int i1) throws RemoteException {
            String s = StringDecoder.decode("",
                    "");
            if (i != 1) {
                if (i != 2) {
                    // Interface descriptor query
                    if (i != 1598968902) {
                        // Any other code goes to the default Binder handling.
                        return super.onTransact(i, parcel, parcel1, i1);
                    }
                    // Replies with the descriptor string alone.
                    parcel1.writeString(s);
                    return true;
                }
                parcel.enforceInterface(s);
                a(parcel.readInt(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
            } else {
                parcel.enforceInterface(s);
                a(parcel.readInt(), parcel.readLong(), parcel.readInt() != 0, parcel.readFloat(), parcel.readDouble(),
                        parcel.readString());
            }
            parcel1.writeNoException();
            return true;
        }
    }
}
