/*
 * Wraps a Database handle from DbManager behind DatabaseAccessor, building insert, update and
 * delete statements from ContentValues and bind-argument arrays. A reference count guards the
 * handle: it starts at 1, each operation acquires and releases around its call, and close drops
 * the initial reference, so once the count reaches 0 onAllReferencesReleased closes and nulls the
 * database. Before open, insert, update and delete return -1, query returns null, and execSQL and
 * the transaction calls do nothing.
 */
package com.elravo.dai.database;

import app.strings.StringLookup;

import android.content.ContentValues;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmall.android.dai.internal.Constants;
import com.tmall.android.dai.internal.SdkContext;

import java.io.File;

import org.tensorflow.contrib.tmall.sqlite.Cursor;
import org.tensorflow.contrib.tmall.sqlite.Database;
import org.tensorflow.contrib.tmall.sqlite.DbManager;

public class SqliteDatabase implements DatabaseAccessor {

    /**
     * Computed once at class load from the SDK context's files directory, so SdkContext must
     * already hold a context when this class is first used.
     */
    private static final String databasePath = SdkContext.getInstance().getContext().getFilesDir() + Constants.Path.DATABASE_PATH;
    /**
     * Indexed by conflictAlgorithm; index 0 is empty so the default adds no clause, and any index
     * above 5 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] conflictClauses = {
            "", StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", "")
    };
    @Nullable
    private Database database;
    /**
     * Starts at 1 for the owner's reference, which close releases; each operation adds a temporary
     * one for its own duration.
     */
    private int referenceCount = 1;

    /**
     * Passing null args runs the statement with no bound values, as execSQL does.
     */
    private void execSqlWithArgs(String sql, Object[] args) {
        acquireReference();
        try {
            if (database != null) {
                database.execSQL(sql, args);
            }
        } finally {
            releaseReference();
        }
    }

    /**
     * Refuses new work once the count has reached 0, which means the database has already been
     * closed and nulled.
     */
    private void acquireReference() {
        synchronized (this) {
            if (referenceCount <= 0) {
                throw new IllegalStateException(StringLookup.lookup("", "") + this);
            }
            referenceCount++;
        }
    }

    /**
     * mkdirs also creates any missing parent directories.
     */
    private void ensureDirectory(@NonNull String path) {
        File localDir = new File(path);
        if (!localDir.exists()) {
            localDir.mkdirs();
        }
    }

    /**
     * Appends a prefix, the conflict clause, another fixed part, the table and a parenthesized
     * column list, then one value marker per column, binding values in key order. For two values
     * the first loop writes two names with a separator before the second, the second loop writes
     * two markers, and bindArgs has length 2. Returns the database's insert result, or -1 when
     * there is no database or anything throws.
     */
    private long insertWithOnConflict(String table, String nullColumnHack,
                                      ContentValues initialValues, int conflictAlgorithm) {
        if (database == null) {
            return -1;
        }
        try {
            acquireReference();
            StringBuilder sql = new StringBuilder();
            sql.append(StringLookup.lookup("", ""));
            sql.append(conflictClauses[conflictAlgorithm]);
            sql.append(StringLookup.lookup("", ""));
            sql.append(table);
            sql.append('(');

            Object[] bindArgs = null;
            // Null and empty ContentValues both count as size 0 and take the nullColumnHack
            // branch.
            int size = (initialValues != null && initialValues.size() > 0)
                    ? initialValues.size() : 0;
            if (size > 0) {
                bindArgs = new Object[size];
                int i = 0;
                //noinspection ConstantConditions
                for (String colName : initialValues.keySet()) {
                    sql.append((i > 0) ? StringLookup.lookup("", "") : "");
                    sql.append(colName);
                    // bindArgs follows keySet iteration order, the same order in which the column
                    // names were appended.
                    bindArgs[i++] = initialValues.get(colName);
                }
                sql.append(')');
                sql.append(StringLookup.lookup("", ""));
                //noinspection ConstantConditions
                for (int j = 0; j < size; j++) {
                    sql.append((j > 0) ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
                }
            } else {
                // nullColumnHack is concatenated as is; insert passes null, which Java renders as
                // the text "null".
                sql.append(nullColumnHack + StringLookup.lookup("", ""));
            }
            sql.append(')');
            return database.insert(sql.toString(), bindArgs);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            releaseReference();
        }
        return -1;
    }

    /**
     * The close runs outside this lock; onAllReferencesReleased takes the lock itself.
     */
    private void releaseReference() {
        boolean refCountIsZero = false;
        synchronized (this) {
            referenceCount--;
            refCountIsZero = referenceCount == 0;
        }

        if (refCountIsZero) {
            onAllReferencesReleased();
        }
    }

    /**
     * Returns -1 without building anything when there is no database or nothing to set. Column
     * values are bound first and whereArgs after them, so markers in whereClause must follow the
     * column markers: with two values and whereArgs {"7"}, bindArgs has length 3 with "7" at index
     * 2.
     */
    private int updateWithOnConflict(String table, ContentValues values,
                                     String whereClause, String[] whereArgs, int conflictAlgorithm) {

        if (database == null || values == null || values.size() == 0) {
            return -1;
        }
        try {
            acquireReference();
            StringBuilder sql = new StringBuilder(120);
            sql.append(StringLookup.lookup("", ""));
            sql.append(conflictClauses[conflictAlgorithm]);
            sql.append(table);
            sql.append(StringLookup.lookup("", ""));

            // move all bind args to one array
            int setValuesSize = values.size();
            int bindArgsSize = (whereArgs == null) ? setValuesSize : (setValuesSize + whereArgs.length);
            Object[] bindArgs = new Object[bindArgsSize];
            int i = 0;
            //noinspection ConstantConditions
            for (String colName : values.keySet()) {
                sql.append((i > 0) ? StringLookup.lookup("", "") : "");
                sql.append(colName);
                Object value = values.get(colName);
                bindArgs[i++] = value;
                sql.append(StringLookup.lookup("", ""));
            }
            if (whereArgs != null) {
                // Offsets by setValuesSize so that whereArgs[0] lands right after the last column
                // value.
                for (i = setValuesSize; i < bindArgsSize; i++) {
                    bindArgs[i] = whereArgs[i - setValuesSize];
                }
            }
            // A null or empty whereClause appends nothing after the column list.
            if (!TextUtils.isEmpty(whereClause)) {
                sql.append(StringLookup.lookup("", ""));
                sql.append(whereClause);
            }
            return database.update(sql.toString(), bindArgs);
        } finally {
            releaseReference();
        }
    }

    /**
     * Creates the directory first, then opens once; later calls keep the existing handle because
     * of the null check under the lock.
     */
    @Override
    public void open(@NonNull String dbDir, @NonNull String dbName) {
        ensureDirectory(dbDir);
        synchronized (this) {
            if (database == null) {
                database = DbManager.getInstance().openOrCreateDatabase(
                        StringLookup.lookup("", ""));
            }
        }
    }

    /**
     * Each transaction step holds a reference only for its own call, not for the span of the
     * transaction.
     */
    @Override
    public void beginTransaction() {
        acquireReference();
        try {
            if (database != null) {
                database.beginTransaction();
            }
        } finally {
            releaseReference();
        }
    }

    /**
     * Uses the files-directory path computed at class load.
     */
    @Override
    public void openNamed(@NonNull String dbName) {
        open(databasePath, dbName);
    }

    /**
     * Drops the initial reference; with no operation in flight the count hits 0 and the database
     * closes, after which execSQL and the transaction calls throw IllegalStateException.
     */
    @Override
    public void close() {
        releaseReference();
    }

    /**
     * whereArgs go straight to the database's delete call as bind arguments; -1 when there is no
     * database.
     */
    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        if (database == null) {
            return -1;
        }
        acquireReference();
        try {
            //noinspection ConstantConditions
            StringBuilder sql = new StringBuilder()
                    .append(StringLookup.lookup("", ""))
                    .append(table)
                    .append(!TextUtils.isEmpty(whereClause) ?
                            (StringLookup.lookup("", "") + whereClause) : "");
            return database.delete(sql.toString(), whereArgs);
        } finally {
            releaseReference();
        }
    }

    @Override
    public void endTransaction() {
        acquireReference();
        try {
            if (database != null) {
                database.endTransaction();
            }
        } finally {
            releaseReference();
        }
    }

    @Override
    public void execSQL(@NonNull String sql) {
        execSqlWithArgs(sql, null);
    }

    /**
     * Nulling database is what makes the null checks in insert, update, delete and query return
     * early after close.
     */
    protected void onAllReferencesReleased() {
        synchronized (this) {
            if (database != null) {
                database.close();
                database = null;
            }
        }
    }

    @Override
    public void setTransactionSuccessful() {
        acquireReference();
        try {
            if (database != null) {
                database.setTransactionSuccessful();
            }
        } finally {
            releaseReference();
        }
    }

    @Override
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        // Index 0 selects the empty conflict clause.
        return updateWithOnConflict(table, values, whereClause, whereArgs, 0);
    }

    @Override
    public long insert(String table, ContentValues values) {
        // With a null nullColumnHack, empty values take the branch that appends "null".
        return insertWithOnConflict(table, null, values, 0);
    }

    /**
     * SQLiteQueryBuilder.buildQueryString only assembles the SELECT text and throws
     * IllegalArgumentException when having is set without groupBy; selectionArgs are bound by the
     * database's query call.
     */
    @Override
    @Nullable
    public Cursor query(boolean distinct, String table, String[] columns,
                        String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy, String limit) {
        if (database == null) {
            return null;
        }
        acquireReference();
        try {
            String sql = SQLiteQueryBuilder.buildQueryString(
                    distinct, table, columns, selection, groupBy, having, orderBy, limit);
            return database.query(sql, selectionArgs);
        } finally {
            releaseReference();
        }
    }
}
