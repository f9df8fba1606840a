// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.crash.model;

public class CrashInfo extends com.kwad.sdk.core.JsonModel {
    public int code;
    public String name;
    public String tag;
    public int sdkType;
    public String channel;
    public String label;
    public String version;
    public String detail;
    public String extra;
}
