// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.crash.message;

public class BackTraceElement extends com.kwad.sdk.core.JsonModel {
    public String mLine;
    public String mMethodName;
    public String mFileName;
    public long mLineNumber;
    public int mIndex;
    public boolean mNeedClustering;
}
