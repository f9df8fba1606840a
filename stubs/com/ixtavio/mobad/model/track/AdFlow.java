// Stand-in for the MobAd SDK's ad flow: an ad that is started, shown and stopped, and the listener of its steps
// (ready, failed or done without an ad, closed, shown).
package com.ixtavio.mobad.model.track;

import com.ixtavio.mobad.model.data.AdData;

public interface AdFlow {
    void start();

    void show();

    void stop();

    interface AdCallback {
        void onLoaded(AdData adData);

        void onFailed(AdData adData);

        void onShown(AdData adData);

        void onClosed(AdData adData);
    }
}
