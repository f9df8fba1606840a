// Stand-in for the MobAd SDK's internal readiness contract.
package com.ixtavio.mobad.sync.state;

public interface Lockable {

    boolean isReady();
}
