// Stand-in for the lock-screen engine's pausable part.
package com.zk.adengine.lk_sdk.interfaces;

public interface Pausable {
    void pause();

    void resume();
}
