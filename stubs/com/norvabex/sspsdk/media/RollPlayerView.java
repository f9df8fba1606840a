// Stand-in for the Qy ad SDK's roll video player: a solid placeholder that "plays" each bound ad for its
// display time, reporting started (4) and completed (11).
package com.norvabex.sspsdk.media;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.norvabex.sspsdk.ad.info.AdInfo2;

public class RollPlayerView extends View {
    public interface Listener {
        void onPlayerEvent(int status);
    }

    private final boolean mute;
    private Listener listener;
    private AdInfo2 ad;
    private boolean started;
    private final Runnable complete = () -> report(11);

    public RollPlayerView(Context context, boolean mute) {
        super(context);
        this.mute = mute;
        setBackgroundColor(Color.BLACK);
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    void play(AdInfo2 ad) {
        this.ad = ad;
        if (started) {
            playCurrent();
        }
    }

    public void startPlay(boolean hasNetworkAd) {
        started = true;
        playCurrent();
    }

    void stop() {
        removeCallbacks(complete);
        ad = null;
    }

    private void playCurrent() {
        if (ad == null) {
            return;
        }
        removeCallbacks(complete);
        post(() -> report(4));
        postDelayed(complete, Math.max(ad.getDelay(), 1000));
    }

    private void report(int status) {
        if (listener != null) {
            listener.onPlayerEvent(status);
        }
    }
}
