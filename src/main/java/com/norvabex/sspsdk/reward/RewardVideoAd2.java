/*
 * Wraps a template reward video ad fetched through a QiClient chosen by the ad's state. The
 * constructor starts the load at once. On success it keeps the first QiAd, attaches
 * interactionListener and hands itself to the load listener, and each outcome is timed and
 * reported. interactionListener turns QiAd events into reports and feedback records, then forwards
 * them to the listener set through setRewardVideoAdInteractionListener, so that listener should be
 * set before showRewardVideoAd. Four atomic flags shared by these paths gate the reward on a prior
 * show, stop reward callbacks repeating and invalidate the ad once shown.
 */
package com.norvabex.sspsdk.reward;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.report.AdEventReporter;
import com.norvabex.sspsdk.report.AdField;
import com.norvabex.sspsdk.report.EventReporter;
import com.norvabex.sspsdk.constant.AdFormat;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ParamKey;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.log.CommonUtils;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.threadpool.ThreadManager;
import com.norvabex.unionsdk.QiAd;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiSlot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 聚合广告模板激励视频
 */
public class RewardVideoAd2 implements IQyRewardVideoAd {

    /**
     * Null until the load succeeds and again after destroy; isValid and showRewardVideoAd depend
     * on it.
     */
    private QiAd qiAd;
    private final QyAdSlot adSlot;

    private final AdInfo2 adData;
    private IAdInteractionListener adListener;
    /**
     * Set by onAdShow; onRewardVerify ignores reward events until it is true.
     */
    private final AtomicBoolean adShown = new AtomicBoolean(false);
    /**
     * Guards the mode 1 reward branch so its REWARD report and first callback happen once.
     */
    private final AtomicBoolean rewardVerified = new AtomicBoolean(false);
    /**
     * Shared by grantReward and the non-mode-1 reward branch; whichever of them wins the
     * compareAndSet is the only one to notify the listener.
     */
    private final AtomicBoolean rewardNotified = new AtomicBoolean(false);
    /**
     * Set once a show has been requested, which makes isValid return false; destroy does not set
     * it.
     */
    private final AtomicBoolean adDestroyed = new AtomicBoolean(false);

    /**
     * Static helper run from the delayed main-thread task in onRewardVerify. It builds a
     * four-entry map from a fixed pair, the ad's remark and the slot's video and album ids. The
     * rewardNotified compareAndSet means it reaches the listener at most once per instance.
     */
    static void grantReward(RewardVideoAd2 ad) {
        if (ad.rewardNotified.compareAndSet(false, true)) {
            Map<String, Object> rewardData = new HashMap<>(4);
            rewardData.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));

            String adRemark = ad.adData.getRemark();
            rewardData.put(StringLookup.lookup("", ""), adRemark);
            String videoId = ad.adSlot.getVideoId();
            rewardData.put(StringLookup.lookup("", ""), videoId);
            String albumId = ad.adSlot.getAlbumId();
            rewardData.put(StringLookup.lookup("", ""), albumId);

            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), null);
            FeedbackManager.getInstance().record(ad.adData.getPosition(), StringLookup.lookup("", ""));
            // The listener is read into a local once so the null check and the call use the same
            // reference.
            IAdInteractionListener tempListener = ad.adListener;
            if (tempListener != null) {
                tempListener.onRewardVerify(rewardData);
            }
        }
    }

    public RewardVideoAd2(Context context, QyAdSlot slot, AdInfo2 adInfo, IQYNative.RewardVideoAdListener listener) {
        this.adSlot = slot;
        this.adData = adInfo;
        final AdInfo2 adData = adInfo;
        QiClient qiClient = null;
        // Taken before client creation, so the reported load time includes it.
        long sTime = System.currentTimeMillis();
        // Client lookup failures are caught as Throwable. The caller then gets onError with code
        // 12 and detail -999 on the UI thread, and a failed load is reported. qiAd stays null, so
        // isValid returns false.
        try {
            qiClient = QiClientFactory.getQiClient(adData.getState(), context);
        } catch (Throwable t) {
            ThreadManager.getTaskScheduler().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(12, CommonUtils.formatParams(adData.getState(), -999,
                                    StringLookup.lookup("", "")));
                        }
                    });
            EventReporter.getInstance().reportLoadResult(adData, System.currentTimeMillis() - sTime,
                    StringLookup.lookup("", ""), -999, false);
            return;
        }
        // Slot orientation 1 is passed on as 1; any other value, including 0, becomes 2.
        int orient = slot.getVideoAdOrientation() == 1 ? 1 : 2;
        // The slot takes its code id from the ad's subtitle and its token from the action url, and
        // count(1) asks for a single ad.
        QiSlot qiSlot = new QiSlot.Builder().codeId(adData.getSubtitle()).count(1).adType(4)
                .orientation(orient).token(adData.getActionUrl()).build();
        qiSlot.setMute(slot.isMute());
        Logger2.log(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adData.getRemark() + StringLookup.lookup("", "")
                + adData.getState());
        qiClient.loadTemplateAd(qiSlot, new QiClient.AdListener() {
            @Override
            public void onAdLoad(List<QiAd> ads) {
                Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", "") +
                        adData.getPosition(), null);
                // A null or empty list leaves qiAd null and triggers neither a load callback nor a
                // load report.
                if (ads != null && ads.size() > 0) {
                    // Only the first ad is used. The listener is attached before the caller learns
                    // of the load, so a show started from that callback already has it in place.
                    qiAd = ads.get(0);
                    qiAd.setInteractionListener(interactionListener);
                    listener.onRewardVideoAdLoad(RewardVideoAd2.this);
                    EventReporter.getInstance().reportLoadResult(adData, System.currentTimeMillis() - sTime,
                            "", 0, true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The caller always gets code 12 from this handler; the SDK's own code and message
                // arrive only inside the formatted string and the load report.
                String errMsg = CommonUtils.formatParams(adData.getState(), code, msg);
                Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", "")
                        + adData.getPosition() + StringLookup.lookup("", "") + errMsg, null);
                listener.onError(12, errMsg);
                EventReporter.getInstance().reportLoadResult(adData, System.currentTimeMillis() - sTime,
                        msg, code, false);
            }
        });
    }

    /**
     * Bridges QiAd events to reporting and to adListener; when adListener is null, an event is
     * still recorded or reported, just not forwarded.
     */
    private final QiAd.InteractionListener interactionListener = new QiAd.InteractionListener() {

        @Override
        public void onAdShow() {
            final AdInfo2 adData = RewardVideoAd2.this.adData;
            if (adData != null) {
                // adShown is set before the START and IMPRESSION reports and the callback, so a
                // reward event raised during them already passes the gate.
                adShown.set(true);
                // 上报
                AdEventReporter.getInstance()
                        .report(adData, EventType.START, null);
                AdEventReporter.getInstance().report(adData, EventType.IMPRESSION, null);
                FeedbackManager.getInstance().record(adData.getPosition(), StringLookup.lookup("", ""));
            }

            if (adListener != null) {
                adListener.onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if (adData != null) {
                Map<ParamKey, Object> params = new HashMap<>(1);
                params.put(ParamKey.AD_FORMAT, AdFormat.REWARD_VIDEO);
                AdEventReporter.getInstance().report(adData, EventType.CLICK, params);
            }

            if (adListener != null) {
                adListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            FeedbackManager.getInstance().record(adData.getPosition(), StringLookup.lookup("", ""));
            if (adListener != null) {
                adListener.onAdClose();
            }
            // The CLOSE event is reported only after the listener's onAdClose has returned.
            FeedbackManager.getInstance().reportEvent(adData, EventType.CLOSE, null);
        }

        @Override
        public void onVideoComplete() {
            if (adData != null) {
                AdEventReporter.getInstance()
                        .report(adData, EventType.VIDEO_COMPLETE, null);
            }
            FeedbackManager.getInstance().record(adData.getPosition(), StringLookup.lookup("", ""));
            if (adListener != null) {
                adListener.onVideoComplete();
            }
        }

        @Override
        public void onSkippedVideo() {
            FeedbackManager.getInstance().record(adData.getPosition(), StringLookup.lookup("", ""));
            FeedbackManager.getInstance().reportEvent(adData, EventType.SKIP, null);
        }

        @Override
        public void onVideoError(int err, String what) {
            FeedbackManager.getInstance().record(adData.getPosition(), StringLookup.lookup("", ""), err, what);
            if (adListener != null) {
                // Playback errors reach the listener as code 13, with the SDK error code and text
                // folded into one string.
                adListener.onVideoError(13, CommonUtils.formatParams(adData.getState(), err, what));
            }
            FeedbackManager.getInstance().reportEvent(adData, EventType.VIDEO_ERROR, StringLookup.lookup("", "") + err +
                    StringLookup.lookup("", "") + what);
        }

        @Override
        public void onDownloadStatusChanged(int status, int percent) {
            // Status 0 is ignored, 7 maps to DOWNLOAD_INSTALL and 5 to DOWNLOAD_COMPLETE. Any
            // other status, for example 3 at 40 percent, is sent as DOWNLOAD_STATUS with both
            // numbers in the detail string.
            if (status == 0) {
                return;
            }
            if (status == 7) {
                FeedbackManager.getInstance().reportEvent(adData, EventType.DOWNLOAD_INSTALL, null);
            } else if (status == 5) {
                FeedbackManager.getInstance().reportEvent(adData, EventType.DOWNLOAD_COMPLETE, null);
            } else {
                FeedbackManager.getInstance().reportEvent(adData, EventType.DOWNLOAD_STATUS, StringLookup.lookup("", "") + status +
                        StringLookup.lookup("", "") + percent);
            }
        }

        @Override
        public void onRewardVerify(boolean verify, int code, String errorMsg, int amount, String rewardName) {
            // A reward counts only after onAdShow and with a listener set; otherwise the event is
            // just recorded with the current adShown value.
            if (adData != null && adShown.get() && adListener != null) { // 必须展示后
                final int adId = adData.getPosition();

                // Reward mode 1 passes the ad's REWARD_DATA extra to the listener at once and
                // schedules grantReward; any other mode sends a single onRewardVerify(null).
                if (adData.getRewardMode() == 1) {
                    // 这里确保只回调给开发者一次验证成功
                    if (rewardVerified.compareAndSet(false, true)) {
                        // 奖励上报
                        AdEventReporter.getInstance()
                                .report(adData, EventType.REWARD, null);

                        Map<String, Object> map = new HashMap<>(2);
                        map.put(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        Object rewardAddr = adData.getExtraValue(AdField.REWARD_DATA);
                        map.put(StringLookup.lookup("", ""), rewardAddr);
                        FeedbackManager.getInstance().record(adData.getPosition(), StringLookup.lookup("", ""), rewardAddr);

                        if (adListener != null) {
                            adListener.onRewardVerify(map);
                        }

                        // grantReward runs on the main looper after getLoadTimeout milliseconds.
                        // It goes through rewardNotified, so in mode 1 the listener gets a second
                        // onRewardVerify carrying the remark and ids, unless rewardNotified was
                        // already set.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        grantReward(RewardVideoAd2.this);
                                    }
                                },
                                adData.getLoadTimeout());
                    }
                } else {
                    FeedbackManager.getInstance().record(adData.getPosition(), StringLookup.lookup("", ""));
                    if (adListener != null
                            && rewardNotified.compareAndSet(false, true)) {
                        adListener.onRewardVerify(null);
                    }
                }

                // The flush and the REWARD feedback event run on every gated reward event, not
                // only the first, because they sit outside the compareAndSet guards.
                EventReporter.getInstance().flushAll();
                FeedbackManager.getInstance().reportEvent(adData, EventType.REWARD, null);

            } else {
                StringLookup.lookup("", "");
                adShown.get();
                FeedbackManager.getInstance()
                        .record(adData.getPosition(), StringLookup.lookup("", ""), adShown.get());
            }
        }
    };

    @Override
    public boolean isValid() {
        // Once a show has been requested, the ad stays invalid.
        if (adDestroyed.get()) {
            return false;
        }
        // State 5 judges freshness by the ad data's expiry, while other states ask the loaded
        // QiAd. Both need qiAd, so an unloaded or destroyed ad is invalid. For example, state 5
        // with a loaded but expired ad returns false.
        if (adData.getState() == 5) {
            if (qiAd != null && adData.isNotExpired()) {
                return true;
            }
        } else {
            if (qiAd != null && qiAd.isValid()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setRewardVideoAdInteractionListener(IAdInteractionListener listener) {
        this.adListener = listener;
    }

    @Override
    public boolean showRewardVideoAd(Activity activity) {
        try {
            // The show call runs on the main thread: directly when already there, otherwise
            // posted. In the posted case, true is returned before the show happens, and its
            // exceptions do not reach this catch.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                qiAd.show(activity);
            } else {
                ThreadManager.getTaskScheduler().runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                qiAd.show(activity);
                            }
                        });
            }
            // Marking the ad here makes later isValid calls return false, so each instance is
            // shown once.
            adDestroyed.set(true);
            return true;
        } catch (Exception e) {
            // On failure adDestroyed stays false, and the listener gets code 13 with detail -999
            // and the exception message.
            String msg = StringLookup.lookup("", "");
            Logger2.error(StringLookup.lookup("", ""), msg, e);
            if (adListener != null) {
                adListener.onVideoError(13, CommonUtils.formatParams(adData.getState(), -999, e.getMessage()));
            }
            return false;
        }
    }

    @Override
    public int getAdId() {
        return adData.getPosition();
    }

    @Override
    public Map<String, String> getAdExtra() {
        // Each call records the tracking parameters in feedback before returning them.
        FeedbackManager.getInstance().record(adData.getPosition(), StringLookup.lookup("", ""),
                adData.getTrackingParams());
        return adData.getTrackingParams();
    }

    @Override
    public void destroy() {
        // Dropping qiAd makes isValid false; adDestroyed is left unchanged.
        if (qiAd != null) {
            qiAd.destroy();
            qiAd = null;
        }
    }
}
