// Stand-in for the MobAd SDK's preload lock: a lock (tryLock/release) that the preloader waits for and frees
// (isReady/unlock), so one file lock serves both names.
package com.ixtavio.mobad.image.preload;

public interface Lockable extends com.ixtavio.mobad.sync.state.Lockable, com.ixtavio.mobad.sync.lock.Lockable {

    @Override
    default boolean isReady() {
        return tryLock();
    }

    default void unlock() {
        release();
    }
}
