/*
 * Callbacks for a rewarded video ad: loading, display, click, playback progress and completion,
 * the reward, and the download or install of an advertised app.
 */
package ad.listener;

import android.view.View;

public interface RewardAdListener {
    void onAdLoaded();
    void onAdShow();
    void onAdClose();

    void onAdClick(View clickView);
    void onVideoStart();

    void onReward();
    void onVideoComplete();

    void onDownloadFinished();
    void onInstalled();
    void onVideoProgress(long currentPosition, long videoDuration);
}
