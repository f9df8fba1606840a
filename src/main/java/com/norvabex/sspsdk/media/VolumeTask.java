/*
 * Runnable queued by PlayerEngine.setVolume that sets both channels of the engine's MediaPlayer on
 * the event thread.
 */
package com.norvabex.sspsdk.media;

import app.strings.StringLookup;

import com.norvabex.sspsdk.log.Logger2;

/**
 *
 *
 * Set the video volume task class
 *
 */
class VolumeTask implements Runnable {
    final PlayerEngine engine;
    final float  volume;

    VolumeTask(PlayerEngine engine,
               float leftVolume
               ) {
          this.engine = engine;
        this.volume = leftVolume;
    }

    @Override
    public void run() {
        try {
            // Any non-zero value, for example 0.3, becomes full volume 1.0 on both channels, and
            // only 0 mutes. A failure is reported as error -1.
            float leftVolume = volume != 0f ? 1.0f : 0f;
            float rightVolume = leftVolume;
            engine.mediaPlayer.setVolume(leftVolume, rightVolume);
        } catch (Exception e) {
            Logger2.log(StringLookup.lookup("", ""), engine.state + StringLookup.lookup("", ""), e);
            engine.onError(engine.mediaPlayer, -1, 0);
        }
    }
}
