/*
 * Keeps string records as UtdidRecord rows in the database supplied by AudidManager. Before each
 * insert, the table is trimmed once it holds more than 200 rows. Every public method synchronizes
 * on the single instance.
 */
package com.elravo.external.utdid.ta.audid.store;

import ZN6hfv.UxhSlYxRhr_2;

import com.elravo.external.utdid.ta.audid.AudidManager;

import java.util.ArrayList;
import java.util.List;

public class RecordStore {
    private static RecordStore instance;

    private RecordStore() {
    }

    public static synchronized RecordStore getInstance() {
        if (instance == null) {
            instance = new RecordStore();
        }
        return instance;
    }

    private int count() {
        return AudidManager.getInstance().getDatabase().count(UtdidRecord.class);
    }

    private int deleteRecords(int limit) {
        String tableName = AudidManager.getInstance().getDatabase().getTableName(UtdidRecord.class);
        // The where clause is assembled from UxhSlYxRhr_2.UxhSlYxRhr fragments, the table name and
        // the given limit.
        return AudidManager.getInstance().getDatabase().deleteWhere(
            UtdidRecord.class,
            UxhSlYxRhr_2.UxhSlYxRhr("", "") + tableName + UxhSlYxRhr_2.UxhSlYxRhr("", "") + limit + UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            null
        );
    }

    public synchronized void addRecords(List<String> records) {
        // A null or empty list returns before any database access.
        if (records == null || records.size() < 1) {
            return;
        }

        // The trim runs only above 200 rows: for example, 201 rows triggers deleteRecords(100),
        // while 200 does not. The new batch is saved either way.
        if (count() > 200) {
            deleteRecords(100);
        }

        List<UtdidRecord> recordList = new ArrayList<>();
        for (String record : records) {
            recordList.add(new UtdidRecord(record));
        }
        AudidManager.getInstance().getDatabase().saveList(recordList);
    }

    public synchronized void clear() {
        AudidManager.getInstance().getDatabase().clearTable(UtdidRecord.class);
    }

    /**
     * The argument is placed between two fixed fragments to form the where clause, and the
     * matching row count is returned.
     */
    public synchronized int countMatching(String prefix) {
        return AudidManager.getInstance().getDatabase().countWhere(
            UtdidRecord.class,
            UxhSlYxRhr_2.UxhSlYxRhr("", "") + prefix + UxhSlYxRhr_2.UxhSlYxRhr("", "")
        );
    }
}
