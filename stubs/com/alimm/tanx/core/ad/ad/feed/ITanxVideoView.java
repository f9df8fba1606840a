// Stand-in for the Tanx ad SDK's feed video view (vendor SDK not served).
package com.alimm.tanx.core.ad.ad.feed;

import android.view.View;

public interface ITanxVideoView {
    View getVideoAdView(ITanxFeedVideoAdListener listener);

    void play();

    void pause();

    void replay();
}
