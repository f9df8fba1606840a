package com.bytedance.dr.honor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The id service answers the app's receivers through the notifier binder: a bundle sent with
 * transaction 2 reaches notifyBundle, and only a success result is read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotifierReceiverTest {

    private static void sendBundle(android.os.IBinder binder, int result, Bundle bundle) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("");
            data.writeInt(result);
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
            data.setDataPosition(0);
            binder.transact(2, data, reply, 0);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Test
    public void bundlesFromTheServiceReachTheReceivers() throws Exception {
        a idReceiver = new a();
        b flagReceiver = new b();
        Bundle ids = new Bundle();
        ids.putString("", "A1B2");
        Bundle flags = new Bundle();
        flags.putBoolean("", true);

        sendBundle(idReceiver.asBinder(), 0, ids);
        sendBundle(flagReceiver.asBinder(), 0, flags);

        assertEquals("A1B2", idReceiver.a);
        assertTrue(flagReceiver.a);
    }

    @Test
    public void aFailedResultLeavesTheReceiverUnchanged() throws Exception {
        b flagReceiver = new b();
        Bundle flags = new Bundle();
        flags.putBoolean("", true);

        sendBundle(flagReceiver.asBinder(), 1, flags);

        assertFalse(flagReceiver.a);
    }
}
