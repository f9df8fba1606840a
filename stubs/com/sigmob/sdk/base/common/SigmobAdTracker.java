// Stand-in for the Sigmob SDK's ad tracker: a tracking url with the source it was sent from.
package com.sigmob.sdk.base.common;

import com.obbezo.sdk.common.track.AdTracker;

public class SigmobAdTracker extends AdTracker {
    private String source;

    public SigmobAdTracker(String url) {
        super(MessageType.TRACKING_URL, url);
    }

    public void setSource(String source) { this.source = source; }
    public String getSource() { return source; }
}
