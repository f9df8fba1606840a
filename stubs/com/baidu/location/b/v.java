// Stand-in for the Baidu location SDK's GNSS message uploader under the engine's name: NavDataUploader.
package com.baidu.location.b;

import android.location.GnssNavigationMessage;

import com.baidu.location.cache.NavDataUploader;

class v {
    private static final v INSTANCE = new v();

    static v a() { return INSTANCE; }

    void a(GnssNavigationMessage message, long timeMs) { NavDataUploader.getInstance().onNavMessage(message, timeMs); }

    void b() { NavDataUploader.getInstance().upload(); }
}
