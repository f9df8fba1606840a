// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.crash.online.monitor.model;

public class CrashMonitorInfo extends com.kwad.sdk.core.JsonModel {
    public String appId;
    public String category;
    public String source;
    public String label;
    public String title;
    public String status;
    public String detail;
}
