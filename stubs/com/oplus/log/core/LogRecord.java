// Stand-in for the oplus logger core's queued record (called members only).
package com.oplus.log.core;

public class LogRecord {
    public String tag;
    public String message;
    public byte level;
    public long time;
    public int mode;
    public long threadId;
    public String threadName;
}
