/*
 * Keeps a directory of web resources, each file named by a hash of its url, downloads missing or
 * stale entries, and trims the directory by age and total size. The singleton must be configured
 * with a context and maximum size before downloadAll. downloadAll runs on a shared pool, creates
 * the downloader on first use, starts at most 30 downloads for requests that fail isUpToDate, then
 * calls trimCache, which does its work at most once every ten minutes. The directory path is
 * computed once and kept in a static field shared by all callers.
 */
package com.ixtavio.cmn.biz.web.resource.cache;

import app.strings.StringLookup;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.digest.HashUtil;
import com.ixtavio.cmn.an.e.file.FileUtils;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.biz.web.request.WebRequest;
import com.ixtavio.cmn.func.dl.DownloadProxy;
import com.ixtavio.cmn.func.dl.base.DownloadConfig;
import com.ixtavio.cmn.func.dl.base.DownloadRequest;
import com.ixtavio.cmn.log.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ResourceCache {

	private static final long ONE_MIN = 60 * 1000;
	/**
	 * 24 * 60 * 60,000 = 86,400,000 ms.
	 */
	private static final long ONE_DAY = 24 * 60 * ONE_MIN;

	// 最大下载个数
	private static final int LIMIT_MAX_DOWNLOAD = 30;
	/**
	 * volatile is required for the double-checked locking in getInstance to publish a fully built
	 * object.
	 */
	private static volatile ResourceCache instance = null;

	private volatile DownloadProxy downloader;

	private static String cacheDirPath = "";
	private Context context;

	private long maxCacheSize;
	/**
	 * Zero after configure, so the first trimCache call always does its work.
	 */
	private volatile long lastCleanTime;

	private ResourceCache() {
	}

	public static ResourceCache getInstance() {
		if (instance == null) {
			synchronized (ResourceCache.class) {
				if (instance == null)
					instance = new ResourceCache();
			}
		}
		return instance;
	}

	public static String getCacheDir(Context context) {
		// Computed once; if the lookup threw, the path stays empty and the next call tries again.
		if (TextUtils.isEmpty(cacheDirPath)) {
			try {
				cacheDirPath = context.getExternalFilesDir("") + File.separator
						+ StringLookup.lookup("", "");
			} catch (Exception e) {
				Logger2.info(StringLookup.lookup("", ""),StringLookup.lookup("", ""), e);
			}
		}
		return cacheDirPath;
	}

	public static String getCachePath(Context context, String url) {
		String cachePath = "";
		try {
			if (!TextUtils.isEmpty(url)) {
				// Joins the same directory and hashUrl name that downloadAll saves to, so lookups
				// find downloaded files; an empty url yields "".
				cachePath = getCacheDir(context) + File.separator + hashUrl(url);
			}
		} catch (Exception e) {
			Logger2.info(StringLookup.lookup("", ""),
					StringLookup.lookup("", ""), e);
		}
		return cachePath;
	}

	private boolean isUpToDate(Context context, WebRequest request) {
		File cacheFile = new File(getCachePath(context, request.url));
		// Current means the file exists and either no body is given or body equals the file's
		// hash; an empty body accepts any existing file.
		boolean isUpToDate = cacheFile.exists() && (TextUtils.isEmpty(request.body)
				|| request.body.contentEquals(HashUtil.hashFile(cacheFile)));
		if (isUpToDate) {
			// Touching the modification time marks the file as recently used, so age and size
			// trimming remove it later.
			cacheFile.setLastModified(System.currentTimeMillis());
		}
		Logger2.debug(StringLookup.lookup("", ""),
				StringLookup.lookup("", "") + request.url
						+ StringLookup.lookup("", "") + isUpToDate);
		return isUpToDate;
	}

	private static String hashUrl(String url) {
		String hashString = "";
		try {
			if (!TextUtils.isEmpty(url)) {
				hashString = HashUtil.hashString(url) + StringLookup.lookup("", "");
			}
		} catch (Exception e) {
			Logger2.info(StringLookup.lookup("", ""),
					StringLookup.lookup("", ""), e);
		}
		return hashString;
	}

	private static List<File> listCacheFiles(Context context) {
		List<File> list = new ArrayList<>();
		try {
			String cacheDir = getCacheDir(context);
			if (FileUtils.isDirectoryPath(cacheDir)) {
				File dirFile = new File(cacheDir);
				File[] files = dirFile.listFiles();
				if (files != null && files.length > 0) {
					for (File file : files) {
						// Files with empty names are skipped; subdirectories are not filtered out.
						if (file != null && !TextUtils.isEmpty(file.getName())) {
							list.add(file);
						}
					}
				}
			}
		} catch (Exception e) {
			Logger2.info(StringLookup.lookup("", ""), "", e);
		}
		return list;
	}

	private synchronized void trimCache() {
		try {
			long currTs = System.currentTimeMillis();
			// Runs only when more than 600,000 ms (ten minutes) have passed; lastCleanTime is set
			// before the work, so a run that throws still waits out the interval.
			if (currTs - lastCleanTime > 10 * ONE_MIN) {
				Logger2.debug(StringLookup.lookup("", ""),
						StringLookup.lookup("", ""));
				lastCleanTime = currTs;
				List<File> cacheFiles = listCacheFiles(context);
				if (cacheFiles != null && cacheFiles.size() > 0) {
					List<File> existFiles = new ArrayList<>();
					long currCacheSize = 0;
					for (File file : cacheFiles) {
						// Files untouched for seven days or more are deleted and not counted
						// toward the size.
						if (file.lastModified() <= System.currentTimeMillis() - 7 * ONE_DAY) {
							String name = file.getName();
							if (FileUtils.deleteFile(file)) {
								Logger2.debug(StringLookup.lookup("", ""),
										StringLookup.lookup("", "") + name);
							} else {
								Logger2.info(StringLookup.lookup("", ""),
										StringLookup.lookup("", "") + name);
							}
						} else {
							existFiles.add(file);
							currCacheSize += file.length();
						}
					}
					// If what remains is over the maximum, files are deleted oldest first until at
					// most 80% is left, e.g. max 100 MB with 130 MB present deletes until 80 MB or
					// less remain; failed deletions do not lower the count.
					if (currCacheSize > maxCacheSize) {
						// oldest files first
						Collections.sort(existFiles, new Comparator<File>() {
							@Override
							public int compare(File file1, File file2) {
								// Earlier modification time sorts first.
								return (file1.lastModified() - file2.lastModified() > 0) ? 1 : -1;
							}
						});
						for (File f : existFiles) {
							String name = f.getName();
							long len = f.length();
							if (FileUtils.deleteFile(f)) {
								currCacheSize -= len;
								Logger2.debug(StringLookup.lookup("", ""),
										StringLookup.lookup("", "") + name);
							} else {
								Logger2.info(StringLookup.lookup("", ""),
										StringLookup.lookup("", "") + name);
							}
							if (currCacheSize <= maxCacheSize * 0.8) {
								break;
							}
						}
					}
					Logger2.debug(StringLookup.lookup("", ""),
							StringLookup.lookup("", "") + currCacheSize / 1048576f + StringLookup.lookup("", "") +
									StringLookup.lookup("", "") + maxCacheSize / 1048576f + StringLookup.lookup("", ""));
				}
			}
		} catch (Exception e) {
			Logger2.info(StringLookup.lookup("", ""),
					StringLookup.lookup("", ""), e);
		}
	}

	/**
	 * synchronized so concurrent downloadAll tasks create only one downloader, configured with
	 * counts of 1 for downloads and threads.
	 */
	private synchronized void initDownloader() {
		if (downloader == null) {
			downloader = new DownloadProxy(context);
			DownloadConfig dlCfg = new DownloadConfig();
			dlCfg.setMaxDownloadCount(1);
			dlCfg.setThreadCount(1);
			dlCfg.setDebugMode(false);
			downloader.setConfig(dlCfg);
		}
	}

	/**
	 * Resetting lastCleanTime makes the next trim run right away.
	 */
	public void configure(Context context, long maxCacheSize) {
		this.context = context;
		this.maxCacheSize = maxCacheSize;
		this.lastCleanTime = 0;
	}

	public void downloadAll(final List<WebRequest> requests) {
		try {
			// Checking, hashing, downloading and trimming run on the shared pool instead of the
			// caller's thread.
			ThreadPoolManager.executeCpuSafely(new Runnable() {
				@Override
				public void run() {
					try {
						initDownloader();
						int downCount = 0;
						for (WebRequest request : requests) {
							if (request != null && !TextUtils.isEmpty(request.url)) {
								if (!isUpToDate(context, request)) {
									// Saves into the cache directory under the hashed name
									// getCachePath looks up, passing body as the expected MD5,
									// resumable, with no notification and no mobile network.
									DownloadRequest dlRequest = new DownloadRequest.Builder(request.url).setResumable(true).setSaveDir(getCacheDir(context)).setFileName(hashUrl(request.url)).setShowNotification(false).setAllowMobileNetwork(false).setMd5(request.body).
											build(context);
									downloader.start(dlRequest);
									downCount++;
								}
							}
							// Only started downloads count, so up-to-date entries do not use up
							// the limit of 30.
							if (downCount >= LIMIT_MAX_DOWNLOAD) {
								break;
							}
						}
						// Trimming runs after the loop even when nothing was started.
						trimCache();
					} catch (Throwable e) {
						Logger2.info(StringLookup.lookup("", ""),
								StringLookup.lookup("", ""), e);
					}
				}
			});
		} catch (Throwable e) {
			Logger2.info(StringLookup.lookup("", ""),
					StringLookup.lookup("", ""), e);
		}
	}
}
