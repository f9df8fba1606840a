// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.crash.model.message;

public class AnrReason extends com.kwad.sdk.core.JsonModel {
    public String mTag;
    public String mShortMsg;
    public String mLongMsg;
}
