/*
 * Stores aggregation records in a SQLite database through DatabaseHelper, with a MemoryCache in
 * front of it. Writes go to the database first and are then copied into the cache. get reads the
 * cache first, queries only on a miss and caches what it finds. getAll always reads the database
 * and leaves the cache untouched. readRecord turns a row into a record for both query paths, so
 * its column lookups must match the columns insert writes.
 */
package com.bytedance.applog.aggregation

import android.content.ContentValues
import android.content.Context
import android.database.Cursor

import strings.StringDecoder

class DatabaseAggregationStore(context: Context, dbName: String) : AggregationStore {
    private val dbHelper: DatabaseHelper
    private val memoryCache: MemoryCache
    /**
     * Builds a record from the cursor's current row, finding each column by a decoded name. Extras
     * and tags are parsed from JSON text only when the column is non-null, and text JsonUtils
     * cannot parse leaves them null.
     */
    private fun readRecord(cursor: Cursor): AggregationRecord {
        val key =
            cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")))
        val type =
            cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")))
        val count = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")))
        val timestamp =
            cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")))
        val extraStr =
            cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")))
        val extras = if (extraStr != null) JsonUtils.parseObject(extraStr) else null
        val source =
            cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")))
        val flags = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")))
        val weight = cursor.getDouble(cursor.getColumnIndex(StringDecoder.decode("", "")))
        val updated =
            cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")))
        val tagStr = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")))
        val tags = if (tagStr != null) JsonUtils.parseArray(tagStr) else null
        val record = AggregationRecord(key, type, count, timestamp, extras, source)
        record.setDetails(flags, weight, updated, tags)
        return record
    }

    /**
     * Changes only flags, weight, updated and tags in the rows chosen by the decoded where clause,
     * with key as its argument. The other stored fields keep their values, yet the cache receives
     * the whole record whether or not a row matched.
     */
    override fun update(key: String, record: AggregationRecord) {
        val contentValues = ContentValues()
        contentValues.put(StringDecoder.decode("", ""), record.flags)
        contentValues.put(StringDecoder.decode("", ""), record.weight)
        contentValues.put(StringDecoder.decode("", ""), record.updated)
        contentValues.put(StringDecoder.decode("", ""), record.tags.toString())
        dbHelper.writableDatabase
            .update(
                StringDecoder.decode("", ""),
                contentValues,
                StringDecoder.decode("", ""),
                arrayOf(key)
            )
        memoryCache.update(key, record)
    }

    /**
     * Deletes every row and empties the cache, so get cannot return a stale cached record.
     */
    override fun clear() {
        dbHelper.writableDatabase
            .delete(StringDecoder.decode("", ""), null, null)
        memoryCache.clear()
    }

    /**
     * A cache hit returns without touching the database. On a miss only the first matching row is
     * read. If no row matches, the result is null and nothing is cached.
     */
    override fun get(key: String): AggregationRecord? {
        var record: AggregationRecord? = memoryCache[key]
        if (record == null) {
            val cursor =
                dbHelper.readableDatabase.rawQuery(StringDecoder.decode("", ""), arrayOf(key))
            if (cursor.moveToNext()) {
                record = readRecord(cursor)
                memoryCache.insert(key, record)
            }
        }
        return record
    }

    /**
     * Builds the list in the order the query returns rows, without filling the cache.
     */
    override fun getAll(): List<AggregationRecord> {
        val cursor = dbHelper.readableDatabase.rawQuery(
            StringDecoder.decode("", ""),
            null
        )
        val list: MutableList<AggregationRecord> = ArrayList()
        while (cursor.moveToNext()) {
            list.add(readRecord(cursor))
        }
        return list
    }

    /**
     * Writes all ten fields as a new row. Null extras are stored as a null column, which
     * readRecord maps back to null.
     */
    override fun insert(key: String, record: AggregationRecord) {
        val cv = ContentValues()
        cv.put(StringDecoder.decode("", ""), record.key)
        cv.put(StringDecoder.decode("", ""), record.type)
        cv.put(StringDecoder.decode("", ""), record.count)
        cv.put(StringDecoder.decode("", ""), record.timestamp)
        cv.put(StringDecoder.decode("", ""), record.extras?.toString())
        cv.put(StringDecoder.decode("", ""), record.source)
        cv.put(StringDecoder.decode("", ""), record.flags)
        cv.put(StringDecoder.decode("", ""), record.weight)
        cv.put(StringDecoder.decode("", ""), record.updated)
        cv.put(StringDecoder.decode("", ""), record.tags.toString())
        dbHelper.writableDatabase
            .insert(StringDecoder.decode("", ""), null, cv)
        memoryCache.insert(key, record)
    }

    init {
        dbHelper = DatabaseHelper(context, dbName)
        memoryCache = MemoryCache()
    }
}
