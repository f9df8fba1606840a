// Stand-in for the MobAd SDK's controller of a native ad's video (called members only).
package com.ixtavio.mobad.adapter.player.controller;

import com.ixtavio.mobad.model.data.AdItemData;

public interface VideoController {
    /** Shows the ad's video view, ready to play. */
    void bind(AdItemData adItemData);

    void play(AdItemData adItemData, String path);

    void resume(AdItemData adItemData, String path);

    void pause();

    void destroy();
}
