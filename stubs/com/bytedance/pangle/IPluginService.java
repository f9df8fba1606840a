// Stand-in for the plugin host's plugin-service binder interface: start, stop, bind and unbind a plugin's service.
package com.bytedance.pangle;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPluginService extends IInterface {
    ComponentName startService(Intent intent, String process) throws RemoteException;

    boolean stopService(Intent intent, String process) throws RemoteException;

    boolean bindService(Intent intent, IServiceCallback conn, int flags, String process) throws RemoteException;

    void unbindService(IServiceCallback conn) throws RemoteException;

    /** The in-process side of the binder. */
    abstract class Stub extends Binder implements IPluginService {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
