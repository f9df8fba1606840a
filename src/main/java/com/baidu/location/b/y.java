/*
 * Dispatches messages on the given looper by their what code to static singletons of sibling
 * classes. Code 1 hands a Location from the message bundle to g.a(), codes 2 and 3 call w.a with
 * different arguments, code 4 reposts itself through the owner's handler to repeat, and code 11
 * forwards a GNSS navigation message with a timestamp to v; other codes do nothing.
 */
package com.baidu.location.b;

import app.strings.StringLookup;

import android.location.GnssNavigationMessage;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class y extends Handler {
    /**
     * Owner whose handler d receives the reposted code 4; set once in the constructor.
     */
    final x a;

    y(x featureFlags, Looper looper) {
        super(looper);
        this.a = featureFlags;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Bundle bundle = msg.getData();
                try {
                    Location location = (Location)bundle.getParcelable(StringLookup.lookup("",""));
                    bundle.getInt(StringLookup.lookup("",""));
                    // A missing parcel yields null and is skipped; any exception from the reads is
                    // printed and the message dropped.
                    if (location != null) {
                        g.a().a(location);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                w.a(
                    s.c(),
                    com.baidu.location.c.i.a().n(),
                    s.d(),
                    s.a());
                return;
            case 3:
                // Unlike code 2, the second argument is null and the last comes from b.a().c().
                w.a(
                    s.c(),
                    null,
                    s.d(),
                    b.a().c());
                return;
            case 4:
                boolean wifiConnected = com.baidu.location.c.i.a().i();
                if (!com.baidu.location.e.j.b() && wifiConnected) {
                    k.a().d();
                }
                // Schedule the next run of this message on the owner's handler.
                try {
                    if (this.a.d != null) {
                        // If d is null the cycle ends; the repost happens before v.a().b(), so a
                        // throw there cannot stop the next run.
                        this.a.d.sendEmptyMessageDelayed(4, com.baidu.location.e.j.R);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                v.a().b();
                return;
            case 5:
            case 6:
            case 10:
            default:
                return;
            case 7:
                w.a().c();
                return;
            case 8:
            case 9:
                msg.getData();
                return;
            case 11:
                Bundle srcBundle = msg.getData();
                try {
                    GnssNavigationMessage event = (GnssNavigationMessage)srcBundle.getParcelable(StringLookup.lookup("",""));
                    long timeMs = srcBundle.getLong(StringLookup.lookup("",""));
                    v.a().a(event, timeMs);
                    return;
                } catch (Exception e) {
                    // Failures here are dropped without printing, unlike code 1.
                    return;
                }
        }
    }
}
