// Stand-in for the MobAd SDK's binder stub of the player callback: the local end of the IAdService that the video page
// reports its play events through (start, error, countdown, click flag, slot, extras, stop, release, pause, resume).
package com.ixtavio.mobad.ipc.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.ixtavio.mobad.ipc.IAdCallback;
import com.ixtavio.mobad.ipc.IAdService;

import java.util.Map;

public abstract class PlayerCallbackStub extends Binder implements IAdService {
    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract void start();

    public abstract void onPlayError(int error, String message);

    public abstract void setDelay(long timeLeft);

    public abstract void setDelayAndFlag(long timeLeft, boolean flag);

    public abstract void setSlotId(String slotId);

    public abstract void registerCallback(String name, IAdCallback callback);

    public abstract void reportExtras(Map extras) throws RemoteException;

    public abstract void stop();

    public abstract void release();

    public abstract void pause();

    public abstract void resume();
}
