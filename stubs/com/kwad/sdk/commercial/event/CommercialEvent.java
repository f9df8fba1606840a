// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.commercial.event;

public class CommercialEvent extends com.kwad.sdk.core.JsonModel {
    public int status;
    public int code;
    public String message;
    public String detail;
    public int subCode;
}
