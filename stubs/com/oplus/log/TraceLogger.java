// Stand-in for the oplus trace logger that TraceUploader drives: records go to logcat, no log files are kept.
package com.oplus.log;

import android.content.Context;
import android.util.Log;

import com.oplus.log.archive.LogFilter;
import com.oplus.log.archive.QueryCallback;
import com.oplus.log.archive.TaskCallback;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

public class TraceLogger {
    private static volatile boolean debugEnabled;

    private final Builder builder;
    private final Dispatcher dispatcher = new Dispatcher();
    private volatile boolean enabled = true;
    private volatile int level;
    private TaskCallback callback;

    private TraceLogger(Builder builder) {
        this.builder = builder;
        this.level = builder.level;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    public Dispatcher getLogDispatcher() {
        return dispatcher;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBufferSize(int size) {
    }

    public void release() {
        enabled = false;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    /** Asks the appender for the trace config at url and hands it on. */
    public void log(String url, String token, QueryCallback queryCallback) {
        if (queryCallback == null) {
            return;
        }
        try {
            UserTraceConfigDto config = builder.appender == null ? null : builder.appender.fetchTraceConfig(url);
            queryCallback.onConfig(config);
        } catch (Throwable e) {
            queryCallback.onError(String.valueOf(e.getMessage()));
        }
    }

    /** No log files are kept, so there is nothing to upload for the trace. */
    public void writeRecord(String business, String traceId, long beginTime, long endTime, boolean force, String tag) {
        TaskCallback cb = callback;
        if (cb != null) {
            cb.onFailure("no log files");
        }
    }

    public class Dispatcher {
        private void write(int priority, int recordLevel, String tag, String msg, boolean console) {
            if (enabled && recordLevel >= level && (console || debugEnabled)) {
                Log.println(priority, tag, msg);
            }
        }

        public void verbose(String tag, String msg, boolean console) {
            write(Log.VERBOSE, 1, tag, msg, console);
        }

        public void debug(String tag, String msg, boolean console) {
            write(Log.DEBUG, 2, tag, msg, console);
        }

        public void info(String tag, String msg, boolean console) {
            write(Log.INFO, 3, tag, msg, console);
        }

        public void warn(String tag, String msg, boolean console) {
            write(Log.WARN, 4, tag, msg, console);
        }

        public void error(String tag, String msg, boolean console) {
            write(Log.ERROR, 5, tag, msg, console);
        }
    }

    public static class Builder {
        private LogFilter appender;
        private int level;

        public Builder setAppender(LogFilter appender) {
            this.appender = appender;
            return this;
        }

        public Builder setPrefix(String prefix) {
            return this;
        }

        public Builder setDirectory(String directory) {
            return this;
        }

        public Builder setFileName(String fileName) {
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setFlushSize(int flushSize) {
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public Builder setSessionInfo(ClientInfo.SessionInfo sessionInfo) {
            return this;
        }

        public Builder setExtraInfo(ClientInfo.ExtraInfo extraInfo) {
            return this;
        }

        public Builder setProcessName(String processName) {
            return this;
        }

        public TraceLogger build(Context context) {
            return new TraceLogger(this);
        }
    }
}
