// Stand-in for the MobAd SDK's request of a native video ad: its context and its listener.
package com.ixtavio.mobad.loader.request;

import android.content.Context;

import com.ixtavio.mobad.ad.event.VideoAdParams;

public class LandscapeVideoRequest extends AdRequest {
    public final Context context;
    public final VideoAdParams listener;

    public LandscapeVideoRequest(Context context, String positionId, int timeout, VideoAdParams listener) {
        super(positionId, timeout);
        this.context = context;
        this.listener = listener;
    }
}
