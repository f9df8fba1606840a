// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.commercial.template;

public class MethodCallInfo extends com.kwad.sdk.core.JsonModel {
    public String methodName;
    public String extraMessage;
    public String adSource;
    public boolean callFlag;
    public int adNum;
    public boolean stateFlag;
}
