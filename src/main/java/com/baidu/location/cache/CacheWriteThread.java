/*
 * Thread that, when run, builds a file path under the service files root and hands it to the
 * owning LocationCache's uploadFile.
 */
package com.baidu.location.cache;

import app.strings.StringLookup;

import com.baidu.location.network.DeviceUtils;

import java.io.File;

class CacheWriteThread extends Thread {
	final LocationCache owner;

	CacheWriteThread(LocationCache locationCache) {
		owner = locationCache;
	}
	@Override
	public void run() {
		File file = new File(DeviceUtils.getServiceFilesRootPath() + StringLookup.lookup("", ""), StringLookup.lookup("", ""));

		owner.uploadFile(file, StringLookup.lookup("", ""));
	}
}
