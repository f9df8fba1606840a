// Stand-in for the OM SDK (Huawei build): volume change listener.
package com.iab.omid.library.huawei.volume;

public interface c {
    void a(float volume);
}
