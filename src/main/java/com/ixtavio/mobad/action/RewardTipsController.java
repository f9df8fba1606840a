/*
 * Tracks the playback and interaction state of one rewarded ad, decides when its reward condition
 * is met, and builds the countdown and close-dialog texts shown to the user. bindData must run
 * before the other methods, because nearly all of them read adData and materialData without a null
 * check. Player and click callbacks update playedTime, duration, endCardShown and clicked, and
 * each reward path goes through dispatchEvent, which latches reported so later callbacks stay
 * silent until the next bindData. The text builders read the same fields, so their output changes
 * as that state advances, and release stops further events and any listener call still queued.
 */
package com.ixtavio.mobad.action;

import app.strings.StringLookup;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.packages.PackageUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.AdReporter;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.service.AdTaskExecutor;

/**
 * One instance is reused across ads through bindData, which never clears released, so after
 * release the instance dispatches no more events.
 */
public class RewardTipsController {
    private MaterialData materialData;
    private AdItemData adData;
    /**
     * Set only by release; every event path and the queued listener Runnable check it.
     */
    private boolean released = false;
    /**
     * Receives onAdEvent from the Runnable posted to AdTaskExecutor; may be null, which that
     * Runnable checks before calling.
     */
    public AdReporter listener;
    /**
     * Latch meaning an exposure or reward event has been dispatched for the current binding; the
     * posted Runnable rereads it, so release clearing it before the Runnable runs suppresses the
     * listener call.
     */
    private volatile boolean reported = false;
    private AdSession adManager;
    /**
     * Last play position in milliseconds, compared against rewardTime and divided by 1000 for
     * display; -1 means no update yet, and getLeftTime ignores values of zero or less.
     */
    private long playedTime = -1L;
    private long duration = -1L;
    /**
     * Set by onPlayComplete; gates the interaction reward in onProgressUpdate and switches
     * interaction wording in the text builders.
     */
    private boolean endCardShown = false;
    /**
     * True when the ad's package is already installed at bind time or after any onClickAd;
     * switches tips from install or download wording to click or open wording.
     */
    private boolean clicked = false;

    public RewardTipsController(AdSession adManager, AdReporter listener) {
        this.adManager = adManager;
        this.listener = listener;
    }

    /**
     * Resets the per-ad state so a reused controller can report again; materialData must be
     * non-null because its package name is read here, and clicked starts true when that package is
     * already installed.
     */
    public void bindData(AdItemData adData, MaterialData materialData) {
        this.adData = adData;
        this.materialData = materialData;
        this.reported = false;
        this.endCardShown = false;
        this.playedTime = -1L;
        this.duration = -1L;
        this.clicked = PackageUtils.isPackageInstalled(this.adManager.getContext(), this.materialData.getPackageName());
    }

    /**
     * True once an exposure or reward event has been dispatched for the current binding, and false
     * again after release.
     */
    public boolean isFinished() {
        return this.reported;
    }

    /**
     * Clearing reported while setting released makes any Runnable already queued by dispatchEvent
     * skip the listener, since it needs released false and reported true.
     */
    public void release() {
        this.reported = false;
        this.released = true;
    }

    /**
     * Sends report code 5 and dispatches event type 0 at most once per binding, returning false if
     * already reported or released. Because it sets reported, the reward callbacks below do
     * nothing after it until bindData resets the flag.
     */
    public boolean reportExposure() {
        if (!this.reported && !this.released) {
            this.reported = true;
            String materialId = "";
            // Takes the first material's id; an empty list or a null first entry leaves materialId
            // at its initial value.
            if (adData.getMaterialDataList().size() > 0 && adData.getMaterialDataList().get(0) != null) {
                materialId = ((MaterialData) adData.getMaterialDataList().get(0)).getMaterialId();
            }
            adManager.getReportManager().report(adData.getPosId(), 5, adData.getPackageName(), adData.getAdId(), materialId, adData.getRequestId(), adData.getTraceData());
            dispatchEvent(0, new Object[0]);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Position and duration are stored even after reporting, so countdown texts keep tracking. For
     * a video reward, event 1 fires once position reaches a positive rewardTime: with rewardTime
     * 15000, position 15200 dispatches and 14900 does not.
     */
    public void onProgressUpdate(long currentPostion, long duration) {
        this.playedTime = currentPostion;
        this.duration = duration;
        if (!this.reported && !this.released) {
            if (adData.isVideoReward() && adData.getRewardTime() > 0 && currentPostion >= adData.getRewardTime()) {
                dispatchEvent(1, new Object[0]);
            }
            // The interaction reward needs both onPlayComplete to have set endCardShown and the
            // position to reach rewardTime.
            if (adData.isInteractionReward() && this.endCardShown && this.playedTime >= adData.getRewardTime()) {
                dispatchEvent(8, new Object[0]);
            }
        }
    }

    // single event dispatch
    private void dispatchEvent(final int eventType, final Object... args) {
        // Sets reported first so later callbacks stop, reports eventType with the current duration
        // and playedTime, then posts the listener call; the listener gets only args, which is
        // empty at every call site here, never eventType.
        this.reported = true;
        com.ixtavio.mobad.cmn.func.util.AdReporter.reportAdTime(this.adManager, adData.getPosId(), adData, this.materialData, this.duration, this.playedTime, eventType);
        AdTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Rechecks state when the Runnable runs, so a release between posting and running
                // drops the call.
                if (!released && RewardTipsController.this.reported && listener != null) {
                    listener.onAdEvent(args);
                }
            }
        });
    }

    /**
     * Caps the configured reward time by the duration (falling back to the material's video
     * duration when duration is zero or less), or uses the duration when no reward time is set,
     * then subtracts playedTime. Example: rewardTime 15000, duration 30000, playedTime 4000 gives
     * 11000; rewardTime 0, duration 0, video duration 20000, playedTime 25000 gives 0.
     */
    private long getRemainTime(long duration) {
        long remainTime = adData.getRewardTime();
        if (duration <= 0L) {
            duration = materialData.getVideoDuration();
        }
        if (remainTime > 0L) {
            //倒计时时间是配置时间
            if (duration > 0L) {
                remainTime = Math.min(remainTime, duration);
            }
        } else {
            //取总时间
            remainTime = duration;
        }
        remainTime = Math.max(0L, remainTime);

        // Once playback passes the target, the countdown is zero rather than negative.
        if (this.playedTime >= remainTime) {
            remainTime = 0L;
        } else {
            remainTime = Math.max(0L, remainTime - this.playedTime);
        }

        return remainTime;
    }

    /**
     * Rounds the remaining milliseconds to whole seconds, so 14500 becomes "15" and 0 leaves
     * countdownNum empty; before reporting, buildTipsText picks the wording, after it the fixed
     * reward tips resource is returned.
     */
    public String getCountdownText(long duration) {
        long total = getLeftTime(duration);

        String countdownNum = "";
        if (total > 0) {
            countdownNum = String.valueOf(Math.round(total / 1000.0));
        }

        if (reported) {
            if (!TextUtils.isEmpty(countdownNum)) {
                StringLookup.lookup("", "");
            }
            return adManager.getContext().getString(R.string.opos_mob_reward_tips);
        } else {
            return buildTipsText(countdownNum, total);
        }
    }

    /**
     * Same rounding as getCountdownText; when nothing is left it returns a looked-up string
     * instead of "0".
     */
    public String getCountdownNumber(long duration) {
        long total = getLeftTime(duration);
        if (total > 0) {
            return String.valueOf(Math.round(total / 1000.0));
        }
        return StringLookup.lookup("", "");
    }

    /**
     * Unlike getRemainTime, playedTime is subtracted only when positive, so the initial -1 never
     * adds a millisecond, and a positive rewardTime stands alone when no duration is known.
     * Example: duration 0, video duration 0, rewardTime 10000, playedTime 3000 gives 7000; with
     * rewardTime 0 and no duration the result is 0.
     */
    private long getLeftTime(long duration) {
        long total = duration;
        if (duration <= 0L) {
            total = materialData.getVideoDuration();
        }
        if (adData.getRewardTime() > 0) {
            if (total > 0) {
                total = Math.min(adData.getRewardTime(), total);
            } else {
                total = adData.getRewardTime();
            }
        }
        total = Math.max(total, 0L);
        if (this.playedTime > 0) {
            total = Math.max(0, total - this.playedTime);
        }

        return total;
    }

    /**
     * Grants an open-app reward at video end only if adData is not yet rewarded, marking it
     * rewarded before dispatching event 4.
     */
    public void onVideoEnd() {
        if (!reported && !released && adData != null && adData.isOpenAppReward() && !adData.isRewarded()) {
            adData.setRewarded(true);
            Logger2.debug("", StringLookup.lookup("", "") + adData.isOpenAppReward());
            dispatchEvent(4, new Object[0]);
        }
    }

    /**
     * Dispatches event 16 for a download or click reward; this method leaves endCardShown
     * unchanged, only onPlayComplete sets it.
     */
    public void onEndCardShown() {
        if (!reported && !released && (adData.isDownloadReward() || adData.isClickReward())) {
            dispatchEvent(16, new Object[0]);
        }
    }

    /**
     * The click is recorded even when no reward follows, which switches tips to click and open
     * wording. For an install reward, target is marked rewarded, and adData too when both share a
     * non-empty package name or target URL, so later checks of adData.isRewarded, such as in
     * onVideoEnd, skip it.
     */
    public void onClickAd(AdItemData target, String errorMsg) {
        if (!reported && !released) {
            clicked = true;
            if (adData.isInstallReward() && !target.isRewarded()) {
                target.setRewarded(true);
                if (adData != null) {
                    boolean pkgSameMatch = !TextUtils.isEmpty(adData.getPackageName()) && !TextUtils.isEmpty(target.getPackageName()) && adData.getPackageName().equals(target.getPackageName());
                    boolean urlSameMatch = !TextUtils.isEmpty(adData.getTargetUrl()) && !TextUtils.isEmpty(target.getTargetUrl()) && adData.getTargetUrl().equals(target.getTargetUrl());
                    if (pkgSameMatch || urlSameMatch) {
                        adData.setRewarded(true);
                    }
                }
                dispatchEvent(2, new Object[0]);
            }
        }
    }

    /**
     * Same package-or-URL matching as onClickAd, but for an open-app reward, dispatching event 4
     * like onVideoEnd.
     */
    public void onDownloadFinish(AdItemData target, String pkgName) {
        if (!reported && !released && adData.isOpenAppReward() && !target.isRewarded()) {
            target.setRewarded(true);
            if (adData != null) {
                boolean pkgSameMatch = !TextUtils.isEmpty(adData.getPackageName()) && !TextUtils.isEmpty(target.getPackageName()) && adData.getPackageName().equals(target.getPackageName());
                boolean urlSameMatch = !TextUtils.isEmpty(adData.getTargetUrl()) && !TextUtils.isEmpty(target.getTargetUrl()) && adData.getTargetUrl().equals(target.getTargetUrl());
                if (pkgSameMatch || urlSameMatch) {
                    adData.setRewarded(true);
                }
            }
            dispatchEvent(4, new Object[0]);
        }
    }

    /**
     * Marks the end card shown, then dispatches event 8 for an interaction reward if no reward
     * time is configured or playedTime already reached it; otherwise event 8 is left to
     * onProgressUpdate, which checks endCardShown.
     */
    public void onPlayComplete() {
        if (!reported && !released) {
            this.endCardShown = true;
            if (adData.isInteractionReward() && (adData.getRewardTime() <= 0 || this.playedTime >= adData.getRewardTime())) {
                dispatchEvent(8, new Object[0]);
            }
        }
    }

    /**
     * Unlike onProgressUpdate, dispatches event 1 for any video reward on the first update without
     * comparing against rewardTime.
     */
    public void onTimeUpdate(long playedTime) {
        this.playedTime = playedTime;
        if (!reported && !released) {
            if (adData.isVideoReward()) {
                dispatchEvent(1, new Object[0]);
            }
        }
    }

    public CharSequence getCloseTips(final long duration) {
        Logger2.debug("", StringLookup.lookup("", "") + reported);
        // Returns empty when already reported or when the ad hides close tips.
        if (!reported && !adData.isCloseTipsHidden()) {
            // With neither a reward time nor a video duration, no countdown can be computed, so no
            // tip is shown.
            if (adData.isVideoReward() && adData.getRewardTime() <= 0 && materialData.getVideoDuration() <= 0L) {
                // 广告没配置播放时长，且没有videoDuration信息
                return "";
            }

            long remainTime = getRemainTime(duration);
            // Rounds to seconds for the red-colored span, e.g. 11000 gives "11"; a remainTime of 0
            // still yields "0".
            String countdownText = String.valueOf(Math.round(remainTime / 1000.0));
            SpannableString secondText = new SpannableString(countdownText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(adManager.getContext().getResources().getColor(android.R.color.holo_red_dark));
            secondText.setSpan(colorSpan, 0, countdownText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            return appendCloseTips(adManager.getContext(), builder, secondText, remainTime);
        } else {
            return "";
        }
    }

    /**
     * Branches run from the most combined reward flags down to single flags and the first match
     * wins, so an ad with video and click flags uses the first branch whatever its install or
     * open-app flags. Every branch but the last ends with the reward query string; the fallback
     * returns only the generic close text.
     */
    private CharSequence appendCloseTips(Context context, SpannableStringBuilder builder, SpannableString secondText, long remainTime) {
        if (adData.isVideoReward() && adData.isClickReward()) {
            builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_continue))
                    .append(secondText)
                    .append(context.getString(R.string.opos_mob_reward_close_last_tips_second))
                    .append(context.getString(R.string.opos_mob_reward_close_last_tips_or))
                    .append(context.getString(R.string.opos_mob_reward_close_last_tips_open_detail));
        } else if (adData.isInstallReward() && adData.isOpenAppReward() && adData.isVideoReward()) {
            builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_continue))
                    .append(secondText)
                    .append(context.getString(R.string.opos_mob_reward_close_last_tips_second))
                    .append(context.getString(R.string.opos_mob_reward_close_last_tips_or));

            // clicked means the app is already installed or the ad was clicked, so the tip asks to
            // click and open rather than install.
            if (clicked) {
                builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_click))
                        .append(context.getString(R.string.opos_mob_reward_close_last_tips_open_app));
            } else {
                builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_install_app));
            }
        } else if (adData.isInstallReward() && adData.isOpenAppReward()) {
            if (clicked) {
                builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_click))
                        .append(context.getString(R.string.opos_mob_reward_close_last_tips_open_app));
            } else {
                builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_install_app));
            }
        } else if (adData.isVideoReward() && adData.isOpenAppReward()) {
            builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_continue))
                    .append(secondText)
                    .append(context.getString(R.string.opos_mob_reward_close_last_tips_second))
                    .append(context.getString(R.string.opos_mob_reward_close_last_tips_or));

            if (clicked) {
                builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_click));
            } else {
                builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_download));
            }

            builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_open_app));
        } else if (adData.isVideoReward() && adData.isInstallReward()) {
            builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_continue))
                    .append(secondText)
                    .append(context.getString(R.string.opos_mob_reward_close_last_tips_second));

            // Once clicked, only the countdown remains as the way to earn the reward.
            if (!clicked) {
                builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_or))
                        .append(context.getString(R.string.opos_mob_reward_close_last_tips_install_app));
            }
        } else if (adData.isVideoReward()) {
            builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_continue))
                    .append(secondText)
                    .append(context.getString(R.string.opos_mob_reward_close_last_tips_second));
        } else if (adData.isInstallReward()) {
            builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_install_app));
        } else if (adData.isOpenAppReward()) {
            if (clicked) {
                builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_click));
            } else {
                builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_download));
            }
            builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_open_app));
        } else if (adData.isInteractionReward()) {
            // While time remains, the countdown is shown, plus the interaction step only until the
            // end card is shown; at zero, only the interaction prompt is shown.
            if (remainTime > 0) {
                builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_continue))
                        .append(secondText)
                        .append(context.getString(R.string.opos_mob_reward_close_last_tips_second));
                if (!endCardShown) {
                    builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_and))
                            .append(context.getString(R.string.opos_mob_reward_close_last_tips_interaction));
                }
            } else {
                builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_click))
                        .append(context.getString(R.string.opos_mob_reward_close_last_tips_interaction));
            }
        } else if (adData.isDownloadReward()) {
            builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_download))
                    .append(context.getString(R.string.opos_mob_reward_close_last_tips_open_app));
        } else {
            builder.append(context.getString(R.string.opos_mob_reward_close_tips_text));

            return builder;
        }
        builder.append(context.getString(R.string.opos_mob_reward_close_last_tips_get_reward_query));

        return builder;
    }

    private String buildTipsText(String countdownNum, long total) {
        // Any of the install, open-app, video or click flags takes the combined complete text;
        // interaction, download and the no-flag case build text from looked-up fragments around
        // countdownNum.
        if (this.adData.isInstallReward() || adData.isOpenAppReward() || adData.isVideoReward() || adData.isClickReward()) {
            return buildCompleteText(adManager.getContext(), countdownNum, adData);
        } else if (this.adData.isInteractionReward()) {
            if (this.adData.getRewardTime() > 0) {
                // countdownNum is empty when total is 0, so these branches test total to choose
                // between countdown and no-countdown wording.
                if (total > 0) {
                    if (this.endCardShown) {
                        return StringLookup.lookup("", "") + countdownNum + StringLookup.lookup("", "");
                    } else {
                        return StringLookup.lookup("", "") + countdownNum + StringLookup.lookup("", "");
                    }
                } else {
                    return StringLookup.lookup("", "");
                }
            } else {
                if (total > 0) {
                    return countdownNum + StringLookup.lookup("", "");
                } else {
                    return StringLookup.lookup("", "");
                }
            }
        } else if (this.adData.isDownloadReward()) {
            return StringLookup.lookup("", "");
        } else {
            // With no reward flag and no time left, the empty countdown is returned as the whole
            // text.
            if (TextUtils.isEmpty(countdownNum)) {
                return countdownNum;
            } else {
                return countdownNum + StringLookup.lookup("", "");
            }
        }
    }

    /**
     * Builds the call-to-action suffix from clicked and the passed adData's flags. The split key
     * precedes a segment only when isSplitKeyNeeded and the ad is a video reward, so it can appear
     * twice: clicked with open-app, video and click flags gives split, open, split, common click.
     */
    public String buildClickText(Context context, AdItemData adData, boolean isSplitKeyNeeded) {
        final StringBuilder sbCTA = new StringBuilder();
        if (clicked) {
            if (adData.isOpenAppReward()) {
                if (isSplitKeyNeeded && adData.isVideoReward()) {
                    sbCTA.append(context.getString(R.string.opos_mob_reward_spilt_key));
                }
                sbCTA.append(context.getString(R.string.opos_mob_reward_open_key));
            }
        } else {
            if (adData.isInstallReward()) {
                if (isSplitKeyNeeded && adData.isVideoReward()) {
                    sbCTA.append(context.getString(R.string.opos_mob_reward_spilt_key));
                }
                sbCTA.append(context.getString(R.string.opos_mob_reward_install_key));
            } else if (adData.isOpenAppReward()) {
                if (isSplitKeyNeeded && adData.isVideoReward()) {
                    sbCTA.append(context.getString(R.string.opos_mob_reward_spilt_key));
                }
                sbCTA.append(context.getString(R.string.opos_mob_reward_open_without_install_key));
            }
        }

        if (adData.isClickReward()) {
            if (isSplitKeyNeeded && adData.isVideoReward()) {
                sbCTA.append(context.getString(R.string.opos_mob_reward_spilt_key));
            }
            sbCTA.append(context.getString(R.string.opos_mob_reward_common_click_ad_key));
        } else {
            // Without a click reward, the reward key is appended when any segment was added or
            // when isSplitKeyNeeded is true.
            if (isSplitKeyNeeded || !TextUtils.isEmpty(sbCTA)) {
                sbCTA.append(context.getString(R.string.opos_mob_reward_key));
            }
        }
        return sbCTA.toString();
    }

    /**
     * Adds a looked-up unit after a non-empty countdown, fills it into the video or non-video
     * completion template, then appends the call-to-action with split keys enabled.
     */
    private final String buildCompleteText(Context context, String countdownNum, AdItemData adData) {
        String prefixString = countdownNum;
        if (!TextUtils.isEmpty(countdownNum)) {
            prefixString = countdownNum + StringLookup.lookup("", "");
        }
        final String tipsText;
        if (adData.isVideoReward()) {
            tipsText = context.getString(R.string.opos_mob_reward_video_complete_key, prefixString);
        } else {
            tipsText = context.getString(R.string.opos_mob_reward_without_video_complete_key, prefixString);
        }
        String rewardTxt = buildClickText(context, adData, true);
        return tipsText + rewardTxt;
    }

    /**
     * Returns 0 when less than 500 ms are left, since Math.round rounds 0.499 seconds down.
     */
    public int getRemainingSeconds(long duration) {
        return (int) Math.round(getLeftTime(duration) / 1000.0);
    }
}
