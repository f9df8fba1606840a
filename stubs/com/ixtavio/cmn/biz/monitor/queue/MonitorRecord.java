// Stand-in for the SDK's stored monitor record (called members only).
package com.ixtavio.cmn.biz.monitor.queue;

public class MonitorRecord {
    public final String id;
    public final String url;
    public final long time;

    public MonitorRecord(String id, String url, long time) {
        this.id = id;
        this.url = url;
        this.time = time;
    }
}
