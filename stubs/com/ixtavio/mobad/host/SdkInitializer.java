// Plain stand-in for the MobAd SDK's host bridge: keeps the application context that init hands it.
package com.ixtavio.mobad.host;

import android.content.Context;

import com.ixtavio.mobad.AdHost;

public class SdkInitializer implements AdHost {
    private final Context context;

    public SdkInitializer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
