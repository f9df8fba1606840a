// Stand-in for the SDK class that CacheDbHelper uses (called members only).
package com.ixtavio.cmn.biz.requeststatistic.cache;

public class CacheEntry {
    public String key;
    public String value;
    public void setId(long arg0) {
    }
    public long getId() { return 0;
    }
    public String json;
    public CacheEntry(long arg0, String arg1, long arg2) {
    }
}
