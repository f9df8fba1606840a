// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.crash.message;

public class NativeBackTraceElement extends com.kwad.sdk.core.JsonModel {
    public String mBuildId;
    public String mPc;
}
