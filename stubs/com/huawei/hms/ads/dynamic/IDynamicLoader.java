// Stand-in for the Huawei ads dynamic loader's remote interface: the host asks the loader for a plugin object.
package com.huawei.hms.ads.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDynamicLoader extends IInterface {
    IObjectWrapper load(IObjectWrapper contextWrapper, String message, int logLevel, IObjectWrapper bundleWrapper)
            throws RemoteException;

    abstract class Stub extends Binder implements IDynamicLoader {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
