/*
 * Builds and rebuilds a SQLite schema with one table per event type, taking the types from
 * BaseEvent.createFactories(). onCreate runs each event's non-null creation statement inside one
 * transaction. onUpgrade logs both versions, runs one statement per event name in its own
 * transaction, and then calls onCreate. onDowngrade takes the same path as onUpgrade. A failure in
 * either transaction is logged, and the transaction is ended without being marked successful, so
 * its changes are rolled back.
 */
package velroza;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import strings.StringLookup;

public class DatabaseHelper extends SQLiteOpenHelper {
   public final com.bytedance.bdtracker.cUR4ir_2 host;

   @Override
   public void onCreate(SQLiteDatabase database) {
      try {
         database.beginTransaction();
         for (BaseEvent event : BaseEvent.createFactories().values()) {
            String createSql = event.toDebugString();
            // A null statement means that event type has no table of its own, so it is skipped.
            if (createSql != null) {
               database.execSQL(createSql);
            }
         }

         database.setTransactionSuccessful();
      } catch (Throwable e) {
         this.host.giN63zcdf.logger.logAtLevelThrowable(5, StringLookup.lookup("", ""), e);
      } finally {
         ViewInfoHelper.endTransactionSafely(database);
      }
   }

   @Override
   public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      this.host.giN63zcdf.logger.logAtDebugLevel(5, StringLookup.lookup("", ""), new Object[]{oldVersion, newVersion});

      // every table is dropped and created again
      try {
         database.beginTransaction();
         for (BaseEvent event : BaseEvent.createFactories().values()) {
            // Each statement is a looked-up prefix with the event name appended, so the table
            // names must match getEventName().
            database.execSQL(StringLookup.lookup("", "") + event.getEventName());
         }

         database.setTransactionSuccessful();
      } catch (Throwable e) {
         this.host.giN63zcdf.logger.logAtLevelThrowable(5, StringLookup.lookup("", ""), e);
      } finally {
         ViewInfoHelper.endTransactionSafely(database);
      }

      // Table creation runs in a separate transaction after the first one has ended, and it runs
      // even if that first transaction failed.
      this.onCreate(database);
   }

   public DatabaseHelper(com.bytedance.bdtracker.cUR4ir_2 host, String name, SQLiteDatabase.CursorFactory factory, int version) {
      // The Context for SQLiteOpenHelper comes from the host.
      super(host.MyqMR1zK54(), name, factory, version);
      this.host = host;
   }

   @Override
   public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      this.onUpgrade(database, oldVersion, newVersion);
   }
}
