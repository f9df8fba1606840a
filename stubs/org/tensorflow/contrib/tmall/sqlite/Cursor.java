// Stand-in for the DAI engine's native SQLite cursor: reads rows of the host's SQLite.
package org.tensorflow.contrib.tmall.sqlite;

public class Cursor {

    private final android.database.Cursor cursor;

    Cursor(android.database.Cursor cursor) {
        this.cursor = cursor;
    }

    public int getCount() {
        return cursor.getCount();
    }

    public boolean moveToNext() {
        return cursor.moveToNext();
    }

    public String getString(int column) {
        return cursor.getString(column);
    }

    public void close() {
        cursor.close();
    }
}
