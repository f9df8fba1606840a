// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.crash.online.monitor.block;

public class BlockEvent extends com.kwad.sdk.core.JsonModel {
    public long blockDuration;
    public long blockTimeThreshold;
    public long blockLoopInterval;
    public long calcBlockOverhead;
    public String currentActivity;
    public String processName;
    public java.util.List<com.kwad.sdk.crash.online.monitor.block.BlockEvent.StackTraceItem> stackTraceSample;

    public static class StackTraceItem extends com.kwad.sdk.core.JsonModel {
        public long timestamp;
        public int repeatCount;
        public boolean foreground;
        public String stackTrace;
        public long duration;
    }
}
