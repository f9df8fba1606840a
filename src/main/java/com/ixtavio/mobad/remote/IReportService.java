package com.ixtavio.mobad.remote;

import app.strings.StringLookup;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IReportService extends IInterface{

    void start() throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    void setTimeout(long timeout)throws RemoteException;

    void setDelay(long delay)throws RemoteException;

    void setInterval(long interval)throws RemoteException;

    void report(int code, String data) throws RemoteException;

    public static abstract class Stub extends Binder implements IReportService{

        private static class Proxy2 implements IReportService{
            private IBinder remote;
            Proxy2(IBinder binder) {
                remote = binder;
            }

            @Override
            public void start() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken(StringLookup.decode("", ""));
                    remote.transact(TRANSACTION_start, _data, _reply, 0);
                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken(StringLookup.decode("", ""));
                    remote.transact(TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken(StringLookup.decode("", ""));
                    remote.transact(TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setTimeout(long timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken(StringLookup.decode("", ""));
                    _data.writeLong(timeout);
                    remote.transact(TRANSACTION_setTimeout, _data, _reply, 0);
                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setDelay(long delay) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken(StringLookup.decode("", ""));
                    _data.writeLong(delay);
                    remote.transact(TRANSACTION_setDelay, _data, _reply, 0);
                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setInterval(long interval) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken(StringLookup.decode("", ""));
                    _data.writeLong(interval);
                    remote.transact(TRANSACTION_setInterval, _data, _reply, 0);
                    _reply.readException();
                }finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void report(int code, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try{
                    _data.writeInterfaceToken(StringLookup.decode("", ""));
                _data.writeInt(code);
                _data.writeString(data);
                    remote.transact(TRANSACTION_report, _data, _reply, 0);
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

        static final int TRANSACTION_start = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_pause = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_setTimeout = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setDelay = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setInterval = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_report = (IBinder.FIRST_CALL_TRANSACTION + 5);

        public Stub(){
            attachInterface(this, StringLookup.decode("", ""));
        }

        public static IReportService asInterface(IBinder binder) {
            if(binder == null){
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(StringLookup.decode("", ""));
            if(iInterface != null && iInterface instanceof IReportService){
                return (IReportService)iInterface;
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
                case TRANSACTION_start:
                    data.enforceInterface(descriptor);
                    start();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_pause:
                    data.enforceInterface(descriptor);
                    pause();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stop:
                    data.enforceInterface(descriptor);
                    stop();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setTimeout:
                    data.enforceInterface(descriptor);
                    setTimeout(data.readLong());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setDelay:
                    data.enforceInterface(descriptor);
                    setDelay(data.readLong());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setInterval:
                    data.enforceInterface(descriptor);
                    setInterval(data.readLong());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_report:
                    data.enforceInterface(descriptor);
                int event = data.readInt();
                String json = data.readString();
                    report(event, json);
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
