// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.request.model;

public class StreamRequest {

    public static class StreamParams extends com.kwad.sdk.core.JsonModel {
        public int streamType;
        public int pageType;
        public int channelType;
        public int subType;
    }
}
