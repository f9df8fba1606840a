// Stand-in for the MobAd SDK's own ad channel as the SDK starts it for a source: the channel (AdSdkImpl) with the
// SDK's video page (VideoPlayerImpl) and action manager (AdFuncProvider); no web page listener, compliance dialog
// presenter or permission helper is handed in.
package com.ixtavio.mobad;

import android.content.Context;

public class AdProviderImpl extends AdSdkImpl {

    public AdProviderImpl(Context context, int source) {
        super(new VideoPlayerImpl(), new AdFuncProvider(), null, null, null);
    }
}
