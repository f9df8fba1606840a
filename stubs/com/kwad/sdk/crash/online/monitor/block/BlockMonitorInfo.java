// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.crash.online.monitor.block;

public class BlockMonitorInfo extends com.kwad.sdk.core.JsonModel {
    public String message;
    public String errorMsg;
    public boolean enabled;
    public boolean reported;
}
