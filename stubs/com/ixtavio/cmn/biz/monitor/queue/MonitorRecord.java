// Stand-in for the SDK class that MonitorDbHelper uses (called members only).
package com.ixtavio.cmn.biz.monitor.queue;

public class MonitorRecord {
    public String url;
    public long time;
    public boolean id;
    public MonitorRecord(String arg0, String arg1, long arg2) {
    }
}
