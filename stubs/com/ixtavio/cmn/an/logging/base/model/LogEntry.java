// Stand-in for the SDK class that LogInfoUtil uses (called members only).
package com.ixtavio.cmn.an.logging.base.model;

public class LogEntry {
    public String tag;
    public long time;
    public String threadName;
    public int level;
    public boolean payloadType;
    public String payload;
    public boolean throwable;
}
