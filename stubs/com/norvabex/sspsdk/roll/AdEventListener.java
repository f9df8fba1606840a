// Stand-in for the Qy ad SDK's listener of an ad view's clicks.
package com.norvabex.sspsdk.roll;

import androidx.annotation.NonNull;

public interface AdEventListener {
    void onAdClick(@NonNull ClickInfo clickInfo);

    /** The ad view's display state changed. */
    void onStateChanged(int state);
}
