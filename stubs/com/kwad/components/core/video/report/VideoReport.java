// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.video.report;

public class VideoReport {

    public static class VideoPlayData extends com.kwad.sdk.core.JsonModel {
        public String videoUrl;
        public String extraInfo;
        public long playStartTime;
        public long playEndTime;
        public long playedDuration;
        public long videoDuration;
        public int playStatus;
        public long llsid;
        public long creativeId;
        public long posId;
    }

    public static class VideoPlayResult extends com.kwad.sdk.core.JsonModel {
        public String msg;
        public String videoUrl;
        public String extraInfo;
        public int code;
        public long llsid;
        public long creativeId;
        public long posId;
    }
}
