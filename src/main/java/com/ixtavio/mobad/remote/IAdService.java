package com.ixtavio.mobad.remote;

import app.strings.StringLookup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface IAdService extends IInterface{

    void ping() throws RemoteException;

    void registerCallback(IAdCallback callback) throws RemoteException;

    void reportData(Map map) throws RemoteException;

    public abstract static class Stub extends Binder implements IAdService{
        private static class Proxy2 implements IAdService{
            private IBinder remote;
            Proxy2(IBinder binder) {
                remote = binder;
            }

            @Override
            public void ping() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken(StringLookup.decode("", ""));
                    remote.transact(TRANSACTION_ping, _data, _reply, 0);
                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(IAdCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken(StringLookup.decode("", ""));
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reportData(Map map) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken(StringLookup.decode("", ""));
                    _data.writeMap(map);
                    remote.transact(TRANSACTION_reportData, _data, _reply, 0);
                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_ping = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_reportData = (IBinder.FIRST_CALL_TRANSACTION + 2);
      public Stub(){
          attachInterface(this, StringLookup.decode("", ""));
      }

        public static IAdService asInterface(IBinder binder) {
            if(binder == null){
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(StringLookup.decode("", ""));
            if(iInterface != null && iInterface instanceof IAdService){
                return (IAdService)iInterface;
            }

            return new Proxy2(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = StringLookup.decode("", "");
            switch (code){
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(descriptor);
                    registerCallback(IAdCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_ping:
                    data.enforceInterface(descriptor);
                    ping();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_reportData:
                    data.enforceInterface(descriptor);
                    reportData(data.readHashMap(getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
