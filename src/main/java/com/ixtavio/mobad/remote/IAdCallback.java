package com.ixtavio.mobad.remote;

import app.strings.StringLookup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAdCallback extends IInterface{

    void onComplete() throws RemoteException;

    public static abstract class Stub extends Binder implements IAdCallback{
        public Stub(){
            attachInterface(this, StringLookup.decode("", ""));
        }

        static final int TRANSACTION_onComplete = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static IAdCallback asInterface(IBinder binder) {
            if(binder == null){
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(StringLookup.decode("", ""));
            if(iInterface != null && iInterface instanceof IAdCallback){
                return (IAdCallback)iInterface;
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
                case TRANSACTION_onComplete:
                    data.enforceInterface(descriptor);
                    onComplete();
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy2 implements IAdCallback{
            private IBinder remote;
            Proxy2(IBinder binder) {
                remote = binder;
            }

            @Override
            public void onComplete() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken(StringLookup.decode("", ""));
                    remote.transact(TRANSACTION_onComplete, _data, _reply, 0);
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
    }
}
