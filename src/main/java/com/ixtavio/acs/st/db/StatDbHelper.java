/*
 * Manages one shared SQLite database at schema version 8, opening it lazily through getDatabase
 * and letting SQLiteOpenHelper call onCreate or onUpgrade. onCreate builds the tables with
 * createTables. onUpgrade passes the stored version to upgradeTables, which applies version steps
 * in order and runs a rebuild fallback if a step throws. hasValueInColumn is a public probe that
 * upgradeTables uses to skip an already applied version 8 change. All SQL text, tags and log
 * messages come from StringLookup, and failures are logged rather than thrown.
 */
package com.ixtavio.acs.st.db;

import app.strings.StringLookup;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ixtavio.acs.st.utils.LogUtils;

public final class StatDbHelper extends SQLiteOpenHelper
{
    /**
     * Cached handle shared by all callers; only getDatabase writes it, and it does so under the
     * class lock.
     */
    private static SQLiteDatabase sDatabase = null;

    private StatDbHelper(Context context)
    {
        // Version 8 is the target schema: a lower stored version makes SQLiteOpenHelper call
        // onUpgrade with both numbers, and a higher one makes it call onDowngrade.
        super(context, StringLookup.lookup("", ""), (SQLiteDatabase.CursorFactory)null, 8);
    }

    /**
     * Returns the cached handle, opening a new writable one when none exists or the old one was
     * closed. If opening throws, the error is logged and the previous value is returned, which is
     * null after a failed first call and the closed handle otherwise.
     */
    public static synchronized SQLiteDatabase getDatabase(Context context)
    {
        try
        {
            if ((sDatabase == null) || (!sDatabase.isOpen()))
            {
                sDatabase = new StatDbHelper(context).getWritableDatabase();
            }
        }
        catch (SQLiteException e)
        {
            LogUtils.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
        catch (Exception e)
        {
            LogUtils.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }

        return sDatabase;
    }

    /**
     * Runs three statements in one transaction, which is marked successful only if all three
     * succeed. Errors are logged instead of thrown, and a null database does nothing.
     */
    private void createTables(SQLiteDatabase database)
    {
        if (null != database)
        {
            database.beginTransaction();

            try
            {
                String sql = StringLookup.lookup("", "");
                database.execSQL(sql);
                sql = StringLookup.lookup("", "");
                database.execSQL(sql);
                sql = StringLookup.lookup("", "");
                database.execSQL(sql);
                database.setTransactionSuccessful();
                LogUtils.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
            catch (Exception e)
            {
                LogUtils.error(StringLookup.lookup("", ""), e.getMessage(), e);
            }
            finally
            {
                database.endTransaction();
            }
        }
    }

    /**
     * Migrates step by step, and each block raises oldVersion so the later blocks also run. From
     * version 5, for example, the four version 6 statements run, then the version 7 statement,
     * then the version 8 check. From version 7 only the version 8 check runs.
     */
    private void upgradeTables(SQLiteDatabase database, int oldVersion)
    {
        if (null != database)
        {
            database.beginTransaction();

            try
            {
                String sql;
                boolean hasColumn;
                if (oldVersion < 6)
                {
                    sql = StringLookup.lookup("", "");
                    database.execSQL(sql);
                    sql = StringLookup.lookup("", "");
                    database.execSQL(sql);
                    sql = StringLookup.lookup("", "");
                    database.execSQL(sql);
                    sql = StringLookup.lookup("", "");
                    database.execSQL(sql);
                    oldVersion = 6;
                }

                if (oldVersion < 7)
                {
                    sql = StringLookup.lookup("", "");
                    database.execSQL(sql);
                    oldVersion = 7;
                }

                if (oldVersion < 8)
                {
                    // The version 8 statement runs only when hasValueInColumn does not find the
                    // value in the probed table.
                    hasColumn = hasValueInColumn(database, StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    if (!hasColumn)
                    {
                        sql = StringLookup.lookup("", "");
                        database.execSQL(sql);
                    }
                }

                database.setTransactionSuccessful();
                LogUtils.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
            catch (Exception e)
            {
                LogUtils.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);

                // Fallback: rebuild the tables inside the same transaction
                try
                {
                    // The fallback runs inside the same open transaction, so its own
                    // setTransactionSuccessful decides whether the work counts as successful when
                    // endTransaction runs. If the fallback throws too, nothing is marked
                    // successful.
                    String sql = StringLookup.lookup("", "");
                    this.executeSql(database, sql);
                    sql = StringLookup.lookup("", "");
                    database.execSQL(sql);
                    sql = StringLookup.lookup("", "");
                    this.executeSql(database, sql);
                    sql = StringLookup.lookup("", "");
                    database.execSQL(sql);
                    sql = StringLookup.lookup("", "");
                    this.executeSql(database, sql);
                    sql = StringLookup.lookup("", "");
                    database.execSQL(sql);
                    database.setTransactionSuccessful();
                    LogUtils.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                }
                catch (Exception e1)
                {
                    LogUtils.info(StringLookup.lookup("", ""), e1.getMessage(), e1);
                }
            }
            finally
            {
                database.endTransaction();
            }
        }
    }

    /**
     * Prepends a fixed SQL prefix from StringLookup to the given text, so the three executeSql
     * calls in the fallback share one leading clause.
     */
    private void executeSql(SQLiteDatabase database, String suffix)
    {
        database.execSQL(StringLookup.lookup("", "") + suffix);
    }

    /**
     * Reports whether the given text occurs in one named column of the first row returned by a
     * query built from tableName. It returns false for a null database, an empty tableName or
     * value, no rows, or a failing query, and it logs the outcome in every case.
     */
    public static boolean hasValueInColumn(SQLiteDatabase database, String tableName, String value)
    {
        boolean found = false;
        if ((null != database) && (!TextUtils.isEmpty(tableName)) && (!TextUtils.isEmpty(value)))
        {
            Cursor cursor = null;
            String result = null;

            try
            {
                String queryFormat = StringLookup.lookup("", "");
                String query = String.format(queryFormat, tableName);
                cursor = database.rawQuery(query, (String[])null);
                if ((null != cursor) && (cursor.moveToFirst()))
                {
                    String columnName = StringLookup.lookup("", "");
                    int columnIndex = cursor.getColumnIndex(columnName);
                    result = cursor.getString(columnIndex);
                }
            }
            catch (Exception e)
            {
                String tag = StringLookup.lookup("", "");
                String message = StringLookup.lookup("", "");
                LogUtils.info(tag, message, e);
            }
            finally
            {
                if (null != cursor)
                {
                    cursor.close();
                }

            }

            // The match is a substring test, so a value of "b" matches a stored "abc".
            if ((null != result) && (result.contains(value)))
            {
                found = true;
            }
        }

        String tag = StringLookup.lookup("", "");
        StringBuilder builder = (new StringBuilder()).append(StringLookup.lookup("", "")).append(tableName);
        String valueLabel = StringLookup.lookup("", "");
        builder = builder.append(valueLabel).append(value);
        String resultLabel = StringLookup.lookup("", "");
        builder = builder.append(resultLabel).append(found);
        String message = builder.toString();
        LogUtils.debug(tag, message);
        return found;
    }

    @Override
    public void onCreate(SQLiteDatabase database)
    {
        try
        {
            String tag = StringLookup.lookup("", "");
            String message = StringLookup.lookup("", "");
            LogUtils.info(tag, message);
            this.createTables(database);
        }
        catch (Exception e)
        {
            String tag = StringLookup.lookup("", "");
            String message = e.getMessage();
            LogUtils.error(tag, message);
        }

    }

    /**
     * Overriding this method only to log means a lower target version does not raise
     * SQLiteOpenHelper's default exception, and the tables are left unchanged.
     */
    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        String tag = StringLookup.lookup("", "");
        StringBuilder builder = (new StringBuilder()).append(StringLookup.lookup("", "")).append(oldVersion);
        String separator = StringLookup.lookup("", "");
        builder = builder.append(separator).append(newVersion);
        String message = builder.toString();
        LogUtils.info(tag, message);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        String tag = StringLookup.lookup("", "");
        StringBuilder builder = (new StringBuilder()).append(StringLookup.lookup("", "")).append(oldVersion);
        String separator = StringLookup.lookup("", "");
        builder = builder.append(separator).append(newVersion);
        String message = builder.toString();
        LogUtils.info(tag, message);
        // upgradeTables receives only oldVersion, and its steps always run up to version 8
        // whatever newVersion is.
        if (newVersion > oldVersion)
        {
            this.upgradeTables(database, oldVersion);
        }

    }
}
