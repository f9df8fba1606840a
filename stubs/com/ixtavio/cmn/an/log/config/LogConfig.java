// Stand-in for the SDK class that TraceUploader uses (called members only).
package com.ixtavio.cmn.an.log.config;

public class LogConfig {
    public String context;
    public int consoleLevel;
    public String processNameProvider;
    public String appIdProvider;
    public String packageName;
    public int level;
    public String retentionDays;
    public String tag;
}
