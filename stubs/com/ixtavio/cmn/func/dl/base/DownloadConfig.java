// Stand-in for the SDK class that ResourceCache uses (called members only).
package com.ixtavio.cmn.func.dl.base;

public class DownloadConfig {
    public <R> R setMaxDownloadCount(int arg0) { return null;
    }
    public <R> R setThreadCount(int arg0) { return null;
    }
    public <R> R setDebugMode(boolean arg0) { return null;
    }
}
