/*
 * Watches connectivity broadcasts and turns them into wifi, mobile or disconnected callbacks for
 * the registered listeners. One process-wide instance registers its BroadcastReceiver lazily, on
 * the first addListener call. On each broadcast the receiver checks the active network on a
 * TaskExecutor thread and clears any queued message. It then posts code 0 (wifi), 1 (mobile) or 2
 * (disconnected), delayed 3000 ms, to a main-looper handler. The handler hands the listener loop
 * back to TaskExecutor. Because each post first clears the queue, changes less than three seconds
 * apart collapse into the last one.
 */
package com.ixtavio.cmn.func.dl.base.network;

import app.strings.StringLookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.func.dl.base.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 对网络变化的监听
 *
 */
public class NetworkMonitor {
  /**
   * Holds the context from the first getInstance call; contexts passed to later calls are ignored.
   */
  public Context context;
  public List<NetworkListener> listeners = new ArrayList<>();
  private Handler handler;
  /**
   * volatile so the double-checked lock in getInstance publishes a fully built instance.
   */
  private static volatile NetworkMonitor instance;

  private NetworkMonitor(Context context) {
    this.context = context;
    handler = new MainThreadHandler();
  }

  public static NetworkMonitor getInstance(Context context) {
    if (instance == null) {
      synchronized (NetworkMonitor.class) {
        if (instance == null) {
          instance = new NetworkMonitor(context);
        }
      }
    }
    return instance;
  }

  /**
   * A null token removes every pending message, so only the newest state is delivered.
   */
  public final void cancelPending() {
    handler.removeCallbacksAndMessages(null);
  }

  public BroadcastReceiver receiver;

  /**
   * synchronized so concurrent first calls register a single receiver. A null listener still
   * triggers that registration.
   */
  public synchronized final void addListener(NetworkListener listener) {
    if (receiver == null) {
      receiver = new NetworkReceiver();
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(StringLookup.lookup("", ""));
      intentFilter.setPriority(Integer.MAX_VALUE);
      context.registerReceiver(receiver, intentFilter);
    }
    if (listener != null) {
      listeners.add(listener);
    }
  }

  public interface NetworkListener {
    void onMobile();

    void onWifi();

    void onDisconnected();
  }

  final class NetworkReceiver extends BroadcastReceiver {
    @Override public final void onReceive(final Context context, final Intent intent) {
      try {
        TaskExecutor.getInstance().execute(new Runnable() {
          @Override public final void run() {
            try {
              ConnectivityManager connectivityManager = (ConnectivityManager) NetworkMonitor.this
                  .context
                  .getSystemService(StringLookup.lookup("", ""));
              if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // Connected networks that are neither wifi nor mobile post nothing and leave
                // earlier pending messages in place.
                if (networkInfo != null && networkInfo.isConnected()) {
                  int type = networkInfo.getType();
                  boolean isWifi = (type == ConnectivityManager.TYPE_WIFI);
                  boolean isMobile = (type == ConnectivityManager.TYPE_MOBILE);

                  if (isMobile) {
                    cancelPending();
                    handler.sendEmptyMessageDelayed(1, 3000);
                  } else if (isWifi) {
                    cancelPending();
                    handler.sendEmptyMessageDelayed(0, 3000);
                  }
                  Logger2.verbose(StringLookup.lookup("", ""),
                      StringLookup.lookup("", "").concat(String.valueOf(type)));
                  return;
                }
              }
              // Reached when the ConnectivityManager is missing or no active network is connected.
              cancelPending();
              handler.sendEmptyMessageDelayed(2, 3000);
            } catch (Throwable t) {
              Logger2.info(StringLookup.lookup("", ""),
                  StringLookup.lookup("", "")
                      , t);
            }
          }
        });
      } catch (Throwable t) {//Do nothing
      }
    }
  }

  /**
   * Runs on the main looper only to time the 3000 ms delay. The listener calls themselves happen
   * on executor threads.
   */
  final class MainThreadHandler extends Handler {
    public MainThreadHandler() {
      super(Looper.getMainLooper());
    }

    @Override public final void handleMessage(final Message msg) {
      // Copied into a final local because the Message is recycled once handleMessage returns,
      // before the runnable runs.
      final int what = msg.what;
      try {
        TaskExecutor.getInstance().execute(new Runnable() {
          @Override public final void run() {
            switch (what) {
              case 0: //wifi
                for (NetworkListener listener : listeners) {
                  listener.onWifi();
                }
                break;
              case 1: //mobile
                for (NetworkListener listener : listeners) {
                  listener.onMobile();
                }
                break;
              case 2: //network not connected
                for (NetworkListener listener : listeners) {
                  listener.onDisconnected();
                }
                break;
              default:
                break;
            }
          }
        });
      } catch (Throwable delegate) {//Do nothing
      }
    }
  }

}
