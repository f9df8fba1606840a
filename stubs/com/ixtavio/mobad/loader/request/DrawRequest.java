// Stand-in for the MobAd SDK's request of an embedded ad: its context and its listener.
package com.ixtavio.mobad.loader.request;

import android.content.Context;

import com.ixtavio.mobad.ad.listener.AdEventListener;

public class DrawRequest extends AdRequest {
    public final Context context;
    public final AdEventListener listener;

    public DrawRequest(Context context, String positionId, int timeout, AdEventListener listener) {
        super(positionId, timeout);
        this.context = context;
        this.listener = listener;
    }
}
