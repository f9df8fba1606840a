// Stand-in for the SDK class that StConfigUpdater uses (called members only).
package com.ixtavio.cmn.biz.requeststatistic;

public class StatisticEvent {
    public static class Builder {
    public static <R> R setExt(String arg0) { return null;
    }

    public Builder(String arg0, String arg1, long arg2, long arg3, long arg4, String arg5) {
    }

    public static <R> R build() { return null;
    }

    public static Builder setSdkVersion(String arg0) { return null;
    }

    public Builder setCurrentTime(long arg0) { return null;
    }

    }
}
