// Stand-in for the SDK class that LogcatPrinter uses (called members only).
package com.ixtavio.cmn.an.log.impl.event;

public class LogEntry {
    public boolean tag;
    public boolean msg;
    public int level;
    public static class Builder {
    public static LogEntry build() { return null;
    }

    public static Builder argKind(int arg0) { return null;
    }

    public static Builder timestamp(long arg0) { return null;
    }

    public static Builder threadName(String arg0) { return null;
    }

    public static Builder threadId(long arg0) { return null;
    }

    public static Builder throwable(Throwable arg0) { return null;
    }

    public static Builder tag(String arg0) { return null;
    }

    public static Builder msg(Object arg0) { return null;
    }

    public static Builder level(int arg0) { return null;
    }

    }
}
