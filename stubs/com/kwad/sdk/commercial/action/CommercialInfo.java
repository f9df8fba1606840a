// Stand-in for the Kuaishou ad SDK's action report: the fields that its JSON adapter reads and writes.
package com.kwad.sdk.commercial.action;

public class CommercialInfo extends com.kwad.sdk.commercial.extra.CommercialEventInfo {
    public int status;
    public String url;
    public String downloadUrl;
    public String pageUrl;
    public String callbackUrl;
    public int clickType;
    public int reportType;
    public int actionType;
    public String firstTag;
    public String secondTag;
    public int index;
    public int count;

    public static CommercialInfo create() {
        return new CommercialInfo();
    }

    public CommercialInfo setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public CommercialInfo setFirstTag(String firstTag) {
        this.firstTag = firstTag;
        return this;
    }

    public CommercialInfo setSecondTag(String secondTag) {
        this.secondTag = secondTag;
        return this;
    }

    public CommercialInfo setIndex(int index) {
        this.index = index;
        return this;
    }

    public CommercialInfo setCount(int count) {
        this.count = count;
        return this;
    }
}
