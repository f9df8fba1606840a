/*
 * Holds one monitoring record, built either from call arguments or from a database cursor row. The
 * argument constructor stamps a token from the current time and sets the expiry one day ahead. The
 * cursor constructor copies every stored column back, including retry count and expiry, and parses
 * an optional JSON extras column. All fields are public and all but maxRetry can be reassigned, so
 * callers update retry state on the record directly.
 */
package dalvofen;

import android.database.Cursor;
import android.text.TextUtils;

import com.tanx.exposer.achieve.DalvoFenType;
import com.tanx.exposer.achieve.retry.DalvoFenRetryType;

import util.log.DateFormatUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

import app.strings.StringLookup;

public class MonitorRecord {

    /**
     * Stays -1 for records built from arguments; only the cursor constructor assigns a row id.
     */
    public long rowId = -1;
    public DalvoFenType monitorType;
    public String slotId;
    public String requestId;
    public String extra;
    public String payload;
    /**
     * Atomic, so the retry counter can be incremented from several threads without extra locking.
     */
    public AtomicInteger retryCount = new AtomicInteger(0);
    public final int maxRetry;
    /**
     * Neither constructor assigns this, so records read back from a cursor also start as MEMORY.
     */
    public DalvoFenRetryType retryType = DalvoFenRetryType.MEMORY;
    public String token;
    public long expireTime;
    public com.tanx.exposer.UxhSlYxRhr_2 extras;

    public MonitorRecord(String slotId, String requestId, DalvoFenType monitorType, String extra, String payload, int maxRetry) {
        this.slotId = slotId;
        this.requestId = requestId;
        this.monitorType = monitorType;
        this.extra = extra;
        this.payload = payload;
        this.maxRetry = maxRetry;
        long currentTimeMillis = System.currentTimeMillis();
        // The token is the creation time rendered as text through DateFormatUtils, using the same
        // timestamp as the expiry below.
        this.token = DateFormatUtils.formatTime(currentTimeMillis, StringLookup.lookup("", ""));
        // Records expire one day after creation
        this.expireTime = currentTimeMillis + ((long) 86400000);
    }

    public MonitorRecord(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex(StringLookup.lookup("", "")));
        this.rowId = id;
        // Enum valueOf throws if the stored name matches no constant, so an unknown type value
        // aborts construction of the record.
        this.monitorType = DalvoFenType.valueOf(cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", ""))));
        String slot = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
        this.slotId = slot;
        this.requestId = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
        this.extra = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
        this.payload = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
        this.retryCount = new AtomicInteger(cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", ""))));
        this.maxRetry = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", "")));
        this.token = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
        this.expireTime = cursor.getLong(cursor.getColumnIndex(StringLookup.lookup("", "")));
        // Extras are optional; a null or empty column leaves extras null.
        String extrasJson = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
        if (!TextUtils.isEmpty(extrasJson)) {
            try {
                this.extras = new com.tanx.exposer.UxhSlYxRhr_2(extrasJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
