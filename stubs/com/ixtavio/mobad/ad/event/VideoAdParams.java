// Stand-in for the MobAd SDK's native video ad listener (called members only).
package com.ixtavio.mobad.ad.event;

import java.util.List;

public interface VideoAdParams {
    void onAdFailed(int code, String message);

    void onAdLoaded(List<VideoAdData> videoAdList);
}
