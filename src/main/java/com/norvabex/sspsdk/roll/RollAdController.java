/*
 * Plays a sequence of roll ads from a slot response in one RollView, moving through the list until
 * the slot's total duration is used up. The constructor picks the first playable ad and starts the
 * player, and the view then calls onPlayerEvent, onPlayProgress and onAdClicked on this
 * controller. A finished or failed ad leads to updateRollView, which picks the next ad with
 * non-empty content and rebinds the view with the remaining duration, or ends the roll.
 * currentIndex, playedDuration and lastStartIndex are shared across these callbacks. finish and
 * destroy pass the controller to a RollReleaseTask and flush pending events.
 */
package com.norvabex.sspsdk.roll;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.IQyRoll;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.click.ClickRouter;
import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.ad.info.AdSlot3;
import com.norvabex.sspsdk.report.AdEventReporter;
import com.norvabex.sspsdk.report.EventReporter;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ParamKey;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.ssp.callback.RollClickCallback;
import com.norvabex.sspsdk.threadpool.ThreadManager;
import com.norvabex.sspsdk.media.RollPlayerView;
import com.norvabex.sspsdk.media.RollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The roll ads controller.
 */
public final class RollAdController implements IQyRoll, RollClickCallback {
    /**
     * Used to build the RollView and player and to resolve clicks through ClickRouter.
     */
    private Context context = null;

    // Ad list.
    private List<AdInfo2> adList = null;
    // Current ad.
    private AdInfo2 currentAd = null;

    /**
     * Stays null when the constructor finds no ads or no playable ad; getRollView then returns
     * null and updateRollView does nothing.
     */
    RollView rollView = null;
    private RollPlayerView playerView = null;
    // Current index of ad list.
    private int currentIndex = 0;
    // Total count of ads.
    private int adCount = 0;
    // Total duration of ad list.
    private int totalDuration = 0;
    /**
     * Read from the slot's getBidTotal and passed to bind with the total duration; for later ads
     * both are reduced by playedDuration.
     */
    private int startTime = 0;
    // Duration of the ads passed so far.
    private int playedDuration = 0;
    // Error counter
    private int errorCount = 0;
    // Last index of startEvent is invoked.
    private int lastStartIndex = -1;

    /**
     * Optional; every call to it is guarded by a null check, so events that arrive before
     * setRollInteractionListener are not delivered.
     */
    private IRollAdInteractionListener interactionListener = null;
    private boolean autoDownload = true;
    private boolean mute = false;

    public RollAdController(@NonNull Context context, @NonNull AdSlot3 slotResponse, QyAdSlot adSlot) {
        this.context = context;
        currentIndex = 0;
        totalDuration = slotResponse.getTotalDuration();
        startTime = slotResponse.getBidTotal();
        adCount = slotResponse.getFallbackCount();
        autoDownload = adSlot.isAutoDownloadInLandingPage();
        mute = adSlot.isMute();

        // With no ads or no list, no view is created and nothing plays.
        if (adCount <= 0) {
            return;
        }
        adList = slotResponse.getFallbackItems();
        if (adList == null) {
            return;
        }

        createRollView(slotResponse.hasPaidItem());
    }

    /**
     * Advances index until it finds an available ad.
     *
     * @return If has valid ad.
     */
    private boolean advanceToPlayableAd() {
        while (currentIndex < adCount) {
            StringLookup.lookup("", "");
            // Adds the count limit of the ad being left before picking the next, so playedDuration
            // covers every ad already passed, including ones skipped below for empty content; on
            // the first call currentAd is null and nothing is added.
            playedDuration += currentAd != null ? currentAd.getCountLimit() : 0;
            // Example: totalDuration 30 and two ads limited to 15 each; after the second ad
            // playedDuration reaches 30 and no further ad is chosen, even if the list holds more.
            if (playedDuration >= totalDuration) {
                return false;
            }
            // The post-increment leaves currentIndex one past the chosen ad, so it serves as the
            // 1-based position reported to the listener, and onAdClicked reads adList at that
            // index minus one. The loop is bounded by adCount, so adList must hold at least
            // adCount entries.
            currentAd = adList.get(currentIndex++);
            currentAd.buildJson();
            if (!WebViewUtils
                    .isEmpty(currentAd.getContentText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Status 1 reports onAllComplete and status 2 onAdSkipped; release is scheduled first, and a
     * scheduling failure is only logged, so the listener and the event flush still run.
     */
    private void finish(@IntRange(from = 1L, to = 2L) int status) {
        try {
            ThreadManager.getTaskScheduler().execute(new RollReleaseTask(this));
        } catch (Exception ex) {
            Logger2.error(
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), ex);
        }
        if (interactionListener != null) {
            if (status == 1) {
                interactionListener.onAllComplete();
            } else {
                interactionListener.onAdSkipped();
            }
        }
        EventReporter.getInstance().flushAll();
    }

    /**
     * Releases all resources in current.
     */
    @Override
    public void destroy() {
        try {
            ThreadManager.getTaskScheduler().execute(new RollReleaseTask(this));
        } catch (Exception ex) {
            Logger2.error(
                    StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), ex);
        }
        EventReporter.getInstance().flushAll();
    }

    /**
     * Returns total ad count.
     *
     * @return Ad count.
     */
    @Override
    public int getAdCount() {
        return adCount;
    }

    /**
     * Returns the roll ad view.
     *
     * @return The view container.
     */
    @Nullable
    @Override
    public View getRollView() {
        return rollView;
    }

    /**
     * Returns total duration.
     *
     * @return Total duration.
     */
    @Override
    public int getTotalDuration() {
        return totalDuration;
    }

    /**
     * Sets callback.
     *
     * @param rollAdInteractionListener A callback listener for roll ads.
     */
    @Override
    public void setRollInteractionListener(@NonNull IRollAdInteractionListener rollAdInteractionListener) {
        this.interactionListener = rollAdInteractionListener;
    }

    private void createRollView(boolean hasNetworkAd) {
        // Views are built only when a playable ad exists; hasNetworkAd comes from the slot's
        // hasPaidItem and is handed to startPlay.
        if (advanceToPlayableAd()) {
            rollView = new RollView(context, null);
            playerView = new RollPlayerView(context, mute);

            // The callback is set before bind and startPlay so that the first player events
            // already reach this controller.
            rollView.setCallback(this);
            rollView.setPlayerView(playerView);
            rollView.bind(currentAd, totalDuration, startTime);
            playerView.startPlay(hasNetworkAd);
        }
    }

    /**
     * Playing progress of the exposed ad at that time.
     *
     * @param progress current progress of video.
     */
    @Override
    public void onPlayProgress(int progress) {
        AdEventReporter.getInstance().reportProgress(currentAd, progress);
    }

    private void updateRollView() {
        if (rollView == null) {
            return;
        }

        if (advanceToPlayableAd()) {
            try {
                if (rollView != null) {
                    rollView.reset();
                    // Rebinds with what is left: with totalDuration 30 and playedDuration 15, the
                    // next ad gets 15 and startTime minus 15.
                    rollView.bind(currentAd, totalDuration - playedDuration, startTime - playedDuration);
                }
            } catch (Exception ex) {
                // A failed rebind is only logged; the roll neither advances nor finishes here.
                String msg = StringLookup.lookup("", "");
                Logger2.error(
                        StringLookup.lookup("", ""), msg, ex);
            }
        } else {
            // No ads to show.
            finish(1);
        }
    }

    /**
     * Gets player event.
     *
     * @param playerStatus player status.
     */
    @Override
    public void onPlayerEvent(int playerStatus) {
        // Captured before updateRollView advances currentIndex, so onAdComplete and onAdError
        // receive the index of the ad that just ended.
        int index = currentIndex;
        if (playerStatus == 11) {
            updateRollView();
            if (interactionListener != null) {
                interactionListener.onAdComplete(index);
            }
        } else  if (playerStatus == 8) {
            AdEventReporter.getInstance().report(currentAd, EventType.PAUSE, null);
        } else if (playerStatus == -1) {
            // errorCount is reset on status 4, so two errors in a row without a start in between
            // end the roll with finish(1), and the second error gets no onAdError.
            errorCount++;
            if (errorCount >= 2) {
                finish(1);
                return;
            }
            updateRollView();
            if (interactionListener != null) {
                interactionListener.onAdError(index);
            }
        } else if (playerStatus == 12) {
            AdEventReporter.getInstance().report(currentAd, EventType.SKIP, null);
            finish(2);
        } else if (playerStatus == 4) {
            // Status 4 reports START with the player's view state and size; a failure while
            // reading them is only logged, and START is still sent with whatever was added.
            errorCount = 0;
            Map<ParamKey, Object> extraParams = new HashMap<>(2);
            try {
                extraParams.put(ParamKey.VIEW_STATE, CommonUtils.getViewState(playerView));
                extraParams.put(ParamKey.VIEW_SIZE,
                        playerView.getWidth() + StringLookup.lookup("", "") + playerView.getHeight());
            } catch (Exception e) {
                Logger2.error(
                        StringLookup.lookup("", ""), "", e);
            }

            AdEventReporter.getInstance().report(currentAd, EventType.START, extraParams);
            // lastStartIndex makes onAdStart fire once per ad index even if status 4 repeats, and
            // onAdClicked uses it to find the last started ad.
            if (interactionListener != null && lastStartIndex != index) {
                lastStartIndex = index;
                interactionListener.onAdStart(index);
            }
        }
    }

    /**
     * Handles ad clicking.
     */
    @Override
    public void onAdClicked(@NonNull ClickInfo clickInfo) {
        AdInfo2 ad = currentAd;
        int currentIndex = this.currentIndex;
        // If player moved to next ad after this ad is started, use last ad.
        if (lastStartIndex != currentIndex) {
            if (lastStartIndex > 0) {
                currentIndex = lastStartIndex;
                ad = adList.get(currentIndex - 1);
            } else {
                return;
            }
        }

        clickInfo.getClickData();
        Map<ParamKey, Object> extraParams = CommonUtils.buildClickParams(clickInfo, playerView);
        AdEventReporter.getInstance().report(ad, EventType.CLICK, extraParams);

        ad.setAvailable(autoDownload);
        int result = ClickRouter.resolveClick(context, ad, clickInfo);
        // A result of -1 from ClickRouter stops here without notifying the listener; a result of 4
        // adds an APP_NOT_INSTALLED report and still notifies it.
        if (result == -1) {
            return;
        }
        if (result == 4) {
            AdEventReporter.getInstance().report(ad, EventType.APP_NOT_INSTALLED, null);
        }

        if (interactionListener != null) {
            // The listener gets the 1-based index of the ad credited with the click, which can
            // differ from this.currentIndex.
            interactionListener.onAdClick(currentIndex, clickInfo.getClickData().getInteractionType());
        }
    }
}
