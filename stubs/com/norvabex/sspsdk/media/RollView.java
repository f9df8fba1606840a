// Stand-in for the Qy ad SDK's roll view: holds the player, plays the bound ad and passes the player's events
// and the view's clicks to its callback.
package com.norvabex.sspsdk.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.constant.AdFormat;
import com.norvabex.sspsdk.roll.ClickInfo;
import com.norvabex.sspsdk.ssp.callback.RollClickCallback;

public class RollView extends FrameLayout {
    private RollClickCallback callback;
    private RollPlayerView playerView;

    public RollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (callback != null) {
                callback.onAdClicked(new ClickInfo.AdEventBuilder().setView(v).setAdFormat(AdFormat.CREATIVE).build());
            }
        });
    }

    public void setCallback(RollClickCallback callback) {
        this.callback = callback;
    }

    public void setPlayerView(RollPlayerView playerView) {
        this.playerView = playerView;
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playerView.setListener(status -> {
            if (callback != null) {
                callback.onPlayerEvent(status);
            }
        });
    }

    /** Plays this ad; the remaining time and start offset of the roll are kept by the controller. */
    public void bind(AdInfo2 ad, int remainingDuration, int startTime) {
        if (playerView != null) {
            playerView.play(ad);
        }
    }

    public void reset() {
        if (playerView != null) {
            playerView.stop();
        }
    }

    public void release() {
        post(() -> {
            reset();
            removeAllViews();
            callback = null;
        });
    }
}
