/*
 * Stores ad records in a SQLite table behind a lazily created singleton. Inserts, updates and
 * deletes are posted to one background HandlerThread, so they run off the caller's thread in the
 * order they were posted, while queryAll reads on the caller's thread. Each operation brackets its
 * work with openDatabase and closeDatabase, which share a reference count so one writable handle
 * is opened by the first user and closed when the last one releases it. init must run first;
 * before it, write requests are dropped without error and openDatabase hands back null.
 */
package com.vivo.mobilead.database;

import app.strings.StringLookup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.Logger2;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AdDatabaseManager {

	/**
	 * Created by init; openDatabase and closeDatabase treat null as "not initialised yet".
	 */
	private DatabaseHelper dbHelper;

	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a partly
	 * built object.
	 */
	private static volatile AdDatabaseManager instance;

	/**
	 * Shared handle, opened when openCount goes from 0 to 1 and nulled when it falls back to 0.
	 */
	private SQLiteDatabase database;

	private HandlerThread handlerThread;

	/**
	 * Bound to handlerThread's looper, so every posted task runs on that one thread, one at a
	 * time.
	 */
	private Handler handler;

	/**
	 * Number of callers currently between openDatabase and closeDatabase, possibly on different
	 * threads.
	 */
	private AtomicInteger openCount = new AtomicInteger();

	public static AdDatabaseManager getInstance() {
		if (instance == null) {
			synchronized (AdDatabaseManager.class) {
				if (instance == null) {
					instance = new AdDatabaseManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Uses the application context so the helper does not hold on to whatever context the caller
	 * passed; calling init again replaces the helper, thread and handler.
	 */
	public synchronized void init(Context context) {
		dbHelper = new DatabaseHelper(context.getApplicationContext());
		handlerThread = new HandlerThread(
				StringLookup.decode("", "")
		);
		handlerThread.start();
		// The thread must be started before getLooper, which waits until the looper exists.
		handler = new Handler(handlerThread.getLooper());
	}

	/**
	 * 插入一条广告
	 * @param record 广告对象
	 */
	public void insert(final AdRecord record) {
		// Without init there is no queue, so the record is silently discarded.
		if (handler == null) {
			return;
		}
		handler.post(new SafeRunnable() {
			@Override
			public void safelyRun() {
				String timer = StringLookup.decode("", "") +
						System.currentTimeMillis();
				Logger2.info(StringLookup.decode("", ""),
						timer);
				// Null records are discarded on the worker thread, after the timing log has been
				// written.
				if (record == null) {
					return;
				}
				String start = StringLookup.decode("", "");
				try {
					Logger2.info(start,
							StringLookup.decode("", "") +
									record.getData() + StringLookup.decode("", "") +
									record.getKey() + StringLookup.decode("", "") +
									record.getUrl());
					SQLiteDatabase db = openDatabase();
					String tableName = StringLookup.decode("", "");
					// insert returns the new row id, or -1 on failure; it is stored via
					// setExpireTime, and update and delete later build their WHERE clause from
					// getExpireTime.
					long id = db.insert(tableName, null, toContentValues(record));
					record.setExpireTime(id);
					String end = StringLookup.decode("", "");
					Logger2.info(end,
							StringLookup.decode("", "") + System.currentTimeMillis());
				} catch (Exception e) {
					String ex = StringLookup.decode("", "");
					Logger2.error(ex,
							StringLookup.decode("", "") + e);
				} finally {
					// Runs even when the insert throws, so the open count stays balanced.
					closeDatabase();
				}
			}
		});
	}

	/**
	 * 更新一条广告
	 * @param record 广告对象
	 */
	public void update(final AdRecord record) {
		if (handler == null) {
			return;
		}
		handler.post(new SafeRunnable() {
			@Override
			public void safelyRun() {
				if (record == null) {
					return;
				}
				String startUpdate = StringLookup.decode("", "");
				try {
					Logger2.debug(startUpdate, StringLookup.decode("", "") +
							record.getData() + StringLookup.decode("", "") +
							record.getKey() + StringLookup.decode("", "") +
							record.getExpireTime() + StringLookup.decode("", "") +
							record.getPriority());
					SQLiteDatabase db = openDatabase();
					// Only the priority column is changed; other fields of the record are not
					// written back.
					ContentValues values = new ContentValues();
					values.put(StringLookup.decode("", ""),
							record.getPriority());

					// The row is selected by concatenating the record's getExpireTime value into
					// the clause, with no selection arguments.
					String where = StringLookup.decode("", "") +
							record.getExpireTime();
					String updateTableName = StringLookup.decode("", "");
					// update returns the number of rows changed; the log reports success when it
					// is above zero.
					int result = db.update(updateTableName, values, where, null);

					String upcommit = StringLookup.decode("", "");
					Logger2.debug(upcommit,
							StringLookup.decode("", "") + record.getExpireTime() +
									StringLookup.decode("", "") + (result > 0));
				} catch (Exception e) {
					String upfailed = StringLookup.decode("", "");
					Logger2.error(upfailed,
							StringLookup.decode("", "") + e);
				} finally {
					closeDatabase();
				}
			}
		});
	}

	/**
	 * 删除一条广告
	 * @param record 广告对象
	 */
	public void delete(final AdRecord record) {
		if (handler == null) {
			return;
		}
		handler.post(new SafeRunnable() {
			@Override
			public void safelyRun() {
				if (record == null) {
					return;
				}
				String deleteStart = StringLookup.decode("", "");
				try {
					Logger2.debug(deleteStart, StringLookup.decode("", "") +
							record.getData() + StringLookup.decode("", "") +
							record.getKey() + StringLookup.decode("", "") +
							record.getExpireTime() + StringLookup.decode("", "") +
							record.getPriority());
					SQLiteDatabase db = openDatabase();
					ContentValues values = new ContentValues();
					values.put(StringLookup.decode("", ""),
							2);

					String where = StringLookup.decode("", "") +
							record.getExpireTime();
					String deleteTableName = StringLookup.decode("", "");
					// delete returns the number of rows removed; zero means no row matched.
					int result = db.delete(deleteTableName, where, null);

					String deleteCommit = StringLookup.decode("", "");
					Logger2.debug(deleteCommit,
							StringLookup.decode("", "") + record.getExpireTime() +
									StringLookup.decode("", "") + (result > 0));
				} catch (Exception e) {
					String deleteFailed = StringLookup.decode("", "");
					Logger2.error(deleteFailed,
							StringLookup.decode("", "") + e);
				} finally {
					closeDatabase();
				}
			}
		});
	}

	/**
	 * 查询广告
	 * @return 广告集合
	 */
	public List<AdRecord> queryAll() {
		// Runs synchronously on the caller's thread and can overlap a queued write, which is why
		// openDatabase counts users instead of opening per call.
		List<AdRecord> records = new ArrayList<AdRecord>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = openDatabase();
			cursor = buildCursor(db);
			if (cursor != null) {
				while (cursor.moveToNext()) {

					// getColumnIndexOrThrow throws if a column is missing; the outer catch then
					// ends the loop and the records built so far are still returned.
					int loadTypeIndex = cursor.getColumnIndexOrThrow(
							StringLookup.decode("", ""));

					int loadType = cursor.getInt(loadTypeIndex);
					// A negative stored value is replaced by 5 before the +1, e.g. stored -1 gives
					// mode 6 and stored 0 gives mode 1.
					if (loadType < 0) {
						loadType = 5;
					}

					int mode = loadType + 1;

					int expireIndex = cursor.getColumnIndexOrThrow(
							StringLookup.decode("", ""));

					long expireTime = cursor.getLong(expireIndex);

					int dataIndex = cursor.getColumnIndexOrThrow(
							StringLookup.decode("", ""));

					String adData = cursor.getString(dataIndex);

					int keyIndex = cursor.getColumnIndexOrThrow(
							StringLookup.decode("", ""));

					String adKey = cursor.getString(keyIndex);

					int timestampIndex = cursor.getColumnIndexOrThrow(
							StringLookup.decode("", ""));

					long timestamp = cursor.getLong(timestampIndex);

					int priorityIndex = cursor.getColumnIndexOrThrow(
							StringLookup.decode("", ""));

					int priority = cursor.getInt(priorityIndex);

					int sessionIdIndex = cursor.getColumnIndexOrThrow(
							StringLookup.decode("", ""));

					String sessionId = cursor.getString(sessionIdIndex);

					int titleIndex = cursor.getColumnIndexOrThrow(
							StringLookup.decode("", ""));

					String title = cursor.getString(titleIndex);

					int urlIndex = cursor.getColumnIndexOrThrow(
							StringLookup.decode("", ""));

					String url = cursor.getString(urlIndex);

					int adLoadTypeIndex = cursor.getColumnIndexOrThrow(
							StringLookup.decode("", ""));

					int loadType2 = cursor.getInt(adLoadTypeIndex);

					int retryCountIndex = cursor.getColumnIndexOrThrow(
							StringLookup.decode("", ""));

					int retryCount = cursor.getInt(retryCountIndex);

					// The constructor takes the first six fields; the rest are filled through
					// setters.
					AdRecord record = new AdRecord(adData, adKey, timestamp,
							priority, mode, expireTime);
					record.setSessionId(sessionId);
					record.setTitle(title);
					record.setUrl(url);
					record.setLoadType(loadType2);
					record.setRetryCount(retryCount);

					records.add(record);
				}
			} else {
				Logger2.error(StringLookup.decode("", ""),
						StringLookup.decode("", ""));
			}
		} catch (Exception e) {
			Logger2.error(StringLookup.decode("", ""),
					StringLookup.decode("", ""), e);
		} finally {
			// The cursor is closed before the database is released, and a failure while closing is
			// logged without skipping closeDatabase.
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e2) {
					Logger2.error(StringLookup.decode("", ""),
							StringLookup.decode("", ""), e2);
				}
			}
			closeDatabase();
		}

		// Counted after the finally block, so on error it logs however many rows were read before
		// the failure.
		String count = StringLookup.decode("", "") +
				records.size();
		Logger2.debug(StringLookup.decode("", ""), count);
		return records;
	}

	/**
	 * Maps each record field to a column for insert; the URL column is left out entirely when the
	 * URL is null or empty.
	 */
	private ContentValues toContentValues(AdRecord record) {
		ContentValues values = new ContentValues();

		String data = record.getData();
		values.put(StringLookup.decode("", ""), data);

		Integer mode = record.getMode();
		values.put(StringLookup.decode("", ""), mode);
		Long timestamp = record.getTimestamp();
		values.put(StringLookup.decode("", ""), timestamp);
		Integer priority = record.getPriority();
		values.put(StringLookup.decode("", ""), priority);
		String key = record.getKey();
		values.put(StringLookup.decode("", ""), key);
		String sessionId = record.getSessionId();
		values.put(StringLookup.decode("", ""), sessionId);
		String title = record.getTitle();
		values.put(StringLookup.decode("", ""), title);
		Integer loadType = record.getLoadType();
		values.put(StringLookup.decode("", ""), loadType);
		Integer retryCount = record.getRetryCount();
		values.put(StringLookup.decode("", ""), retryCount);
		if (!TextUtils.isEmpty(record.getUrl())) {
			String url = record.getUrl();
			values.put(StringLookup.decode("", ""), url);
		}
		return values;
	}

	/**
	 * Builds the selection from three fixed pieces with no arguments; null columns returns every
	 * column, unordered.
	 */
	private Cursor buildCursor(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		sb.append(StringLookup.decode("", ""));
		sb.append(StringLookup.decode("", ""));
		sb.append(StringLookup.decode("", ""));
		String where = sb.toString();
		String tableName = StringLookup.decode("", "");

		return db.query(tableName, null, where, null, null, null, null);
	}

	/** 获取数据库，按引用计数在首次使用时打开 */
	private synchronized SQLiteDatabase openDatabase() {
		// Before init this returns null without touching the count, so closeDatabase must not
		// decrement either.
		if (dbHelper == null) {
			Logger2.info(StringLookup.decode("", ""),
					StringLookup.decode("", ""));
			return null;
		}
		// Only the first concurrent user opens the file; e.g. a queued insert holding count 1 and
		// queryAll raising it to 2 both get the same handle.
		if (openCount.incrementAndGet() == 1) {
			database = dbHelper.getWritableDatabase();
		}
		return database;
	}

	/** 释放数据库，引用计数归零时关闭 */
	private synchronized void closeDatabase() {
		if (dbHelper == null) {
			Logger2.info(StringLookup.decode("", ""),
					StringLookup.decode("", ""));
			return;
		}
		// With no open handle there is nothing to release, and the count is left unchanged.
		if (database == null) {
			Logger2.info(StringLookup.decode("", ""),
					StringLookup.decode("", ""));
			return;
		}
		try {
			// Going from 2 to 1 keeps the handle open for the remaining user; going from 1 to 0
			// closes it and clears the field so the next openDatabase reopens it.
			if (openCount.decrementAndGet() == 0) {
				database.close();
				database = null;
			}
		} catch (Exception e) {
		}
	}
}
