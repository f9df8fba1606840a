// Stand-in for the MobAd SDK's internal cache file guard contract.
package com.ixtavio.mobad.core.cache;

public interface Guard {

    boolean tryLock();

    void unlock();
}
