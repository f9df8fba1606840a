/*
 * Runs a template-based video ad: it builds one TemplateBuilder from the ad item and its material,
 * renders it into the main template, a primary template and a secondary end-card template, and
 * renders again as playback progress, exposure, install state and user input change it. The
 * constructor routes callbacks from the MaterialHelper's interaction, feedback and video-player
 * helpers, and from the AdEventHandler, into this class. bindAdData has to run first, because
 * adInfo, adInfo2 and materialData2 are then read without null checks by touch, completion, mute
 * and privacy handlers. The paused, ended and endCardShown flags decide whether playback may
 * resume and whether the end card may still appear. release shuts down the controller, timer,
 * holder and float layer.
 */
package com.ixtavio.mobad.video.player.ui;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.h.audio.AudioUtil;
import com.ixtavio.cmn.an.h.network.NetworkUtil;
import com.ixtavio.cmn.an.packages.PackageUtils;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.device.CountdownTimer;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.action.AdViewHandler;
import com.ixtavio.mobad.ad.AdReporter;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.cmn.func.util.AdUtils;
import com.ixtavio.mobad.cmn.func.util.ClickType;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.model.AdTemplateBuilder;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.AppPrivacyData;
import com.ixtavio.mobad.model.data.FloatLayerData;
import com.ixtavio.mobad.model.data.InteractiveData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.remote.IAdService;
import com.ixtavio.mobad.service.AdTaskExecutor;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.card2.ImageAdView;
import com.ixtavio.mobad.template.model.TemplateBuilder;
import com.ixtavio.mobad.ui.panel.Dialogs;
import com.ixtavio.mobad.ui.feedback.FeedbackListener;
import com.ixtavio.mobad.ui.feedback.model.FeedbackType;
import com.ixtavio.mobad.video.player.InteractionCallback;
import com.ixtavio.mobad.video.player.PlayCallback;
import com.ixtavio.mobad.video.player.callback.AdPlayGuard;
import com.ixtavio.mobad.video.player.callback.PlayerController;
import com.ixtavio.mobad.video.player.interactive.VideoPlayerHelper;
import com.ixtavio.mobad.video.player.interact.page.VideoPlayer;

import java.util.List;

public class TemplateVideoAdView extends AdViewHandler implements AdTemplate2.TemplateListener {
    /**
     * Assigned at the end of the constructor and used only when the end page type is 0, to start
     * the ad's action.
     */
    private AdEventHandler adHandler;
    private Activity activity;
    /**
     * Null when the shorter constructor is used; it is only passed on to adHandler.handleAction.
     */
    private IAdService adEventListener;
    /**
     * Ad item from the last bindAdData call; the privacy, permission and description handlers
     * dereference it without a null check.
     */
    private AdItemData adInfo2;
    /**
     * Set to null in release so that its release and finish calls happen once; the other uses
     * check it for null.
     */
    private PlayerController playerController;
    private MaterialData materialData2;
    private PlayCallback playCallback;
    private MaterialHelper viewHolder;
    /**
     * Created in checkInteractive only; once it is non-null the interactive layer is never shown
     * again for this view.
     */
    private CountdownTimer countdownTimer;
    /**
     * Exists only when the holder has no videoPlayerHelper but has a fallbackHelper; progress, end
     * and error events are forwarded to it when present.
     */
    private FloatLayerHelper floatLayerHelper;
    /**
     * Template data built in bindTemplate; most handlers change a field of it and then render it
     * again.
     */
    private TemplateBuilder adInfo = null;
    /**
     * Last playback position reported by onProgress, or -1 before the first report; countdown
     * text, remaining seconds and close tips are computed from it.
     */
    private long position = -1L;
    /**
     * Mode 0 enables the skip control until exposure finishes and lets onTouchCancel finish the
     * ad; other values disable both.
     */
    private int playMode = 1;
    /**
     * Records a pause the user made by tapping the video; resumePlayback will not resume while it
     * is set.
     */
    private boolean paused;
    private boolean endCardShown;
    private boolean loaded;
    private AdSession adContext;
    /**
     * ended becomes true in onPlayComplete and blocks resuming, mute rendering and tap toggling;
     * touched becomes true on the first performClick and feeds the float layer's pause condition.
     */
    private boolean ended, touched, appInstalled = false;

    public TemplateVideoAdView(Activity act, AdSession context, String adId, AdEventHandler handler, MaterialHelper vh, PlayerController callback) {
        this(act, context, adId, handler, vh, callback, null);
    }

    /**
     * Passes playerCallback twice to the superclass and registers every listener before bindAdData
     * can render anything.
     */
    public TemplateVideoAdView(Activity act, AdSession context, String adId, AdEventHandler handler, MaterialHelper vh, PlayerController playerCallback, IAdService adEventListener) {
        super(context.getSession(), adId, handler, playerCallback, playerCallback);
        adContext = context.getSession();
        activity = act;
        viewHolder = vh;
        this.adEventListener = adEventListener;
        playerController = playerCallback;

        // A confirmed touch closes the ad through clickAd; a cancelled one resumes playback unless
        // the user paused it or it has ended.
        vh.interactionHelper.setTouchListener(new InteractionCallback.TouchListener() {
            @Override
            public void onClick(View layout, int[] range) {
                clickAd(range);
            }

            @Override
            public void onCancel(View layout, int[] range) {
                resumePlayback();
            }
        });

        // All three templates report to this object, so clicks, exposures and touches from any of
        // them reach the handlers below.
        viewHolder.templateView.setListener(this);
        AdTemplate2 pv = viewHolder.primaryTemplate;
        if (pv != null) {
            pv.setListener(this);
        }
        AdTemplate2 se = viewHolder.secondaryTemplate;
        if (se != null) {
            se.setListener(this);
        }

        viewHolder.feedbackHelper.setListener(new FeedbackListener() {
            @Override
            public void onFeedback(int style) {
                playerController.onFeedback(style);
                // These feedback types keep the ad playing; any other one closes it
                boolean result = style == FeedbackType.NOT_INTERESTED.getValue() || style == FeedbackType.REPORT.getValue();
                // The flag is stored in the template data and the main template is rendered again
                // before the ad may be skipped.
                adInfo.setKeepPlaying(result);
                viewHolder.templateView.render(adInfo);

                if (!result) {
                    skipAd();
                }
            }

            @Override
            public void onDismiss(boolean result) {
                resumePlayback();
            }
        });

        // With a video-player helper, its click acts as a click on the main template view, and its
        // close cancels the countdown so onTimeUp is not called later.
        if (vh.videoPlayerHelper != null) {
            vh.videoPlayerHelper.setCallback(new VideoPlayerHelper.Callback() {
                @Override
                public void onClick() {
                    onViewClick(viewHolder.templateView.getView());
                }

                @Override
                public void onClose() {
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                }
            });
        } else if (vh.fallbackHelper != null) {
            floatLayerHelper = new FloatLayerHelper(act, vh, this);
            // The float layer counts its pause condition as met as soon as the user has clicked
            // the ad once.
            floatLayerHelper.setPauseCondition(new VideoPlayer.PauseCondition() {
                @Override
                public boolean isMet() {
                    return touched;
                }
            });
        }

        handler.setStatusListener(new AdEventHandler.StatusListener() {
            @Override
            public void onStatusChanged(int state) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + state);
                // State 5 triggers the exposure report, but only when the inherited exposureHelper
                // is already set.
                if (state == 5 && exposureHelper != null) {
                    exposureHelper.reportExposure();
                }
            }

            @Override
            public void onStatusChanged(int state, int errorCode) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + state + StringLookup.lookup("", "") + errorCode);
            }
        });

        handler.setCallback(new AdEventHandler.AdHandlerCallback() {
            @Override
            public void onHideDialog() {
                viewHolder.interactionHelper.hideDialog();
            }

            @Override
            public void onShowDialog(final AdEventHandler.ResultCallback callback) {
                // The main template stays paused while the confirm dialog is open and resumes on
                // either answer, before the answer is passed on to the caller's callback.
                viewHolder.templateView.pause();
                viewHolder.interactionHelper.showConfirmDialog(new InteractionCallback.ActionListener() {
                    @Override
                    public void onConfirm() {
                        viewHolder.templateView.resume();

                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }

                    @Override
                    public void onCancel() {
                        viewHolder.templateView.resume();

                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });
            }
        });

        adHandler = handler;
    }

    public void onAttach() {
        // Do nothing
    }

    public void onStart() {
        // Do nothing
    }

    /**
     * Mode 3 resumes playback, sends an interaction click and closes the end card; mode 2 closes
     * the ad; any other mode does nothing.
     */
    @Override
    public void onClick(int mode, int[] range) {
        if (mode == 3) {
            resumePlayback();
            performClick(null, range, ClickType.INTERACTION);
            hideEndView();
        } else if (mode == 2) {
            clickAd(range);
        }
    }

    @Override
    public void onVisibilityChange(int status) {
        super.onVisibilityChange(status);
        // A visibility change also closes the end card and marks it shown, so onFinishTouch will
        // not open it again.
        hideEndView();
    }

    @Override
    public void onPlayComplete(long playedTime, long totalTime) {
        // The superclass receives the played and total time through onPriceReady before the float
        // layer is told.
        super.onPriceReady(playedTime, totalTime);

        if (floatLayerHelper != null) {
            floatLayerHelper.onPlayComplete(playedTime, totalTime);
        }

        // The final countdown text and remaining seconds are rendered before ended is set;
        // handleMaterialType then picks the end page for the material.
        adInfo.setState(2);
        boolean eb = exposureHelper.isFinished();
        adInfo.putExtra(StringLookup.lookup("", ""), eb ? StringLookup.lookup("", "") : exposureHelper.getCountdownText(position));
        adInfo.setDurationSeconds(exposureHelper.getRemainingSeconds(position));
        viewHolder.templateView.render(adInfo);

        ended = true;
        handleMaterialType();
    }

    public void onConfigChanged(Configuration config) {
        AdTemplate2 template = viewHolder.templateView;

        // Only ImageAdView templates need to update their margins after a configuration change.
        if (template instanceof ImageAdView) {
            ((ImageAdView) template).updateMargins();
        }
    }

    @Override
    public void onExposure(View v, int triggerType, boolean stillReady) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + v.getClass().getName() + StringLookup.lookup("", "") + triggerType + StringLookup.lookup("", "") + stillReady);

        if (playerController != null) {
            playerController.onExposure(v, triggerType, stillReady);
        }
    }

    @Override
    public void onFeedbackClick(View v, int[] range) {
        MaterialHelper mh = viewHolder;

        // The main template is paused before the feedback panel opens; onDismiss or a feedback
        // choice decides what follows.
        if (mh.feedbackHelper != null) {
            mh.templateView.pause();
            mh.feedbackHelper.show(mh.templateView.getView());
        }
    }

    @Override
    public void onTouchDone(View v, int[] range, boolean stillReady) {
        // stillReady selects state 0; otherwise state 1.
        adInfo.setState(stillReady ? 0 : 1);
        viewHolder.templateView.render(adInfo);
    }

    @Override
    public void dispatchCallback(AdReporter evt, Object... params) {
        // Once exposure has finished, the state text is computed again and the skip control is
        // cleared before the event reaches the superclass.
        if (exposureHelper.isFinished()) {
            adInfo.setState(AdTemplateBuilder.getDisplayText(adContext.getContext(), adInfo2, materialData2, appInstalled, false, true));
            adInfo.setSkipMode(0);
            adInfo.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            viewHolder.templateView.render(adInfo);
        }

        super.dispatchCallback(evt, params);
    }

    /**
     * Builds the template data for the ad and fills the templates with it.
     */
    protected void bindTemplate(AdItemData info, MaterialData mt) {
        // resetState is called first, then the template data is built with the current
        // appInstalled value.
        resetState();
        adInfo = AdTemplateBuilder.createTemplate(adContext.getContext(), adContext, info, mt, appInstalled);
        // updateAdState must follow createTemplate, because it returns early while adInfo is null.
        updateAdState();
        adInfo.putExtra(StringLookup.lookup("", ""), isTemplateMaterial() ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
        adInfo.setDesc(exposureHelper.buildClickText(adContext.getContext(), info, false));

        viewHolder.templateView.render(adInfo);

        AdTemplate2 pv = viewHolder.primaryTemplate;

        if (pv != null) {
            pv.render(adInfo);
            // The primary template is filled now but stays hidden until showTemplateAd makes it
            // visible at the end of playback.
            pv.getView().setVisibility(View.GONE);
        }

        // fillEndCard adds its fields to the same adInfo after the main template has already been
        // rendered, and it renders the secondary template itself.
        fillEndCard(info, mt);
        // Clearing both flags lets a newly bound ad resume and respond to taps again.
        paused = false;
        ended = false;
    }

    public void setAdData(AdItemData adInfo, String token) {
        // exposureHelper records the finished download, and a render with updated countdown values
        // is scheduled.
        exposureHelper.onDownloadFinish(adInfo, token);
        reportProgress();
    }

    /**
     * Handles the back and volume keys.
     *
     * @return true if the key event was consumed
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open end card and resumes playback instead of leaving the ad.
            if (isEndViewShowing()) {
                resumePlayback();
                hideEndView();
                return true;
            }

            // Without a video-player helper, or when it declines the key, Back goes through the
            // close-confirmation flow; Back is always consumed.
            if (viewHolder.videoPlayerHelper == null || !viewHolder.videoPlayerHelper.handleBack()) {
                handleClick(null);
            }

            return true;
        }

        // Volume keys only change the rendered state and return false, so the system still adjusts
        // the volume.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            handleVolumeKey(false);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            handleVolumeKey(true);
        }

        return false;
    }

    @Override
    protected boolean performClick(View v, int[] range, ClickType type) {
        // touched is set before delegating, so the float layer's pause condition holds from the
        // first click on.
        touched = true;
        return handleTouchEvent(v, range, type);
    }

    public boolean bindAdData(final AdItemData info, final MaterialData material, int mode, PlayCallback cb) {
        adInfo2 = info;
        materialData2 = material;
        // material must be non-null here, because its package name is read to set the installed
        // flag used by every later render.
        appInstalled = PackageUtils.isPackageInstalled(adContext.getContext(), materialData2.getPackageName());
        playCallback = cb;
        long duration = material.getVideoDuration();
        int type = viewHolder.templateView.getTemplateId();
        AdTemplate2 pv = viewHolder.primaryTemplate;
        // The superclass receives the main template id and the primary template id, or 0 when
        // there is no primary template.
        bindAdFull(info, material, duration, type, pv != null ? pv.getTemplateId() : 0);
        setState(mode);

        // The ad has expired
        if (System.currentTimeMillis() > info.getExpireTime()) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            onError(10003);
            return false;
        }

        // Ask before playing over a mobile network
        if (viewHolder.guardEnabled && material.getCreativeType() == 2
                && !NetworkUtil.isWifiConnected(adContext.getContext()) && AdPlayGuard.checkAvailable(info)) {
            // The template is bound only after the user confirms; the method has already returned
            // true, and cancelling skips the ad.
            viewHolder.interactionHelper.showNetworkDialog(new InteractionCallback.ActionListener() {
                @Override
                public void onConfirm() {
                    // AdPlayGuard is turned off before the template is bound.
                    AdPlayGuard.setEnabled(false);
                    bindTemplate(info, material);
                }

                @Override
                public void onCancel() {
                    skipAd();
                }
            });
        } else {
            bindTemplate(info, material);
        }

        return true;
    }

    @Override
    public void track() {
        super.trackView(viewHolder.templateView.getView());
    }

    @Override
    public void onError(int errorCode) {
        // Any open dialog is dismissed after the error is reported.
        reportError(errorCode);
        viewHolder.interactionHelper.dismissDialog();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        reportErrorMessage(errorCode, errorMsg);
        FloatLayerHelper helper = floatLayerHelper;

        if (helper != null) {
            // The float layer, when present, gets the error message after it has been reported.
            helper.onError(errorCode, errorMsg);
        }

        viewHolder.interactionHelper.dismissDialog();
    }

    @Override
    public void onPrivacyClick(View v, int[] range) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));

        // Nothing is shown for a finishing activity or for a missing privacy URL; otherwise the
        // main template is paused until the dialog is confirmed.
        if (activity == null || activity.isFinishing()) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }

        AppPrivacyData privacyData = adInfo2.getAppPrivacyData();

        if (privacyData == null || TextUtils.isEmpty(privacyData.privacyUrl)) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }

        viewHolder.templateView.pause();

        viewHolder.interactionHelper.showInfoDialog(activity.getString(R.string.opos_mob_privacy_title),
                privacyData.privacyUrl, new Dialogs.DismissListener() {
                    @Override
                    public void onConfirm() {
                        resumePlayback();
                    }
                });
    }

    public void setAdDataRefresh(AdItemData adInfo, String token) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Called when the app is installed: exposureHelper is told first, then appInstalled is set
        // to true before the state and button text are computed again.
        exposureHelper.onClickAd(adInfo, token);

        appInstalled = true;
        TemplateBuilder tv = this.adInfo;

        if (tv == null) {
            return;
        }

        tv.setState(AdTemplateBuilder.getDisplayText(adContext.getContext(), adInfo, materialData2, appInstalled, false, exposureHelper.isFinished()));
        reportProgress();
        this.adInfo.setButtonText(AdTemplateBuilder.getDisplayText(adContext.getContext(), adInfo, materialData2, appInstalled, true, exposureHelper.isFinished()));
        // Only the primary template is rendered here; the main template gets its update from the
        // render that reportProgress scheduled.
        viewHolder.primaryTemplate.render(this.adInfo);
    }

    private void checkInteractive(long playedTime) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + playedTime);

        // The interactive layer appears at most once: when the played time first reaches startTime
        // (for example startTime 5 with reports of 4 and then 6, at 6), and a countdown of the
        // configured duration then calls onTimeUp.
        if (viewHolder.videoPlayerHelper != null && countdownTimer == null) {
            InteractiveData interactiveData = materialData2.getInteractiveData();

            if (interactiveData != null && playedTime >= interactiveData.startTime) {
                viewHolder.videoPlayerHelper.show(activity);

                countdownTimer = new CountdownTimer(ThreadUtil.getHandler(), new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.videoPlayerHelper.onTimeUp();
                    }
                });

                countdownTimer.start(interactiveData.duration);
            }
        }
    }

    /**
     * Taps on the video toggle pause and resume when the superclass did not handle them.
     */
    protected boolean handleTouchEvent(View v, int[] range, ClickType type) {
        boolean interceptEnabled = viewHolder.interceptEnabled;
        // The superclass gets the click first; a tap on the video area toggles pause only when the
        // holder enables this, the superclass did not handle it, and playback has not ended.
        boolean processed = super.performClick(v, range, type);

        if (interceptEnabled && !processed && type == ClickType.VIDEO_AREA && !ended) {
            // For example, a first unhandled tap pauses the main template and sets paused, and the
            // next tap resumes it and clears paused.
            if (!paused) {
                viewHolder.templateView.pause();
            } else {
                viewHolder.templateView.resume();
            }

            paused = !paused;
        }

        return processed;
    }

    @Override
    public void release() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // The controller is released and given the final price before it is set to null, so a
        // second release call skips these steps.
        PlayerController cb = playerController;

        if (cb != null) {
            cb.release();
            cb.finish(price);
            playerController = null;
        }

        // The superclass is released before the timer, holder and float layer.
        super.release();

        CountdownTimer tm = countdownTimer;

        if (tm != null) {
            tm.release();
        }

        if (viewHolder != null) {
            viewHolder.release();
        }

        FloatLayerHelper helper = floatLayerHelper;

        if (helper != null) {
            helper.release();
        }
    }

    @Override
    public void onPlayEnd(long totalLength, long totalPlayed) {
        // The superclass handles the end of play first, and the float layer follows when present.
        super.onPlayEnd(totalLength, totalPlayed);

        FloatLayerHelper helper = floatLayerHelper;

        if (helper != null) {
            helper.onPlayEnd(totalLength, totalPlayed);
        }
    }

    @Override
    public void onPermissionClick(View v, int[] range) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));

        // Follows the same steps as onPrivacyClick, using the permission URL and title.
        if (activity == null || activity.isFinishing()) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }

        AppPrivacyData privacyData = adInfo2.getAppPrivacyData();

        if (privacyData == null || TextUtils.isEmpty(privacyData.permissionUrl)) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }

        viewHolder.templateView.pause();

        viewHolder.interactionHelper.showInfoDialog(activity.getString(R.string.opos_mob_permission_title),
                privacyData.permissionUrl, new Dialogs.DismissListener() {
                    @Override
                    public void onConfirm() {
                        resumePlayback();
                    }
                });
    }

    protected void clickAd(int[] range) {
        // Goes through the two-argument performClick, which finishes the touch in the superclass
        // and notifies playCallback.
        performClick(null, range);
    }

    @Override
    public void onAppDescClick(View v, int[] range) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));

        // Follows the same steps as onPrivacyClick, using the app description URL and title.
        if (activity == null || activity.isFinishing()) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }

        AppPrivacyData privacyData = adInfo2.getAppPrivacyData();

        if (privacyData == null || TextUtils.isEmpty(privacyData.descriptionUrl)) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }

        viewHolder.templateView.pause();

        viewHolder.interactionHelper.showInfoDialog(activity.getString(R.string.opos_mob_app_desc_title),
                privacyData.descriptionUrl, new Dialogs.DismissListener() {
                    @Override
                    public void onConfirm() {
                        resumePlayback();
                    }
                });
    }

    @Override
    public void finishAd() {
        // When the end card is open, finishing only closes it and resumes playback.
        if (isEndViewShowing()) {
            resumePlayback();
            hideEndView();
        } else {
            super.finishAd();
        }
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;

        // Before a template is bound the mode is only stored; bindTemplate applies it later
        // through updateAdState.
        if (adInfo == null) {
            return;
        }

        updateAdState();
        viewHolder.templateView.render(adInfo);
    }

    /**
     * Restore the playback state.
     */
    private void resumePlayback() {
        // Playback is not resumed after it has ended or while the user has it paused; dialog and
        // panel handlers call this instead of resuming directly.
        if (ended || paused) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }

        viewHolder.templateView.resume();
    }

    @Override
    public void onFinishTouch(View v, int[] range) {
        // The first finishing touch opens the end card when shouldShowEndCard allows it; later
        // touches, or ads without an end card, go through handleClick.
        if (shouldShowEndCard() && !endCardShown) {
            showEndCard(range);
        } else {
            handleClick(range);
        }
    }

    protected void skipAd() {
        // A null range skips the ad through the same path as a close.
        clickAd(null);
    }

    @Override
    public void onProgress(long playedTime, long position) {
        super.onProgressUpdate(playedTime, position);

        FloatLayerHelper helper = floatLayerHelper;

        if (helper != null) {
            helper.onProgress(playedTime, position);
        }

        // The position is stored before reportProgress so that the scheduled render uses the
        // newest countdown values.
        this.position = position;
        reportProgress();
        checkInteractive(playedTime);
    }

    @Override
    public void onTouchMove(View v, int[] range) {
        super.onTouchMove(v, range);
        reportProgress();
    }

    @Override
    public void onTouchEnd(View v, int[] range) {
        super.onTouchEnd(v, range);
        reportProgress();
    }

    @Override
    public void onCloseClick(View v, int[] range) {
        super.onCloseClick(v, range);
        reportProgress();
    }

    @Override
    public void onTouchCancel(View v, int[] range) {
        // In play mode 0 a cancelled touch finishes the ad only after exposure has finished; in
        // other modes it is only logged.
        if (playMode == 0) {
            if (exposureHelper.isFinished()) {
                performClick(v, range);
            }
        } else {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
    }

    protected void performClick(View v, int[] range) {
        // Unlike the three-argument override, this overload finishes the touch in the superclass
        // and does not set touched.
        super.onFinishTouch(v, range);

        // playCallback.onFinish runs later on AdTaskExecutor and is skipped when no callback was
        // given to bindAdData.
        AdTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (playCallback != null) {
                    playCallback.onFinish();
                }
            }
        });
    }

    private void reportProgress() {
        // The render runs later, so adInfo is checked inside the task; countdown text and
        // remaining seconds are updated only while the inherited price is zero or more.
        AdTaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (adInfo == null) {
                    return;
                }

                if (price >= 0) {
                    boolean eb2 = exposureHelper.isFinished();
                    adInfo.putExtra(StringLookup.lookup("", ""), eb2 ? StringLookup.lookup("", "") : exposureHelper.getCountdownText(position));
                    adInfo.setDurationSeconds(exposureHelper.getRemainingSeconds(position));
                }

                viewHolder.templateView.render(adInfo);
            }
        });
    }

    private void resetState() {
        loaded = false;
    }

    private void handleVolumeKey(boolean volumeDown) {
        try {
            // Volume down at music volume 0 or 1 selects state 0; any other volume-down press, and
            // every volume-up press, selects state 1. For example, down at volume 5 gives 1.
            // Errors while reading the volume are logged.
            if (volumeDown && (AudioUtil.getMusicVolume(adContext.getContext()) == 1 || AudioUtil.getMusicVolume(adContext.getContext()) == 0)) {
                setMuted(false);
            } else {
                setMuted(true);
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    private void setMuted(boolean enabled) {
        // After playback has ended, volume keys no longer change the rendered state.
        if (ended) {
            return;
        }

        adInfo.setState(enabled ? 1 : 0);
        viewHolder.templateView.render(adInfo);
    }

    private void updateAdState() {
        if (adInfo == null) {
            return;
        }

        boolean eb = exposureHelper.isFinished();

        // The skip mode is 1 only in play mode 0 before exposure finishes; every other case gives
        // 0.
        if (eb && playMode == 0) {
            adInfo.setSkipMode(0);
        } else {
            adInfo.setSkipMode(playMode == 0 ? 1 : 0);
        }
    }

    private void handleClick(int[] range) {
        // When the config disables close confirmation, the ad closes at once; otherwise a
        // non-empty tip for the current position pauses playback and opens the close dialog.
        if (!adContext.getConfig().isCloseConfirmEnabled()) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            clickAd(range);
            return;
        }

        CharSequence tip = exposureHelper.getCloseTips(position);

        if (TextUtils.isEmpty(tip)) {
            clickAd(range);
        } else {
            viewHolder.templateView.pause();
            viewHolder.interactionHelper.showCloseDialog(tip);
        }
    }

    private void handleMaterialType() {
        if (adInfo2 == null || materialData2 == null) {
            return;
        }

        // Type 0 starts the ad's action when the material's r() value is non-empty and then always
        // skips; type 1 shows the primary template; type 2 stays on the current view; any other
        // type finishes the ad.
        switch (materialData2.getEndPageType()) {
            case 0:
                if (!TextUtils.isEmpty(materialData2.r())) {
                    adHandler.handleAction(adInfo2, null, adEventListener);

                    if (playerController != null) {
                        playerController.onActionOpened();
                    }
                }

                skipAd();
                break;
            case 1:
                showTemplateAd();
                break;
            case 2:
                break;
            default:
                performClick(null, null);
                break;
        }
    }

    private void showTemplateAd() {
        // The primary template is not shown over an open end card, and nothing happens without
        // one.
        if (isEndViewShowing()) {
            return;
        }

        AdTemplate2 pv = viewHolder.primaryTemplate;

        if (pv == null) {
            return;
        }

        pv.getView().setVisibility(View.VISIBLE);
        // Showing the primary template also counts as showing the end card, so the secondary one
        // cannot open later.
        markEndCardShown();
    }

    private boolean isTemplateMaterial() {
        // True only for end page type 1 with a primary template; bindTemplate uses it to choose an
        // extra value.
        return adInfo2 != null && materialData2 != null
                && materialData2.getEndPageType() == 1
                && viewHolder.primaryTemplate != null;
    }

    private boolean isDisplayViewShowing() {
        // A visible primary template blocks the end card in shouldShowEndCard.
        AdTemplate2 pv = viewHolder.primaryTemplate;

        if (pv == null) {
            return false;
        }

        View view = pv.getView();
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private boolean isEndViewShowing() {
        AdTemplate2 se = viewHolder.secondaryTemplate;

        if (se == null) {
            return false;
        }

        View view = se.getView();
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private void hideEndView() {
        // The end card is marked shown even without a secondary template, so onFinishTouch falls
        // through to handleClick from now on.
        markEndCardShown();

        AdTemplate2 se = viewHolder.secondaryTemplate;

        if (se == null) {
            return;
        }

        se.getView().setVisibility(View.GONE);
    }

    private void showEndCard(int[] range) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));

        AdTemplate2 se = viewHolder.secondaryTemplate;

        // The end card opens at most once per binding, and the main template is paused first.
        if (se == null || endCardShown) {
            return;
        }

        View end = se.getView();

        if (end != null) {
            viewHolder.templateView.pause();
            end.setVisibility(View.VISIBLE);
            markEndCardShown();
        }
    }

    private void markEndCardShown() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        // Requires adInfo to be bound; the extra is stored in the data and only appears with the
        // next render.
        adInfo.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        endCardShown = true;
    }

    /**
     * Fills the end card template with the material of the ad and keeps it hidden.
     */
    private void fillEndCard(AdItemData info, MaterialData material) {
        if (viewHolder.secondaryTemplate == null) {
            return;
        }

        // Without float-layer data, the end card gets the material's title, description, button
        // text, first video, all images and first icon; with float-layer data only the extras
        // below are set.
        if (materialData2.getFloatLayerData() == null) {
            adInfo.setTitle(material.getTitle());
            adInfo.setDesc(material.getDescription());
            adInfo.setButtonText(AdTemplateBuilder.getAdText(adContext.getContext(), adInfo2, material, appInstalled));

            List<MaterialFileData> videoList = material.getVideoFiles();

            if (videoList != null && !videoList.isEmpty()) {
                MaterialFileData video = videoList.get(0);
                adInfo.setVideo(video.getUrl(), info.getPlayMode(), material.getVideoDuration());
            }

            List<MaterialFileData> imageList = material.getImageFiles();

            if (imageList != null && !imageList.isEmpty()) {
                for (MaterialFileData image : imageList) {
                    adInfo.addImage(image.getUrl(), image.getMd5());
                }
            }

            List<MaterialFileData> iconList = material.getIconFiles();

            if (iconList != null && !iconList.isEmpty()) {
                adInfo.setIcon(iconList.get(0).getUrl(), iconList.get(0).getMd5());
            }
        }

        adInfo.putExtra(StringLookup.lookup("", ""), AdUtils.isDirectOpen(info, material) ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));
        adInfo.putExtra(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        adInfo.putExtra(StringLookup.lookup("", ""), ScreenUtils.isPortrait(activity) ? StringLookup.lookup("", "") : StringLookup.lookup("", ""));

        viewHolder.secondaryTemplate.render(adInfo);
        // The end card is rendered now but hidden until showEndCard makes it visible.
        viewHolder.secondaryTemplate.getView().setVisibility(View.GONE);
    }

    /**
     * Whether the end card is shown instead of closing the ad.
     */
    private boolean shouldShowEndCard() {
        int inflateId = viewHolder.templateView.getTemplateId();

        // Only these main template ids allow an end card.
        boolean validLandingPage = inflateId == 7 || inflateId == 12 || inflateId == 13
                || inflateId == 14 || inflateId == 15 || inflateId == 2007;

        boolean laterPlay = adContext.getConfig().isEndCardDisabled();
        boolean endCardEnabled = adInfo2.isEndCardEnabled();

        // Material information required
        boolean missDataRequired = false;

        if (materialData2 != null) {
            boolean direct = AdUtils.isDirectOpen(adInfo2, materialData2);

            FloatLayerData flp = materialData2.getFloatLayerData();
            String title = flp == null ? materialData2.getTitle() : flp.getTitle();
            String desc = flp == null ? materialData2.getDescription() : flp.getDescription();
            MaterialFileData fd = null;

            if (direct) {
                List<MaterialFileData> fdList = flp == null ? materialData2.getImageFiles() : flp.getImageFiles();

                if (fdList != null && !fdList.isEmpty()) {
                    fd = fdList.get(0);
                }
            } else {
                if (flp != null) {
                    fd = flp.getIconFile();
                } else {
                    List<MaterialFileData> fdList = materialData2.getIconFiles();

                    if (fdList != null && !fdList.isEmpty()) {
                        fd = fdList.get(0);
                    }
                }
            }

            String picUrl = fd != null ? fd.getUrl() : "";
            // A direct-open ad needs a first image URL and a description, and any other ad needs
            // an icon URL and a title; float-layer data replaces the material as the source when
            // present. Without materialData2 no data check is made.
            missDataRequired = direct ? TextUtils.isEmpty(picUrl) || TextUtils.isEmpty(desc)
                    : TextUtils.isEmpty(picUrl) || TextUtils.isEmpty(title);
        }

        // For example, template 12, end card not disabled by config, enabled for the ad, primary
        // template hidden, and complete data gives true; any single failing condition gives false.
        boolean status = validLandingPage && !laterPlay && endCardEnabled && !isDisplayViewShowing() && !missDataRequired;
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + status);
        return status;
    }
}
