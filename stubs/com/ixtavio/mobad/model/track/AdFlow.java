// Stand-in for the MobAd SDK's ad flow: an ad that is started, shown and stopped.
package com.ixtavio.mobad.model.track;

public interface AdFlow {
    void start();

    void show();

    void stop();
}
