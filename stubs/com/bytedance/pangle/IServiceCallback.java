// Stand-in for the plugin host's service connection binder: told when a plugin's service is bound.
package com.bytedance.pangle;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IServiceCallback extends IInterface {
    void onServiceConnected(ComponentName name, IBinder service) throws RemoteException;

    /** Identifies the connection across binder proxies. */
    int getId() throws RemoteException;
}
