// Stand-in for the Noah SDK's layout inflater helper: the context's inflater.
package com.elravo.sdk.util;

import android.content.Context;
import android.view.LayoutInflater;

public final class LayoutInflaterUtil {
    private LayoutInflaterUtil() {
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }
}
