// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.crash.message;

public class Backtrace extends com.kwad.sdk.core.JsonModel {
    public java.util.List<com.kwad.sdk.crash.message.BackTraceElement> mBacktraces;
    public int mFrame;
}
