/*
 * Runs the location service: onCreate(Context) builds a Handler on a worker thread, or on the main
 * thread as a fallback, and wraps it in a Messenger that onBind hands to clients. Messages to that
 * handler drive the rest. Message 0 starts the components through a(), message 1 stops them
 * through b(), and the other codes are forwarded only while f.isServing is true. Field h records
 * the lifecycle: 1 created, 2 started, 3 destroying, 4 stopped. onDestroy schedules a b runnable
 * that stops the components after one second if h is still 3.
 */
package com.baidu.location.d;

import app.strings.StringLookup;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.util.Log;

import com.baidu.location.f;
import com.baidu.location.cache.k;
import com.baidu.location.cache.o;
import com.baidu.location.cache.t;
import com.baidu.location.cache.u;
import com.baidu.location.cache.w;
import com.baidu.location.cache.x;
import com.baidu.location.wifi.i;
import com.baidu.location.network.j;

import java.lang.ref.WeakReference;

public class a extends Service implements com.baidu.location.LLSInterface {

    /**
     * Set to the current time in onCreate(Context), once the handler has been created.
     */
    public static long c = 0;
    /**
     * Handler held in a static field; each onCreate(Context) replaces it, and onDestroy posts the
     * stop message to whichever instance is current.
     */
    static a_2 a_4 = null;
    private static long g = 0;
    /**
     * Client-facing Messenger, assigned only in onCreate(Context), so onBind must not run before
     * that.
     */
    Messenger b_3 = null;
    private Looper d = null;
    private HandlerThread e = null;
    /**
     * Read from the bind extras and true until then; when false, b() ends by killing the process.
     */
    private boolean f_3 = true;
    int h = 0;
    /**
     * When false, b() skips w.d(); both the onDestroy fallback and the delayed b runnable clear
     * it.
     */
    boolean i_3 = true;

    @Override
    public double getVersion() {
        return 9.15999984741211;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Extras are optional; with none, the static fields and f_3 keep their previous values.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            com.baidu.location.e.b.h = bundle.getString(StringLookup.lookup("", ""));
            com.baidu.location.e.b.g = bundle.getString(StringLookup.lookup("", ""));
            f_3 = bundle.getBoolean(StringLookup.lookup("", ""));
            bundle.getBoolean(StringLookup.lookup("", ""));
        }
        return b_3.getBinder();
    }

    @Override
    public void onCreate(Context ctx) {
        try {
            j.ax = ctx.getPackageName();
        } catch (Exception e) {
        }
        g = System.currentTimeMillis();
        // t.a() may return null and the thread's looper may be null; either case falls back to the
        // main looper, so a_4 always gets a handler.
        this.e = t.a();
        if (this.e != null) {
            this.d = this.e.getLooper();
        }
        if (this.d == null) {
            a_4 = new a_2(Looper.getMainLooper(), this);
        } else {
            a_4 = new a_2(this.d, this);
        }
        c = System.currentTimeMillis();
        this.b_3 = new Messenger(a_4);
        // Queues message 0, so the components start later on the handler's thread rather than
        // inside onCreate(Context).
        a_4.sendEmptyMessage(0);
        this.h = 1;
        Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + Process.myPid());
    }

    @Override
    public void onDestroy() {
        try {
            // A normal stop goes through the handler as message 1; if posting throws, the
            // components are stopped inline with i_3 cleared and the process is killed.
            a_4.sendEmptyMessage(1);
        } catch (Exception e) {
            Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            this.i_3 = false;
            b();
            Process.killProcess(Process.myPid());
        }
        this.h = 3;
        // Safety net: after 1000 ms the b runnable stops the components itself, unless b() has
        // already run and moved h from 3 to 4.
        new Handler(Looper.getMainLooper()).postDelayed(
            new b(this, new WeakReference<a>(this)), 1000);
        Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 1 is Service.START_STICKY, which asks the system to recreate the service if its process
        // is killed.
        return 1;
    }

    @Override
    public boolean onUnBind(Intent intent) {
        return false;
    }

    public static class a_2 extends Handler {
        /**
         * Weak reference so queued messages do not keep the service reachable; once it is
         * collected, handleMessage returns without acting.
         */
        private final WeakReference<a> a_4;

        public a_2(Looper looper, a service) {
            super(looper);
            this.a_4 = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            a service = this.a_4.get();
            if (service == null) {
                return;
            }
            // Codes 11, 12 and 15 go through the service's forwarding methods; every routed code
            // is ignored while f.isServing is false, and unlisted codes fall through.
            if (f.isServing) {
                switch (msg.what) {
                    case 11:
                        service.a(msg);
                        break;
                    case 12:
                        service.b(msg);
                        break;
                    case 15:
                        service.c(msg);
                        break;
                    case 22:
                        o.c().b(msg);
                        break;
                    case 41:
                        o.c().i();
                        break;
                    case 401:
                        try {
                            msg.getData();
                        } catch (Exception e) {
                        }
                        break;
                    case 406:
                        k.a().e();
                        break;
                    case 705:
                        Bundle data = msg.getData();
                        // Code 705 expects a Bundle with a boolean under the looked-up key;
                        // getBoolean yields false when the key is absent.
                        boolean isNetworkAvailable = data.getBoolean(StringLookup.lookup("", ""));
                        com.baidu.location.b.b.a().a(isNetworkAvailable);
                        break;
                }
            }
            // Message 1 stops and message 0 starts the location components
            if (msg.what == 1) {
                service.b();
            }
            if (msg.what == 0) {
                service.a();
            }
            super.handleMessage(msg);
        }
    }

    private void a(Message msg) {
        com.baidu.location.b.b.a().a(msg);
    }

    private void b(Message msg) {
        com.baidu.location.b.b.a().b(msg);
    }

    private void c(Message msg) {
        com.baidu.location.b.b.a().c(msg);
    }

    /**
     * Starts the components in a fixed order; only x.a().e() is guarded, so an exception from any
     * other step leaves h below 2.
     */
    private void a() {
        com.baidu.location.a.a.a().a(f.getServiceContext());
        com.baidu.location.e.b.a();
        try {
            x.a().e();
        } catch (Exception e) {
        }
        k.a().b();
        com.baidu.location.c.f.a().b();
        com.baidu.location.c.b.a().b();
        o.c().d();
        i.a().c();
        this.h = 2;
    }

    /**
     * Stops the components, roughly in the reverse order of a(); failures in u.a().d() are printed
     * rather than thrown. It is package-private so the b runnable can call it.
     */
    final void b() {
        com.baidu.location.c.f.a().e();
        i.a().d();
        x.a().f();
        com.baidu.location.c.b.a().c();
        o.c().e();
        k.a().c();
        if (this.i_3) {
            w.d();
        }
        com.baidu.location.b.b.a().b();
        try {
            u.a().d();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.h = 4;
        Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        if (!this.f_3) {
            Process.killProcess(Process.myPid());
        }
    }
}
