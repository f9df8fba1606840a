/*
 * Wraps an external auth manager in a process-wide singleton, keeping the last result code and
 * deciding when to ask again. authenticate stores the context and request time; the external
 * manager later calls onAuthResult, which stores the code and fields parsed from its JSON text;
 * isAuthValid reads that code and re-requests on a timer.
 */
package com.baidu.location.auth;

import app.auth.AuthResultListener;

import app.strings.StringLookup;

import com.baidu.location.network.LocationConfig;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AuthManager implements AuthResultListener {

	private static AuthManager instance;

	/**
	 * Starts at 0, so isAuthValid reports valid before any result arrives.
	 */
	private int authStatus = 0;

	private Context context = null;
	private static Object lock = new Object();
	/**
	 * Creation and lookup both sit inside the lock, so concurrent first calls share one instance.
	 */
	public static AuthManager getInstance() {
		synchronized (lock) {
			if (instance == null) {
				instance = new AuthManager();
			}
			return instance;
		}
	}

	private long lastAuthTime = 0;
	private String authInfo = null;
	public int authResultFlag = 0;


	/**
	 * Both static helpers swallow any exception and return null instead.
	 */
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			id = app.auth.AuthManager.getInstance(context).getMetaAppId(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return id;
	}

	public static String getDeviceToken(Context context) {
		String token = null;
		try {
			token = app.auth.AuthManager.getInstance(context).getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return token;
	}

	public void authenticate(Context context) {
		this.context = context;
		app.auth.AuthManager.getInstance(context).authenticate(false, StringLookup.lookup("", ""), null, this);
		lastAuthTime = System.currentTimeMillis();
	}

	/**
	 * Codes 0, 601, 602, -10 and -11 count as valid. Without a context it only reports. A valid
	 * state is renewed after one day; an invalid one retries once more than 10 s have passed, or
	 * at once if the clock went backwards. For example, code 5 checked 3 s after the last request
	 * returns false and sends nothing.
	 */
	public boolean isAuthValid() {
		boolean isValid = this.authStatus == 0 || this.authStatus == 602 ||
				this.authStatus == 601 || this.authStatus == -10 || this.authStatus == -11;
		if (context != null) {
			long delta = System.currentTimeMillis() - lastAuthTime;
			if (isValid) {
				if (delta > 86400000) { // One day
					app.auth.AuthManager.getInstance(context).authenticate(false, StringLookup.lookup("", ""), null, this);
					lastAuthTime = System.currentTimeMillis();
				}
			} else {
				if (delta < 0 || delta > 10000) {
					app.auth.AuthManager.getInstance(context).authenticate(false, StringLookup.lookup("", ""), null, this);
					lastAuthTime = System.currentTimeMillis();
				}
			}
		}


		return isValid;
	}

	@Override
	public void onAuthResult(int authCode, String sResult) {
		this.authStatus = authCode;
		if (authCode == 0) {
			Log.i(LocationConfig.logTag, StringLookup.lookup("", ""));
		} else {
			Log.i(LocationConfig.logTag, StringLookup.lookup("", "") + authCode + StringLookup.lookup("", "") + sResult);
		}

		// Parse failures are caught after authStatus is already set; authResultFlag changes only
		// for a nonzero value.
		if (sResult != null) {
			try {
				JSONObject json = new JSONObject(sResult);

				if (json.has(StringLookup.lookup("", "")) && json.getString(StringLookup.lookup("", "")) != null) {
					this.authInfo = json.getString(StringLookup.lookup("", ""));
				}

				if (json.has(StringLookup.lookup("", "")) && json.getInt(StringLookup.lookup("", "")) != 0) {
					this.authResultFlag = json.getInt(StringLookup.lookup("", ""));
					Log.i(LocationConfig.logTag, StringLookup.lookup("", "") + authResultFlag);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
