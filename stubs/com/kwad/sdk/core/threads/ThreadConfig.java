// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.threads;

public class ThreadConfig extends com.kwad.sdk.core.JsonModel {
    public String threadName;
    public int corePoolSize;
    public int maxPoolSize;
    public int queueSize;
    public int priority;
    public long keepAliveTime;
    public long timeout;
    public long interval;
    public int reportCount;
    public long reportDelay;
    public int sampleRate;
}
