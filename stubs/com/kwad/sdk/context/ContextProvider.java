// Stand-in for the Kuaishou ad SDK's context holder: the context that init was given.
package com.kwad.sdk.context;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;

public final class ContextProvider {
    public static Context getContext() {
        return KsAdSDK.getContext();
    }
}
