/*
 * Funnels navigation messages, locations and lifecycle commands onto one background HandlerThread
 * through a single shared instance. Each public call posts a numbered message, with a Bundle for
 * data, to a MessageHandler, and does nothing until start() has built the thread. shutdown() stops
 * LocationCache, drops queued messages and quits the thread, after which start() can build a new
 * one.
 */
package com.baidu.location.cache;

import app.strings.StringLookup;

import android.annotation.TargetApi;
import android.location.GnssNavigationMessage;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.baidu.location.network.DeviceUtils;

public class NavMessageDispatcher {
	/**
	 * Guards only creation of the instance; the other methods take no lock.
	 */
	private static Object lock = new Object();

	private static NavMessageDispatcher instance = null;

	public static NavMessageDispatcher getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new NavMessageDispatcher();
			}
		}
		return instance;
	}

	private HandlerThread thread;
	Handler handler;
	private boolean started = false;

	NavMessageDispatcher() {
	}

	@TargetApi(24)
	public void sendNavMessage(GnssNavigationMessage msg, long timestamp) {
		if (!started || msg == null)
			return;

		try {
			if (handler != null) {
				Message message = handler
						.obtainMessage(11);
				Bundle bundle = new Bundle();
				bundle.putParcelable(StringLookup.lookup("",""), msg);
				bundle.putLong(StringLookup.lookup("","")
						, timestamp);
				message.setData(bundle);
				message.sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendLocation(Location loc, int type) {
		if (!started || loc == null)
			return;

		try {
			if (handler != null) {
				Message message = handler
						.obtainMessage(1);
				Bundle bundle = new Bundle();
				bundle.putParcelable(StringLookup.lookup("","")
						, new Location(loc));
				bundle.putInt(StringLookup.lookup("","")
						, type);
				message.setData(bundle);
				message.sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * pause, halt and resume each post one data-free code (3, 2 and 7) for the handler to act on.
	 */
	public void pause() {
		if (!started)
			return;

		try {
			if (handler != null) {
				handler.obtainMessage(3).sendToTarget();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void halt() {

		if (!started)
			return;

		try {
			if (handler != null) {
				handler.obtainMessage(2).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void resume() {

		if (!started)
			return;

		try {
			if (handler != null) {
				handler.obtainMessage(7).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void start() {
		if (started)
			return;
		started = true;

		if (thread == null) {
			thread = new HandlerThread(StringLookup.lookup("",""));
			thread.start();
			if (thread != null)
				handler = new MessageHandler(NavMessageDispatcher.this,
						thread.getLooper());
		}

		// Code 5 is queued at once and code 4 only after DeviceUtils.initialTickDelay, so 5 is
		// handled first.
		try {
			if (handler != null) {
				handler.obtainMessage(5).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			if (handler != null)
				handler.sendEmptyMessageDelayed(4,
						DeviceUtils.initialTickDelay);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void shutdown() {
		if (!started)
			return;

		LocationCache.getInstance().stop();

		try {
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Nulling the handler makes later posts no-ops, and clearing started lets start() create a
		// fresh thread.
		handler = null;
		try {
			if (thread != null) {
				thread.quit();
				thread.interrupt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		thread = null;
		started = false;
	}
}
