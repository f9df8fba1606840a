// Stand-in for the Noah SDK's render service context: the host's context.
package com.elravo.sdk.business.render;

import android.content.Context;

import com.elravo.sdk.business.engine.AdContext;

public final class DynamicRenderService {
    private DynamicRenderService() {
    }

    public static Context getContext() {
        return AdContext.getApplicationContext();
    }
}
