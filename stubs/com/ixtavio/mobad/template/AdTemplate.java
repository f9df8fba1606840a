// Stand-in: the MobAd template interface under the other name its users give it (one thing with AdTemplate2); its
// users name the start call play as well.
package com.ixtavio.mobad.template;

public interface AdTemplate extends AdTemplate2 {

    @Override
    default void startPlay() {
        play();
    }

    default void play() {
    }
}
