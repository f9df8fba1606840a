// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.threads;

public class ThreadPolicyConfig extends com.kwad.sdk.core.JsonModel {
    public int policyType;
    public int threshold;
    public long interval;
}
