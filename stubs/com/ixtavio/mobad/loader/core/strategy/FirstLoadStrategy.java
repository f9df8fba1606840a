// Stand-in for the MobAd SDK's strategy that asks every channel at once and takes the best loaded ad.
package com.ixtavio.mobad.loader.core.strategy;

import com.ixtavio.mobad.loader.mixed.strategy.MixStrategy;

public class FirstLoadStrategy extends MixStrategy {
    public FirstLoadStrategy(int timeout) {
        super(timeout);
    }
}
