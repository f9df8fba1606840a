// Stand-in for the MobAd SDK's internal resource lookup by name.
package com.ixtavio.mobad.f.install;

import android.content.Context;

public final class ResourceIds {

    private ResourceIds() {
    }

    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceId(Context context, String name, String type) {
        return getIdentifier(context, name, type);
    }
}
