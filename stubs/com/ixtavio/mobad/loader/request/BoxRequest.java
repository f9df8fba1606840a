// Stand-in for the MobAd SDK's request of a draw (feed) ad: its context, size and listener.
package com.ixtavio.mobad.loader.request;

import android.content.Context;

import com.ixtavio.mobad.ad.event.ItemLogger;
import com.ixtavio.mobad.ad.event.SizeConfig;

public class BoxRequest extends AdRequest {
    public final Context context;
    public final SizeConfig sizeConfig;
    public final ItemLogger listener;

    public BoxRequest(Context context, String positionId, int timeout, SizeConfig sizeConfig, ItemLogger listener) {
        super(positionId, timeout);
        this.context = context;
        this.sizeConfig = sizeConfig;
        this.listener = listener;
    }
}
