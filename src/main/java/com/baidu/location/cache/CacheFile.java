/*
 * Reads records from a slot file: a 12-byte header of three ints, then 1024-byte slots that each
 * begin with an int length. readCache checks the header, returns the slot at the read index and
 * advances that index. A bad header makes createCacheFile rebuild the file. All state is static
 * and shared.
 */
package com.baidu.location.cache;

import app.strings.StringLookup;

import com.baidu.location.network.DeviceUtils;
import com.baidu.location.network.StorageConfig;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CacheFile {

	private static CacheFile instance = null;
	private static String fileName = StringLookup.lookup("", "");

	private static File file = new File(StorageConfig.rootPath, fileName);

	private static StringBuffer buffer = null;

	private static boolean ready = true;
	private static int pendingCount = 0;
	private static int sentCount = 0;
	private static long lastWriteTime = 0;

	private static long firstTime = 0;
	private static long lastTime = 0;

	private static double lastLatitude = 0;
	private static double lastLongitude = 0;

	private static int locCount = 0;
	private static int gpsCount = 0;
	private static int wifiCount = 0;

	/**
	 * Returns null when the file is absent, the header is bad, nothing is pending (read index 0 or
	 * equal to the next-write index) or an IOException occurs.
	 */
	public static String readCache() {
		if (file == null) {
			return null;
		}

		if (!file.exists()) {
			return null;
		}

		try {
			RandomAccessFile rfile = new RandomAccessFile(file, StringLookup.lookup("", ""));
			rfile.seek(0);
			int scanCount = rfile.readInt();
			int readLine = rfile.readInt();
			int nextLine = rfile.readInt();
			if (!isHeaderValid(scanCount, readLine, nextLine)) {
				rfile.close();
				createCacheFile();
				return null;
			}

			if (readLine != 0 && readLine != nextLine) {
				// Slots are 1-based: read index 3 gives 12 + 2*1024 = 2060, with the length int
				// there and the bytes from 2064.
				long position = 12 + (readLine - 1) * 1024;
				rfile.seek(position);

				byte[] buf;
				int len = rfile.readInt();
				buf = new byte[len];
				rfile.seek(position + 4);
				for (int i = 0; i < len; i++) {
					buf[i] = rfile.readByte();
				}

				String result = new String(buf);

				// Once the file holds DeviceUtils.scanIntervalMillis slots, reading past the last
				// slot wraps back to slot 1.
				if (scanCount < DeviceUtils.scanIntervalMillis) {
					readLine += 1;
				} else {
					if (readLine == DeviceUtils.scanIntervalMillis) {
						readLine = 1;
					} else {
						readLine += 1;
					}
				}

				// Only the read index at offset 4 is rewritten.
				rfile.seek(4);
				rfile.writeInt(readLine);
				rfile.close();

				return result;
			} else {
				rfile.close();
				return null;
			}
		} catch (IOException e) {
		}

		return null;
	}

	/**
	 * Both indices must stay within one past the count, and the next-write index between 1 and
	 * DeviceUtils.scanIntervalMillis.
	 */
	private static boolean isHeaderValid(int scanCount, int readLine, int nextLine) {
		if (scanCount < 0 || scanCount > DeviceUtils.scanIntervalMillis) {
			return false;
		}

		if (readLine < 0 || readLine > (scanCount + 1)) {
			return false;
		}

		if (nextLine < 1 || nextLine > (scanCount + 1)) {
			return false;
		}

		if (nextLine > DeviceUtils.scanIntervalMillis) {
			return false;
		}

		return true;
	}

	private static void resetState() {
		ready = true;
		buffer = null;
		pendingCount = 0;
		sentCount = 0;
		lastWriteTime = 0;

		firstTime = 0;
		lastTime = 0;

		lastLatitude = 0;
		lastLongitude = 0;

		locCount = 0;
		gpsCount = 0;
		wifiCount = 0;
	}

	/**
	 * Writes header 0, 0, 1 (no records, nothing to read, first write to slot 1), then clears the
	 * in-memory counters.
	 */
	private static boolean createCacheFile() {
		if (file.exists()) {
			file.delete();
		}

		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}

		try {
			file.createNewFile();
			RandomAccessFile json = new RandomAccessFile(file, StringLookup.lookup("", ""));
			json.seek(0);
			json.writeInt(0);
			json.writeInt(0);
			json.writeInt(1);
			json.close();

			resetState();

			return file.exists();
		} catch (IOException e) {
			return false;
		}
	}
}
