// Stand-in for the lock-screen engine's plug-in element, a class the layout names and the engine loads.
package com.zk.adengine.lk_sdk.interfaces;

import com.zk.adengine.lk_sdk.LockScreenEngine;

public interface ViewPlugin {
    ViewElement createElement(String config, LockScreenEngine engine);

    void onPause();

    void onResume();

    void onDestroy();
}
