// Stand-in for the Qy ad SDK's emulator-check service interface (an AIDL binder in the SDK).
package com.norvabex.sspsdk.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISimulatorDetect extends IInterface {
    boolean isSimulator() throws RemoteException;

    abstract class Stub extends Binder implements ISimulatorDetect {
        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The service's binder is in this process: it is the interface itself. */
        public static ISimulatorDetect asInterface(IBinder binder) {
            if (binder instanceof ISimulatorDetect) {
                return (ISimulatorDetect) binder;
            }
            return null;
        }
    }
}
