/*
 * Maps DbEntity subclasses onto SQLite tables through reflection, naming each table from a Table
 * annotation or the class name and each column from a field's Column annotation or field name.
 * Every entity operation resolves the table name, then calls ensureTable, which creates the table
 * or adds missing columns once per table name for this accessor. It then runs the insert, update,
 * delete, query or count, and hands the database back to the helper in a finally block. Field
 * lists, column names and table names are memoised in per-instance maps that are never cleared,
 * and most public methods synchronize on the accessor.
 */
package com.elravo.external.utdid.ta.audid.db;

import app.strings.StringLookup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elravo.external.utdid.ta.audid.db.annotation.Column;
import com.elravo.external.utdid.ta.audid.db.annotation.Ignore;
import com.elravo.external.utdid.ta.audid.db.annotation.Table;
import com.elravo.external.utdid.ta.audid.utils.Logger2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DbAccessor {
    /**
     * Log tag shared by most of the Logger2 calls below.
     */
    private static final String TAG = StringLookup.lookup("", "");

    /**
     * Source of the writable database and of the closeCursor and releaseDatabase calls that end
     * every operation.
     */
    private AudidDatabaseHelper dbHelper;
    /**
     * Kept only to be included in log messages.
     */
    private String dbName;

    // cache table info for check table.
    private HashMap<String, Boolean> checkedTables = new HashMap<>();
    // cache for the fields information.
    private HashMap<Class<?>, List<Field>> fieldCache = new HashMap<Class<?>, List<Field>>();
    // cache for the column names
    private HashMap<Field, String> columnNameCache = new HashMap<>();
    // cache for table names
    private HashMap<Class<?>, String> tableNameCache = new HashMap<>();

    /**
     * The helper is built here, but a database is only requested later, in ensureTable and clear.
     */
    public DbAccessor(Context context, String dbName) {
        dbHelper = new AudidDatabaseHelper(context, dbName);
        this.dbName = dbName;
    }

    /**
     * Returns the writable database. Schema work is skipped when clazz is null or the table name
     * is already marked checked. Otherwise it probes the table with a raw query. A thrown
     * exception leaves the cursor null, so the table is created with every field's column. A
     * returned cursor means the table exists, so only columns absent from that cursor are added.
     * The name is marked checked even when createTable or addColumns only logged a failure, so
     * this instance does not retry for that table.
     */
    private SQLiteDatabase ensureTable(Class<? extends DbEntity> clazz, String tableName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // A missing map entry is read as false rather than unboxed, which would throw on null.
        Boolean isChecked = checkedTables.get(tableName) == null ? false : checkedTables.get(tableName);
        if (clazz == null || isChecked) {
            return db;
        }

        List<Field> fields = collectFields(clazz);
        ArrayList<Field> addedFields = new ArrayList<Field>();
        String sql = StringLookup.lookup("", "") + tableName + StringLookup.lookup("", "");

        Cursor cursor = null;
        boolean needCreated = false;
        if (fields != null) {
            // the table is created unless the query returns a cursor
            needCreated = true;
            try {
                cursor = db.rawQuery(sql, null);
            } catch (Exception e) {
                // if table doesn't exist, create table instead.
                Logger2.debug(TAG, StringLookup.lookup("", ""), tableName);
            }
            // A cursor from the probe means the table exists, so from here only missing columns
            // are collected.
            if (cursor != null) {
                needCreated = false;
            }
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                // One reserved column name, matched case-insensitively, is never collected from a
                // field, so it is neither created nor added from a field here.
                if (StringLookup.lookup("", "").equalsIgnoreCase(getColumnName(f))) {
                    continue;
                }

                // Example: the table already has columns a and b and the entity has fields a, b
                // and c. Only c gives getColumnIndex == -1, so only c goes to addColumns.
                if (needCreated || (cursor != null && cursor.getColumnIndex(getColumnName(f)) == -1)) {
                    addedFields.add(f);
                }
            }
            // close cursor
            dbHelper.closeCursor(cursor);
        }

        // Creation and column addition are exclusive: a new table receives all collected fields in
        // one statement.
        if (needCreated) {
            // create table
            createTable(db, tableName, addedFields);
        } else {
            if (addedFields.size() > 0) {
                // add columns
                addColumns(db, tableName, addedFields);
            }
        }

        checkedTables.put(tableName, true);

        return db;
    }

    /**
     * Emits one statement per missing field, each run on its own. A failing column is logged and
     * the remaining ones are still attempted. No sqlColumnExtra suffix is appended here, unlike in
     * createTable.
     */
    private void addColumns(SQLiteDatabase db, String tableName, ArrayList<Field> addedFields) {
        String sqlTemplate = StringLookup.lookup("", "") + tableName + StringLookup.lookup("", "");
        StringBuilder sqlBuilder = new StringBuilder();

        for (int i = 0; i < addedFields.size(); i++) {
            sqlBuilder.append(sqlTemplate);
            sqlBuilder.append(getColumnName(addedFields.get(i)));
            sqlBuilder.append(" ");
            sqlBuilder.append(sqlColumnType(addedFields.get(i).getType()));
            String sqlString = sqlBuilder.toString();
            try {
                db.execSQL(sqlString);
            } catch (Exception e) {
                Logger2.warn(TAG, StringLookup.lookup("", ""), e);
            }
            // Empties the builder so the next field's statement does not get appended to this one.
            sqlBuilder.delete(0, sqlString.length());

            Logger2.debug(TAG, null, StringLookup.lookup("", ""), sqlString);
        }
    }

    /**
     * Builds a single statement: a fixed prefix around the table name, then a space, name, type
     * and extra clause for each field, then a closing part. With an empty field list only the
     * prefix and closing part remain. Execution errors are logged and not rethrown.
     */
    private void createTable(SQLiteDatabase db, String tableName, ArrayList<Field> addedFields) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append(StringLookup.lookup("", "") + tableName
            + StringLookup.lookup("", "")
            + StringLookup.lookup("", "")
            + StringLookup.lookup("", ""));

        if (addedFields.size() > 0) {
            for (int i = 0; i < addedFields.size(); i++) {
                // The separator goes before every column except the first, so none trails the
                // list.
                if (i != 0) {
                    sqlBuilder.append(StringLookup.lookup("", ""));
                }

                Class<?> fieldClass = addedFields.get(i).getType();
                sqlBuilder.append(" ");
                sqlBuilder.append(getColumnName(addedFields.get(i)));
                sqlBuilder.append(" ");
                sqlBuilder.append(sqlColumnType(fieldClass));
                sqlBuilder.append(" ");
                sqlBuilder.append(sqlColumnExtra(fieldClass));
            }
        }

        sqlBuilder.append(StringLookup.lookup("", ""));
        String sqlString = sqlBuilder.toString();
        Logger2.debug(TAG, StringLookup.lookup("", ""), sqlString);

        try {
            db.execSQL(sqlString);
        } catch (Exception e) {
            Logger2.warn(TAG, StringLookup.lookup("", ""), e);
        }
    }

    /**
     * Only primitive long, primitive int and boxed Long get the first suffix. Integer, Double,
     * String and every other type get the second.
     */
    private String sqlColumnExtra(Class<?> fieldClass) {
        if (fieldClass == long.class || fieldClass == int.class || fieldClass == Long.class) {
            return StringLookup.lookup("", "");
        }
        return StringLookup.lookup("", "");
    }

    /**
     * Same three-way test as sqlColumnExtra. An int field and a Long field therefore share a
     * column type, while a boxed Integer gets the non-numeric type.
     */
    private String sqlColumnType(Class<?> fieldClass) {
        if (fieldClass == long.class || fieldClass == int.class || fieldClass == Long.class) {
            return StringLookup.lookup("", "");
        }
        return StringLookup.lookup("", "");
    }

    /**
     * Uses a non-empty Column value if present, otherwise the field name. Example: a field ts with
     * Column("t") maps to "t", and without the annotation it maps to "ts". The result is cached
     * per Field object.
     */
    private String getColumnName(Field f) {
        if (columnNameCache.containsKey(f)) {
            return columnNameCache.get(f);
        }

        String columnName = "";
        Column column = f.getAnnotation(Column.class);
        if (column == null || TextUtils.isEmpty(column.value())) {
            columnName = f.getName();
        } else {
            columnName = column.value();
        }

        columnNameCache.put(f, columnName);

        return columnName;
    }

    /**
     * Returns null for a null class. Otherwise it uses the Table annotation value, or the fully
     * qualified class name with one lookup substring replaced by another, and caches the result
     * per class.
     */
    public String getTableName(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }

        if (tableNameCache.containsKey(clazz)) {
            return tableNameCache.get(clazz);
        }

        String tableName = "";
        Table table = clazz.getAnnotation(Table.class);
        if (table == null || TextUtils.isEmpty(table.value())) {
            tableName = clazz.getName().replace(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        } else {
            tableName = table.value();
        }

        tableNameCache.put(clazz, tableName);

        return tableName;
    }

    /**
     * For each entity, finds the first field whose column name equals one lookup name (ignoring
     * case). It puts that value alone into fresh ContentValues and updates the row selected by the
     * entity's rowId. Entities lacking such a field are left untouched.
     */
    public synchronized void updateNamedColumn(List<? extends DbEntity> dbEntities) {
        if (dbEntities == null || dbEntities.size() == 0) {
            return;
        }

        // The table and field list come from the first entity's class, so the whole list is
        // written as if it were that class.
        String tableName = getTableName(dbEntities.get(0).getClass());

        SQLiteDatabase db = ensureTable(dbEntities.get(0).getClass(), tableName);

        // ensureTable returns whatever getWritableDatabase gave. This check keeps a null from
        // reaching beginTransaction.
        if (db == null) {
            Logger2.warn(TAG, StringLookup.lookup("", ""));
            return;
        }

        try {
            db.beginTransaction();
            List<Field> fields = collectFields(dbEntities.get(0).getClass());

            for (int i = 0; i < dbEntities.size(); i++) {
                ContentValues values = new ContentValues();
                for (int j = 0; j < fields.size(); j++) {
                    Field f = fields.get(j);
                    String columnName = getColumnName(f);
                    if(columnName == null || !columnName.equalsIgnoreCase(StringLookup.lookup("", ""))){
                        continue;
                    }
                    try {
                        f.setAccessible(true);
                        // String concatenation turns a null field value into the text "null", not
                        // an empty string as saveList stores.
                        values.put(columnName, "" + f.get(dbEntities.get(i)));
                        db.update(tableName, values, StringLookup.lookup("", ""), new String[]{
                                "" + dbEntities.get(i).rowId
                        });
                        // Stops after the first matching column, so each entity causes at most one
                        // update.
                        break;
                    } catch (Exception e) {
                        // ignore
                        Logger2.printException("", e);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        } finally {

            try {
                // Runs even after an exception, so updates made before the failure are still
                // committed by endTransaction.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger2.warn(TAG, StringLookup.lookup("", ""), e);
            }
            try {
                db.endTransaction();
            } catch (Exception e) {
                Logger2.warn(TAG, StringLookup.lookup("", ""), e);
            }
            dbHelper.releaseDatabase(db);
        }
    }

    /**
     * save entities to database.
     */
    public synchronized void saveList(List<? extends DbEntity> dbEntities) {
        // Empty or null input does nothing. Otherwise every entity is inserted or updated inside
        // one transaction that is marked successful in finally, whatever happened.
        if (dbEntities == null || dbEntities.size() == 0) {
            return;
        }

        String tableName = getTableName(dbEntities.get(0).getClass());

        SQLiteDatabase db = ensureTable(dbEntities.get(0).getClass(), tableName);

        if (db == null) {
            Logger2.warn(TAG, StringLookup.lookup("", ""));
            return;
        }

        try {
            // collectFields has already made these fields accessible, so f.get below needs no
            // setAccessible call.
            List<Field> fields = collectFields(dbEntities.get(0).getClass());
            // One ContentValues is reused for all entities and emptied at the end of each pass.
            ContentValues values = new ContentValues();

            db.beginTransaction();
            for (int i = 0; i < dbEntities.size(); i++) {
                DbEntity entity = dbEntities.get(i);
                for (int j = 0; j < fields.size(); j++) {
                    Field f = fields.get(j);
                    String columnName = getColumnName(f);
                    try {
                        Object fieldObj = f.get(entity);
                        if (fieldObj != null) {
                            // Every value is stored as its string form. A Long 42 becomes "42",
                            // and null becomes the empty string.
                            values.put(columnName, "" + fieldObj);
                        } else {
                            values.put(columnName, "");
                        }
                    } catch (Exception e) {
                        Logger2.warn(TAG, StringLookup.lookup("", ""), e);
                    }
                }

                // A rowId of -1 marks an unsaved entity. The reserved key is removed so the
                // database assigns the id, and the returned id is written back. Example: insert
                // returns 7, so rowId becomes 7 and a later saveOne takes the update branch with
                // selection argument "7".
                if (entity.rowId == -1L) {
                    values.remove(StringLookup.lookup("", ""));
                    long rowId = db.insert(tableName, null, values);
                    if (rowId != -1L) {
                        entity.rowId = rowId;
                        Logger2.debug(TAG, StringLookup.lookup("", ""), dbName, StringLookup.lookup("", ""), tableName, StringLookup.lookup("", ""), entity);
                    } else {
                        Logger2.warn(TAG, StringLookup.lookup("", ""), dbName, StringLookup.lookup("", ""), tableName, StringLookup.lookup("", ""), entity);
                    }
                } else {
                    // Existing rows are rewritten in full, matched by rowId. The affected-row
                    // count is only logged.
                    long rows = db.update(tableName, values, StringLookup.lookup("", ""), new String[]{String.valueOf(entity.rowId)});
                    Logger2.warn(TAG, StringLookup.lookup("", "") + rows);
                }

                // Clearing here keeps one entity's values from leaking into the next insert or
                // update.
                values.clear();
            }
        } catch (Throwable e) {
            Logger2.debug(TAG, e.toString());
        } finally {
            try {
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // ignore
            }
            try {
                db.endTransaction();
            } catch (Exception e) {
                // ignore
            }
            dbHelper.releaseDatabase(db);
        }
    }

    /**
     * save single entity
     */
    public void saveOne(DbEntity dbEntity) {
        // Null is ignored. Otherwise the entity is wrapped so it follows saveList's
        // insert-or-update rule.
        if (dbEntity != null) {
            ArrayList<DbEntity> dbEntities = new ArrayList<>(1);
            dbEntities.add(dbEntity);
            saveList(dbEntities);
        }
    }

    /**
     * delete one entity from database
     */
    public int deleteOne(DbEntity dbEntity) {
        // Returns deleteList's result, which is 1 for this single-element list whenever the
        // database was obtained, whether or not a row matched.
        ArrayList<DbEntity> dbEntities = new ArrayList<>(1);
        dbEntities.add(dbEntity);
        return deleteList(dbEntities);
    }

    /**
     * Deletes each entity's row by rowId in one transaction. A row that was actually deleted has
     * its entity's rowId reset to -1, so saving it again inserts a new row. The return value is
     * the list size, not the rows removed. Example: three entities with one matching row returns
     * 3.
     */
    public synchronized int deleteList(List<? extends DbEntity> dbEntities) {
        if (dbEntities == null || dbEntities.size() == 0) {
            return 0;
        }

        String tableName = getTableName(dbEntities.get(0).getClass());

        SQLiteDatabase db = ensureTable(dbEntities.get(0).getClass(), tableName);

        if (db == null) {
            Logger2.debug(TAG, StringLookup.lookup("", ""));
            return 0;
        }


        try {
            db.beginTransaction();

            for (int i = 0; i < dbEntities.size(); i++) {
                long rows = db.delete(tableName, StringLookup.lookup("", ""), new String[]{
                        "" + dbEntities.get(i).rowId
                });
                if (rows <= 0) {
                    Logger2.warn(TAG, StringLookup.lookup("", ""), dbName, StringLookup.lookup("", ""), tableName, StringLookup.lookup("", ""), dbEntities.get(i).rowId);
                } else {
                    Logger2.debug(TAG, StringLookup.lookup("", ""), dbName, StringLookup.lookup("", ""), tableName, StringLookup.lookup("", ""), dbEntities.get(i).rowId);
                    dbEntities.get(i).rowId = -1;
                }
            }
        } catch (Throwable e) {
            Logger2.warn(TAG, StringLookup.lookup("", ""), e);
        } finally {

            try {
                db.setTransactionSuccessful();
            } catch (Throwable e) {

            }
            try {
                db.endTransaction();
            } catch (Throwable e) {

            }
            dbHelper.releaseDatabase(db);
        }
        // The count reflects the input list, not the deletions performed.
        return dbEntities.size();
    }

    /**
     * update single entity
     */
    public void updateOne(DbEntity dbEntity) {
        // Wraps the entity in a single-element list for updateList and passes on no result.
        ArrayList<DbEntity> dbEntities = new ArrayList<>(1);
        dbEntities.add(dbEntity);
        updateList(dbEntities);
    }

    /**
     * update list of entities
     */
    public synchronized void updateList(List<? extends DbEntity> dbEntities) {
        // Writes every collected field of each entity, as strings, into a fresh ContentValues and
        // updates the row matched by rowId. Null fields become the text "null". The update results
        // are ignored, and the transaction is committed in finally.
        if (dbEntities == null || dbEntities.size() == 0) {
            return;
        }

        String tableName = getTableName(dbEntities.get(0).getClass());

        SQLiteDatabase db = ensureTable(dbEntities.get(0).getClass(), tableName);

        if (db == null) {
            Logger2.warn(TAG, StringLookup.lookup("", ""));
            return;
        }

        try {
            db.beginTransaction();
            List<Field> fields = collectFields(dbEntities.get(0).getClass());

            for (int i = 0; i < dbEntities.size(); i++) {
                ContentValues values = new ContentValues();
                for (int j = 0; j < fields.size(); j++) {
                    Field f = fields.get(j);
                    try {
                        // Repeats the accessibility that collectFields already granted.
                        f.setAccessible(true);
                        values.put(getColumnName(f), "" + f.get(dbEntities.get(i)));
                    } catch (Exception e) {
                        // ignore;
                        Logger2.printException("", e);
                    }
                }
                db.update(tableName, values, StringLookup.lookup("", ""), new String[]{
                        "" + dbEntities.get(i).rowId
                });
            }
        } catch (Exception e) {
            // ignore
        } finally {
            try {
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger2.warn(TAG, StringLookup.lookup("", ""), e);
            }

            try {
                db.endTransaction();
            } catch (Exception e) {
                Logger2.warn(TAG, StringLookup.lookup("", ""), e);
            }
            dbHelper.releaseDatabase(db);
        }
    }

    /**
     * Builds the statement from a lookup prefix, the table name and optional parts. The where part
     * is added only if whereClause is non-empty, the order part only if order is non-empty, and
     * the limit part only if limit is positive. Example: empty where, an order of "x" and limit 0
     * produce the table name followed only by the order part. whereClause and order are
     * concatenated as given.
     */
    public synchronized List<? extends DbEntity> query(Class<? extends DbEntity> clazz, String whereClause, String order, int limit) {
        if (clazz == null) {
            // A raw empty list, shared and immutable, so callers must not add to the result of a
            // null-class query.
            return Collections.EMPTY_LIST;
        }

        String tableName = getTableName(clazz);

        SQLiteDatabase db = ensureTable(clazz, tableName);

        if (db == null) {
            Logger2.debug(StringLookup.lookup("", ""));
            return Collections.emptyList();
        }

        String sql = StringLookup.lookup("", "")
                + tableName
                + (TextUtils.isEmpty(whereClause) ? "" : StringLookup.lookup("", "") + whereClause)
                + (TextUtils.isEmpty(order) ? "" : StringLookup.lookup("", "") + order)
                + (limit <= 0 ? "" : StringLookup.lookup("", "") + limit);

        Logger2.debug(TAG, StringLookup.lookup("", ""), sql);

        Cursor cursor = null;
        // Stays the immutable empty list if rawQuery throws. It is replaced by an ArrayList only
        // once the query returns.
        List<DbEntity> entities = Collections.EMPTY_LIST;
        try {
            // find all matched entries
            cursor = db.rawQuery(sql, null);
            entities = new ArrayList<DbEntity>();

            // read DbEntities from cursor
            List<Field> fields = collectFields(clazz);
            while (cursor != null && cursor.moveToNext()) {
                // Needs an accessible no-argument constructor. If one is missing, the exception
                // ends the loop through the outer catch.
                DbEntity entity = clazz.newInstance();
                for (int i = 0; i < fields.size(); i++) {
                    Field f = fields.get(i);
                    Class<?> cls = f.getType();
                    String columnName = getColumnName(f);
                    Object columnValue = null;
                    // A column absent from the result leaves the field at the default value set by
                    // the constructor, and a warning is logged.
                    int columnIndex = cursor.getColumnIndex(columnName);
                    if (columnIndex != -1) {
                        // Long/long and Integer/int are read as numbers and Double/double as a
                        // double. Any other type is read as a string, so for example a boolean
                        // field makes f.set fail and keeps its default.
                        if (cls == Long.class || cls == long.class) {
                            columnValue = Long.valueOf(cursor.getLong(columnIndex));
                        } else if (cls == Integer.class || cls == int.class) {
                            columnValue = Integer.valueOf(cursor.getInt(columnIndex));
                        } else if (cls == Double.class || cls == double.class) {
                            columnValue = cursor.getDouble(columnIndex);
                        } else {
                            columnValue = cursor.getString(columnIndex);
                        }

                        try {
                            f.set(entity, columnValue);
                        } catch (Exception e) {
                            // ignore
                        }
                    } else {
                        Logger2.warn(TAG, StringLookup.lookup("", "") + columnName);
                    }
                }

                entities.add(entity);
            }

        } catch (Throwable e) {
            // the entities read so far are still returned
            Logger2.warn(TAG, StringLookup.lookup("", ""), e);
        } finally {
            // The cursor and database are released on success and on error alike.
            dbHelper.closeCursor(cursor);
            dbHelper.releaseDatabase(db);
        }

        return entities;
    }

    /**
     * Gathers declared fields that lack Ignore and are not synthetic, making each accessible. It
     * then appends the superclass's fields recursively up to but excluding Object, so subclass
     * fields come first. Static fields are not filtered out. Each class in the chain is cached
     * separately. A null class yields an uncached empty list.
     */
    private List<Field> collectFields(Class cls) {
        if (fieldCache.containsKey(cls)) {
            return fieldCache.get(cls);
        }

        List<Field> fields = Collections.emptyList();
        if (cls != null) {
            fields = new ArrayList<Field>();
            Field[] declaredFields = cls.getDeclaredFields();
            for (int i = 0; i < declaredFields.length; i++) {
                Field f = declaredFields[i];
                Ignore ia = f.getAnnotation(Ignore.class);
                if (ia == null && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }

            Class superClass = cls.getSuperclass();
            if (superClass != null) {
                if (superClass != Object.class) {
                    fields.addAll(collectFields(superClass));
                }
            }

            fieldCache.put(cls, fields);
        }

        return fields;
    }

    /**
     * clear table.
     */
    public synchronized void clearTable(Class<? extends DbEntity> clazz) {
        // A null class is ignored. Otherwise only the table name is resolved and clear does the
        // work.
        if (clazz == null) {
            return;
        }

        String tableName = getTableName(clazz);

        clear(tableName);
    }

    /**
     * Deletes every row without calling ensureTable, so the table must already exist. Errors are
     * logged and swallowed.
     */
    public synchronized void clear(String tableName) {
        if (tableName == null) {
            return;
        }

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db != null) {
                db.delete(tableName, null, null);
                dbHelper.releaseDatabase(db);
            }
        } catch (Exception e) {
            Logger2.printException(StringLookup.lookup("", ""), e);
        }
    }

    /**
     * delete entities matching special where clause.
     */

    public synchronized int deleteWhere(Class<? extends DbEntity> clazz, String whereClause, String[] whereArgs) {

        // Logs whereArgs before any argument checks, including when clazz is null.
        Logger2.debug(null, StringLookup.lookup("", ""), whereArgs, "", StringLookup.lookup("", ""), whereArgs);
        if (clazz == null) {
            return 0;
        }

        // The table is ensured first, so a fresh database gets the table and the delete removes
        // nothing rather than failing.
        SQLiteDatabase db = ensureTable(clazz, getTableName(clazz));

        if (db == null) {
            return 0;
        }

        int delCount = 0;
        try {
            // Returns the database's count of deleted rows. Any Throwable yields 0 after logging.
            delCount = db.delete(getTableName(clazz), whereClause, whereArgs);
        } catch (Throwable e) {
            Logger2.error(TAG, e);
            delCount = 0;
        } finally {
            dbHelper.releaseDatabase(db);
        }

        return delCount;
    }

    /**
     * count rows of table.
     */
    public synchronized int count(Class<? extends DbEntity> clazz) {
        // Runs a fixed lookup prefix plus the table name and reads the first column of the first
        // row as an int.
        if (clazz == null) {
            return 0;
        }

        String tableName = getTableName(clazz);

        SQLiteDatabase db = ensureTable(clazz, tableName);

        if (db == null) {
            Logger2.debug(TAG, StringLookup.lookup("", ""));
            return 0;
        }

        Cursor cursor = null;
        int rows = 0;
        try {
            cursor = db.rawQuery(StringLookup.lookup("", "") + tableName, null);
            if (cursor != null) {
                // The moveToFirst result is not checked. If there is no row, getInt throws, the
                // exception is swallowed and 0 is returned.
                cursor.moveToFirst();
                rows = cursor.getInt(0);
            }
        } catch (Throwable e) {
            // ignore
        } finally {
            dbHelper.closeCursor(cursor);
            dbHelper.releaseDatabase(db);
        }
        return rows;
    }

    /**
     * count rows of table matching where clause.
     */
    public synchronized int countWhere(Class<? extends DbEntity> clazz, String whereClause) {
        // Same single-value read as count, with whereClause appended after a connector only when
        // it is non-empty.
        if (clazz == null) {
            return 0;
        }

        String tableName = getTableName(clazz);
        SQLiteDatabase db = ensureTable(clazz, tableName);

        if (db == null) {
            Logger2.debug(TAG, StringLookup.lookup("", ""));
            return 0;
        }

        Cursor cursor = null;
        int rows = 0;
        try {
            cursor = db.rawQuery(StringLookup.lookup("", "")
                    + tableName
                    + (TextUtils.isEmpty(whereClause) ? "" : StringLookup.lookup("", "") + whereClause), null);
            if (cursor != null) {
                cursor.moveToFirst();
                rows = cursor.getInt(0);
            }
        } catch (Throwable e) {
            Logger2.debug(TAG, e.toString());
        } finally {
            dbHelper.closeCursor(cursor);
            dbHelper.releaseDatabase(db);
        }
        return rows;
    }

    /**
     * Runs a caller-supplied statement after ensuring clazz's table and columns exist. A null
     * class or empty sql does nothing, and failures are logged, not thrown.
     */
    public synchronized void execSql(Class<? extends DbEntity> clazz, String sql) {
        if (clazz == null || TextUtils.isEmpty(sql)) {
            return;
        }

        String tableName = getTableName(clazz);

        SQLiteDatabase db = ensureTable(clazz, tableName);

        if (db == null) {
            return;
        }

        try {
            db.execSQL(sql);
        } catch (Throwable e) {
            Logger2.error(TAG, e);
        } finally {
            dbHelper.releaseDatabase(db);
        }
    }

}
