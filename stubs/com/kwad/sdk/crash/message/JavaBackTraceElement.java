// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.crash.message;

public class JavaBackTraceElement extends com.kwad.sdk.core.JsonModel {
    public String mDeclaringClass;
    public boolean mIsTitle;
    public boolean mIsCausedBy;
    public boolean mIsNative;
}
