// Stand-in for the Sigmob SDK's context holder under its second name: the same context as SdkContext.
package com.sigmob.sdk;

import android.content.Context;

public final class SigmobContext {
    public static Context getContext() {
        return SdkContext.getContext();
    }
}
