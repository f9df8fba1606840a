/*
 * Maps RecordData objects to rows of one SQLite table through greenDAO. The static Properties
 * describe ten columns by ordinal, createTable and dropTable run DDL built from looked-up strings,
 * and the overridden hooks convert between the entity's getters and setters and statement or
 * cursor positions. On write, the two bindValues methods fill statement parameters 1 to 10 from
 * the entity; on read, readEntity takes cursor columns offset+0 to offset+9 back, so parameter n
 * and column offset+n-1 must refer to the same field. The Long id is the key: an insert copies the
 * new row id into the entity, and an entity with a null id counts as not yet stored.
 */
package com.teltavio.qtmm.mian.dao;

import org.greenrobot.greendao.internal.DaoConfig;
import app.db.DiaryDaoSession;
import app.model.RecordData;
import app.strings.StringLookup;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class DiaryInfoDao extends AbstractDao<RecordData, Long> {

    /**
     * Resolved once through StringLookup when the class is loaded, like every column name below.
     */
    public static final String TABLENAME = StringLookup.lookup("", "");

    /**
     * Properties of entity RecordData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property is built as (ordinal, Java type, property name, primary-key flag, column
         * name); the ordinal matches the cursor column offset read in readEntity and is one less
         * than the bind index in bindValues. Only Id is flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, StringLookup.lookup("", ""), true, StringLookup.lookup("", ""));
        public final static Property Type = new Property(1, Integer.class, StringLookup.lookup("", ""), false, StringLookup.lookup("", ""));
        public final static Property Date = new Property(2, String.class, StringLookup.lookup("", ""), false, StringLookup.lookup("", ""));
        public final static Property Img = new Property(3, String.class, StringLookup.lookup("", ""), false, StringLookup.lookup("", ""));
        public final static Property Time = new Property(4, String.class, StringLookup.lookup("", ""), false, StringLookup.lookup("", ""));
        public final static Property Week = new Property(5, String.class, StringLookup.lookup("", ""), false, StringLookup.lookup("", ""));
        public final static Property Weather = new Property(6, String.class, StringLookup.lookup("", ""), false, StringLookup.lookup("", ""));
        public final static Property Mood = new Property(7, String.class, StringLookup.lookup("", ""), false, StringLookup.lookup("", ""));
        public final static Property Cot = new Property(8, String.class, StringLookup.lookup("", ""), false, StringLookup.lookup("", ""));
        public final static Property Title = new Property(9, String.class, StringLookup.lookup("", ""), false, StringLookup.lookup("", ""));
    }


    /**
     * Both arguments go straight to AbstractDao, which keeps them for every later read and write.
     */
    public DiaryInfoDao(DaoConfig config, DiaryDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The extra looked-up clause is spliced between the two halves of the statement only when
        // ifNotExists is true; otherwise nothing is inserted there.
        String constraint = ifNotExists ? StringLookup.lookup("", "") : "";
        db.execSQL(StringLookup.lookup("", "") + constraint + StringLookup.lookup("", ""));
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // The same splicing as createTable, with the middle clause present only when ifExists is
        // true.
        String sql = StringLookup.lookup("", "") + (ifExists ? StringLookup.lookup("", "") : "") + StringLookup.lookup("", "");
        db.execSQL(sql);
    }

    /**
     * This is the path for greenDAO's own statement abstraction. clearBindings runs first so a
     * value bound for an earlier entity is not reused, and any null field then stays an unbound
     * parameter, which SQLite treats as NULL.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, RecordData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The Integer status is stored through bindLong in parameter 2; a null leaves the column
        // NULL.
        Integer Type = entity.getStatus();
        if (Type != null) {
            stmt.bindLong(2, Type);
        }
 
        String Date = entity.getName();
        if (Date != null) {
            stmt.bindString(3, Date);
        }
 
        String Img = entity.getPath();
        if (Img != null) {
            stmt.bindString(4, Img);
        }
 
        String Time = entity.getSubtitle();
        if (Time != null) {
            stmt.bindString(5, Time);
        }
 
        // Parameter 6 takes getDescription and parameter 7 takes getSummary; readEntity restores
        // them from offset+5 and offset+6 in the same order.
        String Weather = entity.getDescription();
        if (Weather != null) {
            stmt.bindString(6, Weather);
        }
 
        String Week = entity.getSummary();
        if (Week != null) {
            stmt.bindString(7, Week);
        }
 
        String Mood = entity.getTitle();
        if (Mood != null) {
            stmt.bindString(8, Mood);
        }
 
        String cot = entity.getExtra();
        if (cot != null) {
            stmt.bindString(9, cot);
        }
 
        String Title = entity.getNote();
        if (Title != null) {
            stmt.bindString(10, Title);
        }
    }

    /**
     * Called after an insert with the new row id; once it is written into the entity, hasKey
     * returns true, so a later save updates this row instead of inserting another.
     */
    @Override
    protected final Long updateKeyAfterInsert(RecordData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one that has not been stored.
     */
    @Override
    public Long getKey(RecordData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Same parameter order as the DatabaseStatement version above, for the plain Android
     * SQLiteStatement path; the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer Type = entity.getStatus();
        if (Type != null) {
            stmt.bindLong(2, Type);
        }
 
        String Date = entity.getName();
        if (Date != null) {
            stmt.bindString(3, Date);
        }
 
        String Img = entity.getPath();
        if (Img != null) {
            stmt.bindString(4, Img);
        }
 
        String Time = entity.getSubtitle();
        if (Time != null) {
            stmt.bindString(5, Time);
        }
 
        String Weather = entity.getDescription();
        if (Weather != null) {
            stmt.bindString(6, Weather);
        }
 
        String Week = entity.getSummary();
        if (Week != null) {
            stmt.bindString(7, Week);
        }
 
        String Mood = entity.getTitle();
        if (Mood != null) {
            stmt.bindString(8, Mood);
        }
 
        String cot = entity.getExtra();
        if (cot != null) {
            stmt.bindString(9, cot);
        }
 
        String Title = entity.getNote();
        if (Title != null) {
            stmt.bindString(10, Title);
        }
    }

    /**
     * The key is the first column of the entity's block, at offset itself.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /**
     * Builds a new entity from ten consecutive columns starting at offset, so the same code can
     * read a row whose columns follow another entity's columns in a joined query. Each NULL column
     * becomes a null field rather than 0.
     */
    @Override
    public RecordData readEntity(Cursor cursor, int offset) {
        RecordData entity = new RecordData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // Type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Week
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Weather
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Mood
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cot
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // Title
        );
        return entity;
    }
     


    /**
     * Refreshes an existing instance in place, using the same column order as the
     * constructor-based readEntity and overwriting every field, the id included.
     */
    @Override
    public void readEntity(Cursor cursor, RecordData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubtitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSummary(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtra(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNote(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * Requires a non-null entity; a null id means the record has not been inserted yet.
     */
    @Override
    public boolean hasKey(RecordData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
