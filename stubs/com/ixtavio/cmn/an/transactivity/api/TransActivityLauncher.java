// Stand-in for the SDK's launcher that runs a callback inside a short-lived transparent activity.
package com.ixtavio.cmn.an.transactivity.api;

import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TransActivityLauncher {
    static final String EXTRA_ID = "trans_callback_id";
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final Map<Integer, TransActivityCallback> PENDING = new ConcurrentHashMap<>();

    public static void start(Context context, TransActivityCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        int id = NEXT_ID.incrementAndGet();
        PENDING.put(id, callback);
        Intent intent = new Intent(context, TransActivity.class).putExtra(EXTRA_ID, id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            PENDING.remove(id);
        }
    }

    static TransActivityCallback take(int id) {
        return PENDING.remove(id);
    }
}
