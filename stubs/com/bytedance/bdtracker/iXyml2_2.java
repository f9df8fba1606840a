// Stand-in for the tracker SDK's advertising id reader: the device has no advertising id service, so it reads none.
package com.bytedance.bdtracker;

import android.content.Context;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import velroza.SyncManager;

public final class iXyml2_2 {
    private iXyml2_2() {
    }

    public static String UxhSlYxRhr(Context context, SyncManager config)
            throws ExecutionException, InterruptedException, TimeoutException {
        return null;
    }
}
