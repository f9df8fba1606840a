// Stand-in for the Kuaishou ad SDK's file downloader entry (obfuscated name). This build has no network:
// a started download reports an error to its listener.
package com.kwad.framework.filedownloader;

import android.content.Context;

public final class r {
    private static Context context;

    public static void aA(Context appContext) {
        context = appContext;
    }

    public static void wc() {
    }

    public static a_2 bg(String url) {
        return new a_2(url);
    }
}
