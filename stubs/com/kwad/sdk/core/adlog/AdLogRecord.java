// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.adlog;

public class AdLogRecord {

    public static class Detail extends com.kwad.sdk.core.JsonModel {
        public String templateId;
        public String templateVersion;
        public int loadType;
        public int renderType;
        public int errorCode;
        public int retryCount;
        public int sceneType;
        public int pageType;
        public int position;
        public int status;
    }
}
