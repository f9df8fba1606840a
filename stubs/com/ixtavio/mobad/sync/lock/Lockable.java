// Stand-in for the MobAd SDK's internal lock contract.
package com.ixtavio.mobad.sync.lock;

public interface Lockable {

    boolean tryLock();

    void release();
}
