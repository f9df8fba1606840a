// Stand-in for the Qy ad SDK's callback of a roll view: play progress, player events and clicks.
package com.norvabex.sspsdk.ssp.callback;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.roll.ClickInfo;

public interface RollClickCallback {
    void onPlayProgress(int progress);

    void onPlayerEvent(int playerStatus);

    void onAdClicked(@NonNull ClickInfo clickInfo);
}
