// Stand-in for the Baidu location SDK's record upload under the engine's name: LocationCache3's upload.
package com.baidu.location.b;

import com.baidu.location.cache.LocationCache3;

class k {
    private static final k INSTANCE = new k();

    static k a() { return INSTANCE; }

    void d() { LocationCache3.getInstance().tryUpload(); }
}
