// Stand-in for the Sigmob SDK's context holder: the context the app started the SDK with.
package com.sigmob.sdk;

import android.content.Context;

import com.sigmob.windad.WindAds;

public final class SdkContext {
    public static Context getContext() {
        return WindAds.sharedAds().getContext();
    }
}
