// Stand-in for the SDK class that TraceUploader uses (called members only).
package com.ixtavio.cmn.an.log.logging.entry;

public class LogEntry {
    public boolean tag;
    public boolean payload;
    public int level;
}
