// Stand-in for the Kuaishou ad SDK's method-call report: the fields that its JSON adapter reads and writes.
package com.kwad.sdk.commercial.template;

public class MethodCallInfo extends com.kwad.sdk.commercial.extra.CommercialEventInfo {
    public String methodName;
    public String extraMessage;
    public String adSource;
    public boolean callFlag;
    public int adNum;
    public boolean stateFlag;
    public String extraTag;
    public String secondExtraTag;

    public static MethodCallInfo create() {
        return new MethodCallInfo();
    }

    public MethodCallInfo setMethod(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public MethodCallInfo setFlag(boolean callFlag) {
        this.callFlag = callFlag;
        return this;
    }

    public MethodCallInfo setAdNum(int adNum) {
        this.adNum = adNum;
        return this;
    }

    public MethodCallInfo setPosId(long posId) {
        this.posId = posId;
        return this;
    }

    public MethodCallInfo setExtraTag(String extraTag) {
        this.extraTag = extraTag;
        return this;
    }

    public MethodCallInfo setSecondExtraTag(String secondExtraTag) {
        this.secondExtraTag = secondExtraTag;
        return this;
    }
}
