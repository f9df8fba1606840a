// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.crash.online.monitor.model;

public class CrashMonitorInfo2 extends com.kwad.sdk.core.JsonModel {
    public com.kwad.sdk.crash.online.monitor.model.CrashMonitorConfig config;
}
