// Stand-in for the Sigmob SDK's density helper: dips to whole pixels.
package com.obbezo.sdk.common.utils;

import android.content.Context;

public class Dips {
    public static int asIntPixels(float dips, Context context) {
        return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
