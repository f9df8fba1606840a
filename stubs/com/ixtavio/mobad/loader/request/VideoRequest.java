// Stand-in for the MobAd SDK's request of an overlay (activity) template ad: its page, its template settings and its
// listener.
package com.ixtavio.mobad.loader.request;

import android.app.Activity;

import com.ixtavio.mobad.ad.config.AdCallback;
import com.ixtavio.mobad.ad.config.AdConfig2;

public class VideoRequest extends AdRequest {
    public final Activity context;
    public final AdConfig2 adSize;
    public final AdCallback listener;

    public VideoRequest(Activity context, String positionId, int timeout, AdConfig2 adSize, AdCallback listener) {
        super(positionId, timeout);
        this.context = context;
        this.adSize = adSize;
        this.listener = listener;
    }
}
