/*
 * Queues GNSS navigation messages in NavMessageCache and sends the cache's new entries through a
 * network request. upload() acts only if a message arrived within the last 20 seconds and the
 * single reused UploadTask is idle, and it joins the collected entries into one payload. The task
 * encodes the location string plus timestamp and the payload with DataEncoder and URL-encodes both
 * into its parameters. When the result arrives it clears those parameters and its running flag.
 */
package com.baidu.location.cache;

import app.strings.StringLookup;

import android.annotation.TargetApi;
import android.location.GnssNavigationMessage;
import android.text.TextUtils;

import com.baidu.location.network.LocalStateCache;
import com.baidu.location.network.NetworkRequest2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class NavDataUploader {
	private static class SingletonHolder {
		private static NavDataUploader instance = new NavDataUploader();
	}

	public static NavDataUploader getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * Stays zero until the first message arrives, and upload() does nothing while it is zero.
	 */
	private long lastReceiveTime = 0;
	private long lastTimestamp = 0;
	private UploadTask uploadTask;

	@TargetApi(24)
	public void onNavMessage(GnssNavigationMessage msg, long timestamp) {
		NavMessageCache.getInstance().addMessage(msg, timestamp);
		lastReceiveTime = System.currentTimeMillis();
		lastTimestamp = timestamp;
	}

	public void upload() {
		if (lastReceiveTime == 0)
			return;

		// Math.abs measures the gap in either direction, so a clock set backward is judged by
		// distance; a message 15 s old lets the upload go ahead, one 25 s old skips it.
		if (Math.abs(System.currentTimeMillis() - lastReceiveTime) < 20 * 1000) {
			if (uploadTask == null) {
				uploadTask = new UploadTask();
			}

			if (uploadTask != null && !uploadTask.isRunning()) {
				// Collecting marks each serialized record as sent, so that record's next message
				// restarts it in the cache.
				ArrayList<String> updates = NavMessageCache.getInstance()
						.collectUpdates();
				if (updates != null && updates.size() > 0) {

					StringBuffer sb = new StringBuffer();
					int index = 0;
					for (String m : updates) {
						sb.append(m);
						index++;
						if (index != updates.size())
							sb.append(StringLookup.lookup("",""));
					}
					uploadTask.startUpload(sb.toString(), lastTimestamp);
				}
			}
		}
	}

	class UploadTask extends NetworkRequest2 {
		private boolean running = false;
		private String payload = null;
		public boolean uploaded = false;
		public long time = 0;

		public UploadTask() {
			super();
			params = new HashMap<String, Object>();
		}

		@Override
		public void prepare() {

			String bd09ll = LocalStateCache.getInstance().getLocationString();
			if (bd09ll != null)
				bd09ll = bd09ll + StringLookup.lookup("","") + time;

			String res = DataEncoder.getInstance().encode(bd09ll);
			if (!TextUtils.isEmpty(res)) {
				res = res.trim().replaceAll(StringLookup.lookup("",""),
						"");
			} else {
				res = StringLookup.lookup("","");
			}

			String resData = DataEncoder.getInstance().encode(payload);
			if (!TextUtils.isEmpty(resData)) {
				resData = resData.trim()
						.replaceAll(StringLookup.lookup("",""), "");
			} else {
				resData = StringLookup.lookup("","");
			}

			try {
				String param = URLEncoder.encode(res,
						StringLookup.lookup("",""));
				params.put(StringLookup.lookup("",""), param);

				String data = URLEncoder.encode(resData,
						StringLookup.lookup("",""));
				params.put(StringLookup.lookup("",""), data);

			} catch (Exception ex) {
			}
		}

		/**
		 * Ignored while a request runs; otherwise payload and time are kept in fields for
		 * prepare() to read.
		 */
		public void startUpload(String _payload, long timestamp) {
			if (running) {
				return;
			}

			running = true;
			payload = _payload;
			time = timestamp;

			ExecutorService es = ExecutorManager.getInstance().getExecutorService();
			if (es != null) {
				executeAsync(es, StringLookup.lookup("",""));
			} else {
				executeInThread(StringLookup.lookup("",""));
			}
		}

		@Override
		public void onResult(boolean success) {
			if (success) {
				if (responseText != null) {
					try {
						JSONObject json = new JSONObject(responseText);
						uploaded = true;
					} catch (Throwable t) {
					}
				}
			}
			// Parameters are cleared and running reset whether or not the request succeeded;
			// uploaded becomes true only when the response text parses as JSON.
			if (params != null) {
				params.clear();
			}

			running = false;
		}

		public boolean isRunning() {
			return running;
		}
	}
}
