// Stand-in for the MobAd SDK's ad store: holds the application context it is started with (called members only).
package com.ixtavio.mobad.cache;

import android.content.Context;

public class AdStore {
    private final AdConfig2 adContext;
    private Context context;

    public AdStore(AdConfig2 adContext) {
        this.adContext = adContext;
    }

    public void init(Context context) {
        this.context = context;
    }
}
