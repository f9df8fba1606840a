/*
 * Binder interface for delivering one MaterialHelper result back across processes. Stub decodes
 * incoming transactions and calls notifyResult on the local implementation, while Proxy2 encodes
 * calls on the caller's side. The result travels as a presence int (1 followed by the parcel, or 0
 * for null) after a descriptor token. Proxy2 decrypts that descriptor from the config while it is
 * still empty.
 */
package com.ss.android.downloadlib.ipc;

import app.strings.StringLookup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.socialbase.appdownloader.rom.StringUtils;

import org.json.JSONObject;

public interface IDownloadCallback extends IInterface {
    void notifyResult(MaterialHelper param) throws android.os.RemoteException;

    abstract class Stub extends Binder implements IDownloadCallback {
        /**
         * Empty until a Proxy2 constructor fills it; asInterface and onTransact use whatever value
         * it holds at that moment.
         */
        private static String descriptor = "";
        private static final int TRANSACTION_notifyResult = IBinder.FIRST_CALL_TRANSACTION;

        /**
         * Returns the local object when the binder lives in this process under a matching
         * descriptor, which avoids marshalling; any other binder is wrapped in a proxy.
         */
        public static IDownloadCallback asInterface(IBinder binder) {
            if (binder == null)
                return null;
            else {
                IInterface iInterface = binder.queryLocalInterface(Stub.descriptor);
                if (iInterface != null && iInterface instanceof IDownloadCallback) {
                    return (IDownloadCallback) iInterface;
                } else {
                    return new Stub.Proxy2(binder);
                }
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION is the framework's descriptor query, answered with the
                // descriptor string.
                case INTERFACE_TRANSACTION:
                    reply.writeString(Stub.descriptor);
                    return true;
                case TRANSACTION_notifyResult:
                    data.enforceInterface(Stub.descriptor);
                    MaterialHelper result;
                    // A leading 0 means the sender passed null, so no parcel follows.
                    if (data.readInt() != 0) {
                        result = MaterialHelper.CREATOR.createFromParcel(data);
                    } else result = null;
                    this.notifyResult(result);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy2 implements IDownloadCallback {
            private IBinder remote;

            /**
             * Fills the shared descriptor before any transaction writes it as the interface token.
             */
            Proxy2(IBinder src) {
                // The descriptor is read from the config on first use.
                if (TextUtils.isEmpty(Stub.descriptor)) {
                    JSONObject configJson = DownloadComponents.getConfig();
                    String key = configJson.optString(StringLookup.lookup("", ""));
                    Stub.descriptor = StringUtils.decrypt(configJson.optString(StringLookup.lookup("", "")), key);
                }
                this.remote = src;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void notifyResult(MaterialHelper obj) throws android.os.RemoteException {
                android.os.Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.descriptor);
                    if (obj != null) {
                        data.writeInt(1);
                        obj.writeToParcel(data, 0);
                    } else data.writeInt(0);
                    // Flags 0 makes the call synchronous, and readException rethrows any exception
                    // the remote side wrote into the reply.
                    this.remote.transact(TRANSACTION_notifyResult, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
