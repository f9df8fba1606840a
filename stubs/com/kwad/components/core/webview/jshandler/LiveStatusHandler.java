// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.jshandler;

public class LiveStatusHandler {

    public static class LiveStatusInfo extends com.kwad.sdk.core.JsonModel {
        public String displayWatchingUserCount;
        public String displayLikeUserCount;
        public int status;
        public long totalWatchingDuration;
        public int watchingUserCount;
        public long liveDuration;
        public int likeUserCount;
    }

    public static class LiveStatusJsParam extends com.kwad.sdk.core.JsonModel {
        public int showLiveStatus;
        public int showLiveStyle;
    }
}
