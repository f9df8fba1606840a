// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.adlog;

public class AdLogInfo {

    public static class AdLogResult extends com.kwad.sdk.core.JsonModel {
        public int code;
        public String msg;
    }
}
