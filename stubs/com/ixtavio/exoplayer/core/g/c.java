// Stand-in for the MobAd build of ExoPlayer's DefaultTrackSelector.
package com.ixtavio.exoplayer.core.g;

public class c {
    private final a.a_2 selectionFactory;

    public c(a.a_2 selectionFactory) {
        this.selectionFactory = selectionFactory;
    }
}
