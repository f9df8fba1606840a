// Stand-in for the MobAd SDK's channel load strategy of a placement: how long a load waits for its channels
// (called members only). AdLoaderCreator makes the loader that goes with it.
package com.ixtavio.mobad.loader.mixed.strategy;

public abstract class MixStrategy {
    public final int timeout;

    protected MixStrategy(int timeout) {
        this.timeout = timeout;
    }
}
