/*
 * Lazily creates and starts one background-priority HandlerThread for all callers; if creation
 * fails it returns null and retries on the next call.
 */
package com.baidu.location.cache;

import app.strings.StringLookup;

import android.os.HandlerThread;

public class SharedHandlerThread {
	private static HandlerThread thread = null;
	
	public static synchronized HandlerThread getThread() {
		if(thread == null) {
			try {
				thread = new HandlerThread(
						StringLookup.lookup("",""), 
						android.os.Process.THREAD_PRIORITY_BACKGROUND);
				thread.start();
			} catch(Throwable t) {
				t.printStackTrace();
				thread = null;
			}
		}
		
		return thread;
	}
}
