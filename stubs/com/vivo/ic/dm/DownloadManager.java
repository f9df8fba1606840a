// Stand-in for the vivo download manager (the engine is not rebuilt): it is inited once the host hands it a
// context, and keeps a record and a state for each download asked of it; it fetches nothing itself.
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private Context context;
    private final AtomicLong nextId = new AtomicLong(2);
    private final Map<Long, ContentValues> downloads = new ConcurrentHashMap<>();
    private final Map<Long, Integer> states = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isInit() {
        return context != null;
    }

    public Context getContext() {
        return context;
    }

    /** Records the download; it waits (190) until the engine would run it. */
    public long start(ContentValues values) {
        long id = nextId.getAndIncrement();
        downloads.put(id, new ContentValues(values));
        states.put(id, Downloads.Impl.STATUS_PENDING);
        return id;
    }

    public void pause(long id) {
        if (states.containsKey(id)) {
            states.put(id, Downloads.Impl.STATUS_PAUSED_BY_APP);
        }
    }

    public void resume(long id) {
        if (states.containsKey(id)) {
            states.put(id, Downloads.Impl.STATUS_RUNNING);
        }
    }

    public void cancel(long id) {
        downloads.remove(id);
        states.remove(id);
    }

    /** The id of a download one of whose values is the given one, or -1. */
    public long find(String value) {
        for (Map.Entry<Long, ContentValues> e : downloads.entrySet()) {
            for (String key : e.getValue().keySet()) {
                if (value != null && value.equals(e.getValue().getAsString(key))) {
                    return e.getKey();
                }
            }
        }
        return -1L;
    }

    /** The state of the download, or -1 for none. */
    public int getStatus(long id) {
        Integer state = states.get(id);
        return state == null ? -1 : state;
    }
}
