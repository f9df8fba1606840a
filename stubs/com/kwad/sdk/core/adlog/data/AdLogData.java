// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.adlog.data;

public class AdLogData extends com.kwad.sdk.core.JsonModel {
    public int status;
    public String errorMessage;
    public int errorCode;
    public int retryInterval;
    public int retryCount;
}
