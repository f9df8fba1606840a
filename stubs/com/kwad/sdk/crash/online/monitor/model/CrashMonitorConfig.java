// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.crash.online.monitor.model;

public class CrashMonitorConfig extends com.kwad.sdk.core.JsonModel {
    public java.util.List<String> whiteList;
    public java.util.List<String> blockWhiteList;
    public java.util.List<String> jankyWhiteList;
    public java.util.List<String> initTimeWhiteList;
    public java.util.List<com.kwad.sdk.crash.online.monitor.model.CrashMonitorInfo> monitorInfoList;
    public int reportLimit;
    public int cacheLimit;
    public double sampleRate;
    public int switchFlag;
}
