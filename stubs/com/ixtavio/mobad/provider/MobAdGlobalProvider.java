// Stand-in for the MobAd SDK's global content provider (called members only): its authority under the host's
// package. No such provider is declared in this build, so the SDK's check for it finds none.
package com.ixtavio.mobad.provider;

import android.content.Context;

public final class MobAdGlobalProvider {
    private MobAdGlobalProvider() {
    }

    public static String getAuthority(Context context) {
        return context.getPackageName() + "." + MobAdGlobalProvider.class.getSimpleName();
    }
}
