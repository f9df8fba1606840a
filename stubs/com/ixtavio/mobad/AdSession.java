// Stand-in for the MobAd SDK's ad session: what MobAdManager2.create hands back to the host.
package com.ixtavio.mobad;

public interface AdSession {
}
