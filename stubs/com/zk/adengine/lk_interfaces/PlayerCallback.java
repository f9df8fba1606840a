// Stand-in for the lock-screen engine's sound player.
package com.zk.adengine.lk_interfaces;

public interface PlayerCallback {
    void playSound(String name, float volume);

    void onPlay(String name);

    void onPause(String name);

    void release();
}
