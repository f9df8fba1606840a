// Stand-in for the MobAd SDK's strategy that tries the channels one after another by weight (the placement
// config's mode other than 1); the mode picks the strategy, the loader needs only the timeout.
package com.ixtavio.mobad.loader.core.strategy;

import com.ixtavio.mobad.loader.mixed.strategy.MixStrategy;

public class IndexedLoadStrategy extends MixStrategy {
    public IndexedLoadStrategy(int mode, int timeout) {
        super(timeout);
    }
}
