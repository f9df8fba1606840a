// Stand-in for the huichuan ADN's reward page (vendor SDK not served): a plain placeholder page with the host's overlay.
package com.elravo.adn.huichuan.view.rewardvideo.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.view.rewardvideo.RewardAdInteractionListener;
import com.elravo.api.IDownloadConfirmListener;

public class RewardVideoView {
    protected final Activity activity;
    protected final AdInfo2 ad;
    protected final AdSlotConfig slot;
    private final FrameLayout contentView;
    protected RewardAdInteractionListener listener;
    protected IDownloadConfirmListener downloadListener;
    protected long delayShowClose;

    public RewardVideoView(Activity activity, AdInfo2 ad, AdSlotConfig slot, View overlayView) {
        this.activity = activity;
        this.ad = ad;
        this.slot = slot;
        contentView = new FrameLayout(activity);
        contentView.setBackgroundColor(Color.DKGRAY);
        if (overlayView != null) {
            contentView.addView(overlayView);
        }
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setCustomDownLoadListener(IDownloadConfirmListener listener) {
        this.downloadListener = listener;
    }

    public void setData(long delayShowClose) {
        this.delayShowClose = delayShowClose;
    }

    public View getContentView() {
        return contentView;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void showWinNoticeWarning(boolean show) {
    }

    /** The close page answered: the reward page ends. */
    public void handleCloseResult() {
        activity.finish();
    }
}
