/*
 * Keeps a small queue of string records in the AudidManager database as ContentEntry rows, reached
 * through a lazily created singleton. saveRecords trims the table before adding a batch,
 * queryRecords reads up to a limit back, and insertRecords and clear remove rows. Every public
 * instance method is synchronized on the singleton, so callers sharing it do not interleave table
 * changes.
 */
package com.elravo.external.utdid.ta.audid.store;

import app.strings.StringLookup;

import com.elravo.external.utdid.ta.audid.AudidManager;
import com.elravo.external.utdid.ta.audid.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class RecordStore2 {
    private static RecordStore2 instance = null;
    public static final int MAX_RECORDS = 4;

    private RecordStore2() {
    }

    public static synchronized RecordStore2 getInstance() {
        if (instance == null) {
            instance = new RecordStore2();
        }
        return instance;
    }

    private int count() {
        return AudidManager.getInstance().getDatabase().count(ContentEntry.class);
    }

    /**
     * Assembles a delete condition from looked-up fragments around the table name and count, hands
     * it to deleteWhere and returns the number it reports.
     */
    private int deleteBefore(int count) {
        String table = AudidManager.getInstance().getDatabase().getTableName(ContentEntry.class);
        StringBuilder cmd = new StringBuilder();
        cmd.append(StringLookup.lookup("", ""))
                .append(table)
                .append(StringLookup.lookup("", ""))
                .append(count)
                .append(StringLookup.lookup("", ""));
        return AudidManager.getInstance().getDatabase().deleteWhere(ContentEntry.class, cmd.toString(), null);
    }

    /**
     * Passes the batch to the database's deleteList and returns its result.
     */
    public synchronized int insertRecords(List<ContentEntry> batches) {
        return AudidManager.getInstance().getDatabase().deleteList(batches);
    }

    public synchronized void saveRecords(List<String> records) {
        Logger2.init();
        if (null == records || records.size() < 1) {
            Logger2.d("", StringLookup.lookup("", ""));
            return;
        }
        Logger2.d("", StringLookup.lookup("", ""), records.size());
        // Trimming runs only when more than four rows exist, and it then calls deleteBefore(2),
        // since MAX_RECORDS / 2 is 2 in integer division. With exactly four rows nothing is
        // trimmed, so the table can hold more than four rows after the new batch is saved.
        if (count() > MAX_RECORDS) {
            deleteBefore(MAX_RECORDS / 2);
        }

        List<ContentEntry> batches = new ArrayList<ContentEntry>();
        for (String s : records) {
            batches.add(new ContentEntry(s));
        }
        AudidManager.getInstance().getDatabase().saveList(batches);
    }

    public synchronized void clear() {
        AudidManager.getInstance().getDatabase().clearTable(ContentEntry.class);
    }

    public synchronized List<ContentEntry> queryRecords(int limit) {
        return (List<ContentEntry>) AudidManager.getInstance().getDatabase().query(
                ContentEntry.class, null,
                StringLookup.lookup("",
                        ""), limit);
    }
}
