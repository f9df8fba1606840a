// Stand-in for the SDK's log record: what LogFacade builds and the printers format through LogInfoUtil.
package com.ixtavio.cmn.an.logging.base.model;

public class LogEntry {
    public String tag;
    public long time;
    public long threadId;
    public String threadName;
    public int level;
    /** 1: one message; 2: an Object[] of arguments */
    public int payloadType;
    public Object payload;
    public Throwable throwable;

    public static class Builder {
        private final LogEntry entry = new LogEntry();

        public Builder level(int level) {
            entry.level = level;
            return this;
        }

        public Builder msg(Object msg) {
            entry.payload = msg;
            return this;
        }

        public Builder tag(String tag) {
            entry.tag = tag;
            return this;
        }

        public Builder throwable(Throwable throwable) {
            entry.throwable = throwable;
            return this;
        }

        public Builder threadId(long threadId) {
            entry.threadId = threadId;
            return this;
        }

        public Builder threadName(String threadName) {
            entry.threadName = threadName;
            return this;
        }

        public Builder timestamp(long time) {
            entry.time = time;
            return this;
        }

        public Builder argKind(int payloadType) {
            entry.payloadType = payloadType;
            return this;
        }

        public LogEntry build() {
            return entry;
        }
    }
}
