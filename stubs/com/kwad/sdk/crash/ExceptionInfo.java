// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.crash;

public class ExceptionInfo extends com.kwad.sdk.core.JsonModel {
    public java.util.List<String> includeList;
    public java.util.List<String> excludeList;
    public java.util.List<String> extraList;
    public double sampleRate;
}
