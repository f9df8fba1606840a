/*
 * Binder interface through which a client hands a MaterialHelper request and an IDownloadCallback
 * to a download service in another process. Proxy2 writes the descriptor token, a presence flag
 * with the request, and the callback's binder. Stub reads them in the same order, turns the binder
 * back into a callback through IDownloadCallback.Stub.asInterface, and calls sendRequest.
 * AdLoadListener gets its service instance from asInterface when the connection comes up.
 */
package com.ss.android.downloadlib.ipc;

import app.strings.StringLookup;

import android.annotation.SuppressLint;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.DownloadComponents;
import com.ss.android.socialbase.appdownloader.rom.StringUtils;

import org.json.JSONObject;

public interface IDownloadService extends IInterface {
    void sendRequest(MaterialHelper param, IDownloadCallback params) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadService {
        /**
         * Starts empty and is filled by the first Proxy2 constructor from a decrypted config
         * value, using the same key lookup as IDownloadCallback.
         */
        private static String descriptor = "";
        private static final int TRANSACTION_sendRequest = IBinder.FIRST_CALL_TRANSACTION;

        public static IDownloadService asInterface(IBinder binder) {
            if (binder == null)
                return null;
            else {
                // Same-process binders matching the descriptor are returned as they are; others
                // are wrapped in Proxy2.
                IInterface iInterface = binder.queryLocalInterface(Stub.descriptor);
                if (iInterface != null && iInterface instanceof IDownloadService) {
                    return (IDownloadService) iInterface;
                } else {
                    return new Stub.Proxy2(binder);
                }
            }
        }

        @Override
        @SuppressLint("WrongConstant")
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(Stub.descriptor);
                    return true;
                case TRANSACTION_sendRequest:
                    data.enforceInterface(Stub.descriptor);
                    MaterialHelper request;
                    // The read order must mirror Proxy2.sendRequest: descriptor token, presence
                    // int, request parcel, then the callback binder.
                    if (data.readInt() != 0) {
                        request = MaterialHelper.CREATOR.createFromParcel(data);
                    } else request = null;
                    // A null binder gives a null callback, because asInterface returns null for
                    // it.
                    IDownloadCallback callback = IDownloadCallback.Stub.asInterface(data.readStrongBinder());
                    this.sendRequest(request, callback);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy2 implements IDownloadService {
            private IBinder remote;

            /**
             * Decryption happens here so the descriptor is set before sendRequest writes it as the
             * interface token.
             */
            Proxy2(IBinder binder) {
                // The descriptor is read from the config on first use.
                if (TextUtils.isEmpty(Stub.descriptor)) {
                    JSONObject configJson = DownloadComponents.getConfig();
                    String key = configJson.optString(StringLookup.lookup("", ""));
                    Stub.descriptor = StringUtils.decrypt(configJson.optString(StringLookup.lookup("", "")), key);
                }
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void sendRequest(MaterialHelper request, IDownloadCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.descriptor);
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else data.writeInt(0);
                    // A null callback is sent as a null binder, which the stub maps back to null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(TRANSACTION_sendRequest, data, reply, 0);
                    // readException rethrows any exception the service wrote after running
                    // sendRequest.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
