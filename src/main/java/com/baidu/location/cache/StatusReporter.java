/*
 * Singleton that forwards state changes to ClientManager as a Bundle dispatched with code 303.
 */
package com.baidu.location.cache;

import app.strings.StringLookup;

import android.os.Bundle;

public class StatusReporter {
	private int lastState = -1;

	private static Object lock = new Object();
	private static StatusReporter instance;

	public static StatusReporter getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new StatusReporter();
			}
			return instance;
		}
	}

	/**
	 * Skips any call whose state equals the previous one, whatever the type; since lastState
	 * starts at -1, the first call sends unless its state is -1.
	 */
	public void reportState(int type, int state, String description) {
		if (state == lastState) {
			return;
		}

		lastState = state;
		Bundle bundle = new Bundle();
		bundle.putInt(StringLookup.lookup("", ""), type);
		bundle.putInt(StringLookup.lookup("", ""), state);
		bundle.putByteArray(StringLookup.lookup("", ""), description.getBytes());
		ClientManager.getInstance().dispatchBundle(bundle, 303);
	}
}
