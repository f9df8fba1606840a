/*
 * Presents one native ad item inside a host FrameLayout. It wires click views and compliance
 * links, and it can draw an overlay holding an action button, app info, privacy links and a close
 * icon. For video creatives it also hosts a VideoController whose playback drives milestone
 * reporting. Visibility comes from VisibilityMonitor views: mVisibilityListener reports the
 * impression once, when the container first becomes visible, and mPlayerStateListener loads or
 * pauses the video as the video view shows or hides. Playback callbacks from mVideoListener and
 * mPlayerListener update mPlayState and mPlayPosition, checkProgress reports the 25, 50 and 75
 * percent crossings, and start and completion are reported separately. Call bindClickViews or
 * renderTemplateView before bindAdView, because they set mContainer; release() ends the life
 * cycle, and after it the mIsDestroyed checks suppress reports and clicks.
 */
package com.ixtavio.mobad.adapter.feed;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.R;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.an.h.network.NetworkUtil;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.download.ExternalStorage;
import com.ixtavio.cmn.download.FileDownloader;
import com.ixtavio.cmn.module.ui.ViewClickListener;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.event.AdListener;
import com.ixtavio.mobad.ad.event.ClickListener;
import com.ixtavio.mobad.ad.event.ConfigParams;
import com.ixtavio.mobad.ad.event.InteractionListener;
import com.ixtavio.mobad.ad.privacy.ComplianceDispatcher;
import com.ixtavio.mobad.ad.privacy.ComplianceInfo;
import com.ixtavio.mobad.adapter.AdViewUtils;
import com.ixtavio.mobad.adapter.player.controller.VideoController;
import com.ixtavio.mobad.adapter.player.controller.VideoControllerImpl;
import com.ixtavio.mobad.adapter.video.VideoListener;
import com.ixtavio.mobad.cmn.func.AdClickBinder;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.cmn.func.util.AdReporter;
import com.ixtavio.mobad.cmn.func.util.AdUtils;
import com.ixtavio.mobad.cmn.func.util.ClickType;
import com.ixtavio.mobad.cmn.func.util.g;
import com.ixtavio.mobad.error.ErrorCodeConverter;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.model.data.MaterialFileData;
import com.ixtavio.mobad.remote.IReportService;
import com.ixtavio.mobad.service.AdTaskExecutor;
import com.ixtavio.mobad.service.monitor.MonitorReporter;
import com.ixtavio.mobad.ui.creative.CreativeTypes;
import com.ixtavio.mobad.ui.util.TouchPositionHelper;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the state for a single AdItemData. Only the first MaterialData in its list is consulted,
 * for the creative type, the tracking URL lists, the duration and the mobile-network play flag.
 */
public class NativeAdPresenter {

    /**
     * Host container stored by bindClickViews. It is the reference for resolving touch positions,
     * the parent passed to dispatchClick, the view measured for impression reports and the bound
     * bindAdView checks against. release() sets it to null.
     */
    private FrameLayout mContainer;

    /**
     * mVideoContainer wraps the player's views and is moved into whatever FrameLayout bindAdView
     * receives. mVideoView is a zero-size VisibilityMonitor inside it, and its visibility events
     * go to mPlayerStateListener.
     */
    private FrameLayout mVideoContainer;
    private VisibilityMonitor mVideoView;

    /**
     * The ad being presented; the constructor requires its material list to be non-empty.
     */
    private AdItemData mAdItemData;

    /**
     * Cached first material entry; it supplies every tracking URL list reported here.
     */
    private MaterialData mMaterialData;

    /**
     * Receives click dispatches and attach/show events; it comes from the constructor and is
     * released unconditionally in release().
     */
    private AdEventHandler mAdHandler;

    /**
     * Passed to AdClickBinder when the compliance links are bound, and released in release().
     */
    private ComplianceDispatcher mPrivacyController;

    private String mPosId;

    private AdSession mAdContext;

    private AdListener mAdListener;

    private InteractionListener mInteractionListener;

    /**
     * Once-only flags for the start, 25%, 50%, 75% and end reports. onPlayStart and resetState
     * clear the first four only while mHasReportedEnd is false. After one full completion these
     * reports are therefore not sent again on replays.
     */
    private boolean mHasReportedStart = false;

    private boolean mHasReported25 = false;

    private boolean mHasReported50 = false;

    private boolean mHasReported75 = false;

    /**
     * Set by the first onPlayComplete and never cleared, so the completion report and the end URLs
     * go out at most once.
     */
    private boolean mHasReportedEnd = false;

    /**
     * Decided once from the creative type. Non-video items skip the download and the player, and
     * bindAdView rejects them.
     */
    private boolean mIsVideo;

    private VideoController mVideoController;

    /**
     * Video file descriptor, read only for video items. Its URL is the download source and,
     * together with its MD5, gives the cached file path in play mode 1.
     */
    private MaterialFileData mMaterialFileData;

    /**
     * Non-null only when the ad carries app privacy data; the private bindComplianceViews binds
     * nothing without it.
     */
    private ComplianceInfo mComplianceInfo;

    /**
     * Playback state as the callbacks set it: 0 initially, 1 on start, resume and delay updates, 2
     * on pause and timeout, 3 on completion, 4 after setInterval, -1 after an error, -2 after
     * resetState, and -3 once the video view hides while in -2. mPlayerStateListener skips
     * loadVideo in -2 and 4, and mPlayerListener.start() picks resume, reset or nothing from this
     * value.
     */
    private int mPlayState = 0;

    /**
     * Incremented on every play start; isFirstExposure treats a count of 0 or 1 as the first
     * exposure.
     */
    private int mShowCount = 0;

    /**
     * Latest known playback position. It is handed to dispatchClick for video items and set to the
     * full duration on completion.
     */
    private long mPlayPosition = 0L;

    /**
     * Position from the previous progress update. checkProgress uses it as the lower bound when it
     * looks for a milestone crossing.
     */
    private long mLastPosition = 0L;

    /**
     * Local video file path. Play mode 2 fills it from the download callback and play mode 1 from
     * ExternalStorage. While it is empty, playVideo, resumePlay and showVideo do nothing.
     */
    private String mLocalPath = "";

    /**
     * Mirrors the video view's visibility. showVideo plays only while it is true, so a download
     * that finishes while the view is hidden waits for the next visible event.
     */
    private boolean mIsPlayReady = false;

    /**
     * Set after play or resume is handed to the controller. pauseVideo acts only while it is set
     * and then clears it, so repeated pauses reach the controller once.
     */
    private boolean mPendingResume = false;

    /**
     * Last visibility reported by the container's monitor; handleClick rejects clicks while it is
     * false.
     */
    private boolean mIsWindowVisible = false;

    /**
     * Guards the impression so it is reported once; release() clears it.
     */
    private boolean mIsShown = false;

    /**
     * Built from mVideoView and installed as mAdHandler's callback in the constructor; released in
     * release().
     */
    private AdEventHandler.AdHandlerCallback mClickReporter;

    /**
     * Set by setPosition and passed with the impression to AdReporter.reportView.
     */
    private int reportType;

    /**
     * First-click flags. mHasClickedTop covers CREATIVE clicks in handleClick and every click
     * coming from the video player; mHasClickedBottom covers all other types in handleClick. Only
     * the first click of each kind is dispatched as first and triggers onClick on the interaction
     * listener.
     */
    private boolean mHasClickedTop = false;

    private boolean mHasClickedBottom = false;

    /**
     * Set by release(). Report, click and visibility paths check it so that nothing is sent for a
     * released ad.
     */
    private boolean mIsDestroyed = false;

    /**
     * Precondition: adItemData holds at least one material entry, otherwise get(0) throws. The
     * click callback is installed on adHandler before anything else can click. For video items in
     * play mode 2 the download starts here, before any view is bound. The controller does not
     * exist yet, so the finished download is only played once attachVideoView has run and the
     * video view is visible.
     */
    public NativeAdPresenter(AdSession adContext, AdEventHandler adHandler, AdItemData adItemData, String str,
        ComplianceDispatcher privacyController) {
        mAdContext = adContext;
        mPosId = str;
        mAdItemData = adItemData;
        mMaterialData = (MaterialData) mAdItemData.getMaterialDataList().get(0);
        mIsVideo = CreativeTypes.isVideoType(mMaterialData.getCreativeType());
        mAdHandler = adHandler;
        mVideoView = new VisibilityMonitor(mAdContext.getContext());
        mVideoContainer = new FrameLayout(mAdContext.getContext());
        mClickReporter = AdUtils.newViewHandler(adContext.getContext(), mVideoView);
        mAdHandler.setCallback(mClickReporter);
        if (mIsVideo) {
            mMaterialFileData = g.a(adItemData);
            prepareMaterial(mAdItemData);
        }
        if (mAdItemData.getAppPrivacyData() != null) {
            mComplianceInfo = AdClickBinder.getComplianceInfo(mAdItemData);
        }
        mPrivacyController = privacyController;
    }

    /**
     * Returns pos as a fraction of totalDuration using float arithmetic, or 0 when the duration is
     * 0, which avoids a division by zero. Example: a duration of 8000 and a position of 2000 give
     * 0.25.
     */
    private float calcProgressRatio(long totalDuration, long pos) {
        if (0 != totalDuration) {
            return pos / (totalDuration * 1.0f);
        }
        return 0.0f;
    }

    /**
     * Builds the parameter map for a playback report. The map is empty when the event key is empty
     * or the item is null; otherwise AdReporter.createTimeRange builds it from the key, position j
     * and the video duration. Any exception is logged and also yields an empty map, so callers
     * never receive null.
     */
    private Map<String, String> buildReportParams(String str, AdItemData adItemData, long j) {
        Map<String, String> hashMap = new HashMap<>();
        try {
            if (StringUtils2.isEmpty(str) || adItemData == null) {
                return hashMap;
            }
            return AdReporter.createTimeRange(str, j, getVideoDuration(adItemData));
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
        return hashMap;
    }

    /**
     * Logs the error, then hands the onError call to AdTaskExecutor instead of calling the
     * listener directly. mAdListener is read when the task runs, so a release() in between drops
     * the callback. A null message reaches the listener as an empty string.
     */
    private void reportErrorCallback(int i, final String str) {
        try {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + i
                + StringLookup.lookup("", "") + (str != null ? str : StringLookup.lookup("", "")));
            final int i2 = i;
            AdTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (mAdListener != null) {
                        AdListener adListener = mAdListener;
                        int code = i2;
                        String msg = str;
                        adListener.onError(code, msg == null ? "" : msg);
                    }
                }
            });
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Sends an ad state report carrying code i unless the ad is released; z marks the first
     * exposure.
     */
    private void reportTrackEvent(int i, String str, boolean z) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + i);
        if (!mIsDestroyed) {
            AdReporter.reportAdState(mAdContext, mPosId, mAdItemData, mMaterialData, z, "", i);
        }
    }

    /**
     * Fires the material's video-start URLs with delay j, skipping a null or empty list.
     */
    private void reportPlayStartUrls(long j) {
        if (mMaterialData.getVideoStartUrls() != null && mMaterialData.getVideoStartUrls().size() > 0) {
            reportUrls(mAdContext.getContext(), mMaterialData.getVideoStartUrls(), j);
        }
    }

    /**
     * j is the new position and j2 the previous one. mLastPosition is overwritten first, so
     * callers must read the old value before the call, as both progress callbacks do. A milestone
     * counts only when the step from j2 to j crosses it. The else-if chain reports at most one
     * milestone per update, checked from 25% upward. Example: with a duration of 10000, a step
     * from 2400 to 2600 sends the 25% report.
     */
    private void checkProgress(long j, long j2, boolean z) {
        try {
            long videoDuration = getVideoDuration(mAdItemData);
            mLastPosition = j;
            if (!mHasReported25 && isProgressReached(videoDuration, j, j2, 0.25f)) {
                reportProgress(z, j);
                mHasReported25 = true;
            } else if (!mHasReported50 && isProgressReached(videoDuration, j, j2, 0.5f)) {
                reportMidpoint(z, j);
                mHasReported50 = true;
            } else if (!mHasReported75 && isProgressReached(videoDuration, j, j2, 0.75f)) {
                reportThreeQuarters(z, j);
                mHasReported75 = true;
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Empties the target frame and moves mVideoContainer into it at MATCH_PARENT size (-1),
     * detaching the container from any earlier parent first, because a view can have only one
     * parent. The controller and the zero-size mVideoView are created on the first call only;
     * later calls reuse them. Every call rebinds the item and sets mPlayerStateListener on
     * mVideoView, so from then on that view's visibility drives loading and pausing.
     */
    private void attachVideoView(Context context, FrameLayout frameLayout) {
        if (frameLayout.getChildCount() > 0) {
            frameLayout.removeAllViews();
        }
        if (mVideoContainer.getParent() != null) {
            ((ViewGroup) mVideoContainer.getParent()).removeView(mVideoContainer);
        }
        frameLayout.addView(mVideoContainer, new FrameLayout.LayoutParams(-1, -1));
        if (mVideoController == null) {
            if (mVideoView.getParent() != null) {
                ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
            }
            mVideoContainer.addView(mVideoView, 0, 0);
            mVideoController = new VideoControllerImpl(context, mVideoListener, mVideoContainer);
        }
        mVideoController.bind(mAdItemData);
        mVideoView.setListener(mPlayerStateListener);
    }

    /**
     * Sends the URL list through MonitorReporter with j as delay; failures are logged, not thrown
     * to the reporting caller.
     */
    private void reportUrls(Context context, List<String> list, long j) {
        try {
            MonitorReporter.createHelper().setUrls(list).setDelay(j).report(mAdContext.getContext());
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Clicks while the container is not visible go to the interaction listener as error 10202 and
     * are not dispatched. Otherwise, when the click type is enabled and the ad is not released,
     * the click is dispatched with a first-click flag, the video is paused and the per-type flag
     * is set. Only the first click of each type calls onClick, with 1 for CREATIVE and 2 for any
     * other type. Later clicks are still dispatched, marked as repeats.
     */
    private void handleClick(View view, ClickType clickType, int[] iArr) {
        if (!mIsWindowVisible) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (mInteractionListener != null) {
                mInteractionListener.onError(10202, StringLookup.lookup("", ""));
            }
        } else if (AdViewUtils.isEnabled(mAdItemData, clickType) && !mIsDestroyed) {
            boolean z;
            if (clickType == ClickType.CREATIVE) {
                z = mHasClickedTop;
            } else {
                z = mHasClickedBottom;
            }
            mAdHandler.dispatchClick(mAdItemData, !z, iArr, mContainer, clickType, view, mLocalPath, mPlayerListener, z,
                mIsVideo ? Long.valueOf(mPlayPosition) : null);
            pauseVideo();
            if (!z && mInteractionListener != null) {
                InteractionListener interactionListener = mInteractionListener;
                int i = 2;
                if (clickType == ClickType.CREATIVE) {
                    i = 1;
                }
                interactionListener.onClick(i);
            }
            if (clickType == ClickType.CREATIVE) {
                mHasClickedTop = true;
            } else {
                mHasClickedBottom = true;
            }
        }
    }

    /**
     * Starts the file download only in play mode 2 with a known file descriptor. The callback
     * stores the local path and tries to play, which succeeds only if the controller exists and
     * the video view is visible at that moment.
     */
    private void prepareMaterial(AdItemData adItemData) {
        if (adItemData != null && 2 == adItemData.getPlayMode() && mMaterialFileData != null) {
            FileDownloader.download(mAdContext.getContext(), mMaterialFileData.getUrl(), new FileDownloader.Callback() {
                @Override
                public void onDownloaded(String str) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + str);
                    mLocalPath = str;
                    showVideo(mAdItemData, mLocalPath);
                }
            });
        }
    }

    /**
     * Plays only when a local path exists and the video view is visible; otherwise loadVideo
     * retries on the next visible event.
     */
    private void showVideo(AdItemData adItemData, String str) {
        if (!TextUtils.isEmpty(str) && mIsPlayReady) {
            playVideo(adItemData, str);
        }
    }

    /**
     * Sends the impression report. When a container exists, its position on screen is added to the
     * extra map first; reportType comes from setPosition. Errors are logged and swallowed.
     */
    private void reportWithCache(boolean z) {
        try {
            HashMap<String, String> map = new HashMap<>();
            FrameLayout container = mContainer;
            if (container != null) {
                AdReporter.putViewPosition(container, map);
            }
            AdReporter.reportView(mAdContext, mContainer, mPosId, mAdItemData, mMaterialData, z, reportType, map);
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Sends a playback event report built by buildReportParams; errors are logged and swallowed.
     */
    private void reportWithParams(boolean z, Map<String, String> map) {
        try {
            AdReporter.reportAdFlag(mAdContext, mPosId, mAdItemData, mMaterialData, z, map);
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Sent on the 25% crossing: an event report, then the material's stage-one URLs with position
     * j as delay.
     */
    private void reportProgress(boolean z, long j) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + j);
        if (!mIsDestroyed) {
            reportWithParams(z, buildReportParams(StringLookup.lookup("", ""), mAdItemData, j));
            reportPauseUrls(j);
        }
    }

    /**
     * True when the previous position j3 lies below fraction f of duration j and the new position
     * j2 is at or above it. Example: duration 10000, f 0.5, previous 4900 and new 5100 give 0.49 <
     * 0.5 <= 0.51, so true. A duration of 0 always returns false, which disables milestone reports
     * for items without a duration.
     */
    private boolean isProgressReached(long j, long j2, long j3, float f) {
        boolean z = false;
        if (0 != j) {
            try {
                if (calcProgressRatio(j, j3) < f && calcProgressRatio(j, j2) >= f) {
                    z = true;
                    Logger2.debug(StringLookup.lookup("", ""),
                        StringLookup.lookup("", "") + j + StringLookup.lookup("", "") + j3
                            + StringLookup.lookup("", "") + j2);
                    Logger2.debug(StringLookup.lookup("", ""),
                        StringLookup.lookup("", "") + f + StringLookup.lookup("", "") + "");
                }
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        }
        return z;
    }

    /**
     * Reads the duration of the item's first material, returning 0 for a null item or any failure
     * while reading it.
     */
    private long getVideoDuration(AdItemData adItemData) {
        long j = 0;
        if (adItemData != null) {
            try {
                j = ((MaterialData) adItemData.getMaterialDataList().get(0)).getVideoDuration();
            } catch (Exception e) {
                Logger2.verbose(StringLookup.lookup("", ""), "", e);
            }
        }
        return j;
    }

    /**
     * Runs when the video view becomes visible. Errors are checked in order: no item gives 10402,
     * no network gives 10403, and a play mode other than 1 or 2 gives 10407. All of them go
     * through reportErrorCallback, so the listener hears of them asynchronously.
     */
    private void loadVideo() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        int code;
        if (mAdItemData == null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            code = 10402;
        } else if (!NetworkUtil.isNetworkConnected(mAdContext.getContext())) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            code = 10403;
        } else {
            int playMode = mAdItemData.getPlayMode();
            if (playMode == 1 || playMode == 2) {
                // An empty file URL ends loading with 10401 in mode 1 and 10400 in mode 2.
                if (TextUtils.isEmpty(mMaterialFileData.getUrl())) {
                    reportErrorCallback(playMode == 1 ? 10401 : 10400, StringLookup.lookup("", ""));
                    return;
                }
                // Mode 1 resolves the cached file path from URL and MD5 once and plays at once.
                // Mode 2 depends on the path set by the download and plays only if that download
                // has finished.
                if (playMode == 1) {
                    if (TextUtils.isEmpty(mLocalPath)) {
                        mLocalPath = ExternalStorage.getFilePath(mAdContext.getContext(), mMaterialFileData.getUrl(),
                            mMaterialFileData.getMd5());
                    }
                    playVideo(mAdItemData, mLocalPath);
                } else {
                    showVideo(mAdItemData, mLocalPath);
                }
                return;
            }
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            code = 10407;
        }
        reportErrorCallback(code, StringLookup.lookup("", ""));
    }

    /**
     * Marks the state as -1, so a later start() resets and rebinds the player. The raw code is
     * converted, reported as a track event and passed to the listener on the calling thread,
     * unlike reportErrorCallback.
     */
    private void onError(int i, String str) {
        mPlayState = -1;
        int errorCode = ErrorCodeConverter.convert(i);
        String errorMessage = ErrorMessages.getErrorMessage(errorCode);
        reportTrackEvent(errorCode, errorMessage, isFirstExposure());
        if (mAdListener != null) {
            mAdListener.onError(errorCode, errorMessage);
        }
    }

    /**
     * Fires the stage-one URL list with delay j; used for the 25% milestone.
     */
    private void reportPauseUrls(long j) {
        if (mMaterialData.getStageOneUrls() != null && mMaterialData.getStageOneUrls().size() > 0) {
            reportUrls(mAdContext.getContext(), mMaterialData.getStageOneUrls(), j);
        }
    }

    /**
     * Binds the three lists of compliance views through AdClickBinder, each callback wrapped in
     * ClickCallbackAdapter so that a null callback is tolerated. It does nothing when the ad has
     * no compliance info. renderTemplateView calls it directly, so it can receive empty lists.
     */
    private void bindComplianceViews(Context context, List<View> list, ClickListener.Callback callback, List<View> list2,
        ClickListener.Callback callback2, List<View> list3, ClickListener.Callback callback3) {
        if (mComplianceInfo == null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        AdClickBinder.bindClickListeners(context, list, new ClickCallbackAdapter(callback), list2,
            new ClickCallbackAdapter(callback2), list3, new ClickCallbackAdapter(callback3), mPrivacyController,
            mComplianceInfo);
    }

    /**
     * Asks the controller to resume from the local file and marks playback as pending so
     * pauseVideo can stop it; a null item, an empty path or no controller means nothing happens.
     */
    private void resumePlay(AdItemData adItemData, String str) {
        if (adItemData != null && !TextUtils.isEmpty(str)) {
            VideoController videoController = mVideoController;
            if (videoController != null) {
                videoController.resume(adItemData, str);
                mPendingResume = true;
            }
        }
    }

    /**
     * Sends the start report with position 0 and fires the video-start URLs, unless released; z
     * marks the first exposure.
     */
    private void reportPlayStart(boolean z) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + z);
        try {
            if (!mIsDestroyed) {
                reportWithParams(z, buildReportParams(StringLookup.lookup("", ""), mAdItemData, 0L));
                reportPlayStartUrls(0L);
            }
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Sent on the 50% crossing: an event report, then the stage-two URLs.
     */
    private void reportMidpoint(boolean z, long j) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + j);
        if (!mIsDestroyed) {
            reportWithParams(z, buildReportParams(StringLookup.lookup("", ""), mAdItemData, j));
            reportResumeUrls(j);
        }
    }

    // Stops the running video, e.g. after a click or when the view is hidden
    private void pauseVideo() {
        // Does nothing unless a play or resume is outstanding and a controller exists.
        if (mPendingResume) {
            VideoController videoController = mVideoController;
            if (videoController != null) {
                videoController.pause();
                mPendingResume = false;
            }
        }
    }

    /**
     * Fires the stage-two URL list with delay j; used for the 50% milestone.
     */
    private void reportResumeUrls(long j) {
        if (mMaterialData.getStageTwoUrls() != null && mMaterialData.getStageTwoUrls().size() > 0) {
            reportUrls(mAdContext.getContext(), mMaterialData.getStageTwoUrls(), j);
        }
    }

    /**
     * Asks the controller to play the local file and marks playback as pending; a null item, an
     * empty path or no controller means nothing happens.
     */
    private void playVideo(AdItemData adItemData, String str) {
        if (adItemData != null && !TextUtils.isEmpty(str)) {
            VideoController videoController = mVideoController;
            if (videoController != null) {
                videoController.play(adItemData, str);
                mPendingResume = true;
            }
        }
    }

    /**
     * Sent on the 75% crossing: an event report, then the stage-three URLs.
     */
    private void reportThreeQuarters(boolean z, long j) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + j);
        if (!mIsDestroyed) {
            reportWithParams(z, buildReportParams(StringLookup.lookup("", ""), mAdItemData, j));
            reportFinishUrls(j);
        }
    }

    /**
     * Called at every playback start. The positions are reset, so the next milestone check starts
     * at 0. Until the end has been reported once, the start and milestone flags are cleared, so a
     * restart reports them again. After the end has been reported they stay set and a replay sends
     * no start report. The listener is notified on every call.
     */
    private void onPlayStart() {
        mPlayState = 1;
        mShowCount++;
        mPlayPosition = 0L;
        mLastPosition = 0L;
        if (!mHasReportedEnd) {
            mHasReportedStart = false;
            mHasReported25 = false;
            mHasReported50 = false;
            mHasReported75 = false;
        }
        if (!mHasReportedStart) {
            reportPlayStart(isFirstExposure());
            mHasReportedStart = true;
        }
        if (mAdListener != null) {
            mAdListener.onPlayStart();
        }
    }

    /**
     * Fires the stage-three URL list with delay j; used for the 75% milestone.
     */
    private void reportFinishUrls(long j) {
        if (mMaterialData.getStageThreeUrls() != null && mMaterialData.getStageThreeUrls().size() > 0) {
            reportUrls(mAdContext.getContext(), mMaterialData.getStageThreeUrls(), j);
        }
    }

    /**
     * Sets the position to the full duration and sends the completion report only on the first
     * completion; the listener is notified every time.
     */
    private void onPlayComplete() {
        mPlayState = 3;
        mPlayPosition = getVideoDuration(mAdItemData);
        if (!mHasReportedEnd) {
            mHasReportedEnd = true;
            reportFirstPlay();
        }
        if (mAdListener != null) {
            mAdListener.onPlayComplete();
        }
    }

    /**
     * Fires the material's end URLs with delay j; used once, on the first completion.
     */
    private void reportCompleteUrls(long j) {
        if (mMaterialData.getEndUrls() != null && mMaterialData.getEndUrls().size() > 0) {
            reportUrls(mAdContext.getContext(), mMaterialData.getEndUrls(), j);
        }
    }

    /**
     * True for the first play start and before any; the count rises on each onPlayStart.
     */
    private boolean isFirstExposure() {
        return mShowCount <= 1;
    }

    /**
     * The completion report always passes true as its first-exposure flag and uses the full
     * duration both in the parameters and as the delay for the end URLs.
     */
    private void reportFirstPlay() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        if (!mIsDestroyed) {
            reportWithParams(true, buildReportParams(StringLookup.lookup("", ""), mAdItemData,
                getVideoDuration(mAdItemData)));
            reportCompleteUrls(getVideoDuration(mAdItemData));
        }
    }

    /**
     * Fires the exposure URLs once per impression, skipping a null or empty list; errors are
     * logged.
     */
    private void reportShowUrls() {
        try {
            if (mMaterialData.getExposeUrls() == null || mMaterialData.getExposeUrls().size() <= 0) {
                return;
            }
            MonitorReporter.reportUrls(mAdContext.getContext(), mMaterialData.getExposeUrls());
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    /**
     * Ends the presenter. Listeners are nulled first, so later async callbacks find nothing to
     * call. The controller is destroyed and nulled, the click reporter, privacy controller and
     * handler are released, the impression flag is cleared, and mIsDestroyed blocks further
     * reports and clicks. mVideoView and the container views are not removed here.
     */
    public void release() {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        mInteractionListener = null;
        mAdListener = null;
        if (mVideoController != null) {
            mVideoController.destroy();
            mVideoController = null;
        }
        if (mClickReporter != null) {
            mClickReporter.release();
        }
        if (mPrivacyController != null) {
            mPrivacyController.release();
        }
        mIsShown = false;
        mContainer = null;
        mAdHandler.release();
        mIsDestroyed = true;
    }

    /**
     * Stores the value sent as reportType with the impression report.
     */
    public void setPosition(int i) {
        reportType = i;
    }

    /**
     * Stores the container and attaches the visibility listener that reports the impression. Views
     * in list become NORMAL click targets and views in list2 CREATIVE ones. A null context or
     * container returns before anything is stored. Calling again overwrites mContainer and adds
     * further listeners to the views.
     */
    public void bindClickViews(final Context context, final FrameLayout frameLayout, List<View> list,
        List<View> list2) {
        if (context == null || frameLayout == null) {
            return;
        }
        mContainer = frameLayout;
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        VisibilityMonitor visibilityMonitor = null;
        // Scans from the last child backwards and reuses the first VisibilityMonitor found, so
        // repeated binds share one monitor instead of stacking new ones.
        for (int childCount = frameLayout.getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = frameLayout.getChildAt(childCount);
            if (childAt instanceof VisibilityMonitor) {
                visibilityMonitor = (VisibilityMonitor) childAt;
                Logger2.debug("", StringLookup.lookup("", ""));
                break;
            }
        }
        // With no monitor present, a new one is added at index 0 with zero width and height, so it
        // takes no space in the layout.
        if (visibilityMonitor == null) {
            visibilityMonitor = new VisibilityMonitor(context);
            frameLayout.addView(visibilityMonitor, 0, 0);
            Logger2.debug("", StringLookup.lookup("", ""));
        }
        visibilityMonitor.setListener(mVisibilityListener);
        if (list != null && list.size() > 0) {
            // The same listener object is installed for touch and click events on each view;
            // onViewClick then gets an int array that TouchPositionHelper resolves against
            // mContainer before handleClick runs. Null entries in the list are skipped.
            for (View view : list) {
                ViewClickListener clickListener = new ViewClickListener() {
                    @Override
                    public void onViewClick(View clickedView, int[] iArr) {
                        handleClick(clickedView, ClickType.NORMAL,
                            TouchPositionHelper.resolveTouchPosition(context, mContainer, clickedView, iArr));
                    }
                };
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + view);
                if (view != null) {
                    view.setOnTouchListener(clickListener);
                    view.setOnClickListener(clickListener);
                }
            }
        }
        if (list2 != null && list2.size() > 0) {
            for (View view2 : list2) {
                ViewClickListener creativeClickListener = new ViewClickListener() {
                    @Override
                    public void onViewClick(View clickedView, int[] iArr) {
                        handleClick(clickedView, ClickType.CREATIVE,
                            TouchPositionHelper.resolveTouchPosition(context, mContainer, clickedView, iArr));
                    }
                };
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + view2);
                if (view2 != null) {
                    view2.setOnTouchListener(creativeClickListener);
                    view2.setOnClickListener(creativeClickListener);
                }
            }
        }
    }

    /**
     * Public two-list form. It requires a context and two non-empty lists and logs an error
     * otherwise; no third list or callback is bound.
     */
    public void bindComplianceViews(Context context, List<View> list, ClickListener.Callback callback,
        List<View> list2, ClickListener.Callback callback2) {
        if (context == null || list == null || list.size() <= 0 || list2 == null || list2.size() <= 0) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", "") + context
                + StringLookup.lookup("", "") + list + StringLookup.lookup("", "") + list2);
            return;
        }
        bindComplianceViews(context, list, callback, list2, callback2, (List<View>) null,
            (ClickListener.Callback) null);
    }

    /**
     * Public three-list form. It requires a context and three non-empty lists and logs an error
     * otherwise.
     */
    public void bindAllComplianceViews(Context context, List<View> list, ClickListener.Callback callback,
        List<View> list2, ClickListener.Callback callback2, List<View> list3, ClickListener.Callback callback3) {
        if (context == null || list == null || list.size() <= 0 || list2 == null || list2.size() <= 0 || list3 == null
            || list3.size() <= 0) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", "") + context
                + StringLookup.lookup("", "") + list + StringLookup.lookup("", "") + list2
                + StringLookup.lookup("", "") + list3);
            return;
        }
        bindComplianceViews(context, list, callback, list2, callback2, list3, callback3);
    }

    /**
     * Video items only; other items just log an error. A non-null listener replaces the stored
     * one, and a null one keeps the previous listener. A null view gives error 10210, and a view
     * not found inside mContainer gives 10211, both delivered asynchronously. Otherwise the video
     * is attached to the view.
     */
    public void bindAdView(FrameLayout view, AdListener adListener) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + view
            + StringLookup.lookup("", "") + adListener);
        if (!mIsVideo) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return;
        }
        if (adListener != null) {
            mAdListener = adListener;
        }
        if (view == null) {
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            reportErrorCallback(10210, StringLookup.lookup("", ""));
        } else if (!AdViewUtils.containsView(mContainer, view)) {
            Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            reportErrorCallback(10211, StringLookup.lookup("", ""));
        } else {
            attachVideoView(mAdContext.getContext(), view);
        }
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        mInteractionListener = interactionListener;
    }

    /**
     * Adapts AdClickBinder's callback interface to ClickListener.Callback, turning both events
     * into no-ops when the wrapped callback is null.
     */
    private static class ClickCallbackAdapter implements AdClickBinder.ClickCallback {
        private ClickListener.Callback mCallback;

        public ClickCallbackAdapter(ClickListener.Callback callback) {
            mCallback = callback;
        }

        @Override
        public void onComplete() {
            if (mCallback != null) {
                mCallback.onComplete();
            }
        }

        @Override
        public void onClick2(View view) {
            if (mCallback != null) {
                mCallback.onClick(view);
            }
        }
    }

    /**
     * Closed-interval overlap test: touching edges count as overlap. Any negative coordinate in
     * either rectangle makes it return false, as does a null argument. Example: (0,0,10,10) and
     * (10,5,20,15) overlap, because 0 <= 20, 10 <= 10, 0 <= 15 and 5 <= 10.
     */
    public boolean isRectOverlap(Rect rect, Rect rect2) {
        if (rect == null || rect2 == null) {
            return false;
        }
        if (rect.left < 0 || rect.right < 0 || rect.top < 0 || rect.bottom < 0
            || rect2.left < 0 || rect2.right < 0 || rect2.top < 0 || rect2.bottom < 0) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            return false;
        }
        return rect.left <= rect2.right && rect2.left <= rect.right && rect.top <= rect2.bottom
            && rect2.top <= rect.bottom;
    }

    /**
     * z shows an action button, z2 shows app info and privacy links, and z3 shows a close icon.
     * The overlay is built only when configParams is non-null, and the overlap checks may
     * overwrite fields of the caller's ConfigParams. The overlay is added in a post so it lands
     * after the current layout pass. Finally list and list2 become NORMAL click views and the
     * action button a CREATIVE one; without configParams no CREATIVE view is bound.
     */
    public void renderTemplateView(final Context context, final FrameLayout container, final ConfigParams configParams,
        List<View> list, List<View> list2, boolean z, boolean z2, boolean z3) {
        if (context == null || container == null) {
            return;
        }
        List<View> arrayList = new ArrayList<>();
        if (configParams != null) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + configParams);
            final RelativeLayout relativeLayout = new RelativeLayout(context);
            // z4 is true when app info is requested and at least one of the app name, version and
            // developer name is non-empty.
            boolean z4 = z2 && mAdItemData.getAppPrivacyData() != null
                && (!TextUtils.isEmpty(mAdItemData.getAppPrivacyData().appName)
                    || !TextUtils.isEmpty(mAdItemData.getAppPrivacyData().versionName)
                    || !TextUtils.isEmpty(mAdItemData.getAppPrivacyData().developerName));
            // z5 is true when links are requested and at least one of the privacy, permission and
            // description URLs is non-empty.
            boolean z5 = z2 && mAdItemData.getAppPrivacyData() != null
                && (!TextUtils.isEmpty(mAdItemData.getAppPrivacyData().privacyUrl)
                    || !TextUtils.isEmpty(mAdItemData.getAppPrivacyData().permissionUrl)
                    || !TextUtils.isEmpty(mAdItemData.getAppPrivacyData().descriptionUrl));
            // Falls back to screen size when the container has not been laid out yet and reports 0
            // for its width or height.
            int width = container.getWidth() > 0 ? container.getWidth() : ScreenUtils.getScreenWidth(context);
            int height = container.getHeight() > 0 ? container.getHeight() : ScreenUtils.getScreenHeight(context);
            // Estimated app info area at count dp from the left and depth dp above the bottom.
            // Mode 2 uses 130 dp by 20 dp, matching the developer row's 130 dp maximum below the
            // name row. Other modes use 224 dp (60+54+110, the three maximum text widths) by 10
            // dp. Example: mode 2, count 16, depth 38, height 1000 px at density 1 gives (16, 942,
            // 146, 962).
            Rect rect = configParams.mode == 2 ? new Rect(ScreenUtils.dpToPx(context, configParams.count),
                height - ScreenUtils.dpToPx(context, configParams.depth + 20),
                ScreenUtils.dpToPx(context, configParams.count + 130),
                height - ScreenUtils.dpToPx(context, configParams.depth)) : new Rect(
                ScreenUtils.dpToPx(context, configParams.count),
                height - ScreenUtils.dpToPx(context, configParams.depth + 10),
                ScreenUtils.dpToPx(context, configParams.count + 60 + 54 + 110),
                height - ScreenUtils.dpToPx(context, configParams.depth));
            // Estimated link area: 110 dp wide (the width given to the link row) and 10 dp high,
            // at level dp from the left and rate dp above the bottom.
            Rect rect2 = new Rect(ScreenUtils.dpToPx(context, configParams.level),
                height - ScreenUtils.dpToPx(context, configParams.rate + 10),
                ScreenUtils.dpToPx(context, configParams.level + 110),
                height - ScreenUtils.dpToPx(context, configParams.rate));
            // Estimated action button area. It is limit dp wide and delay dp high, and it sits
            // window dp from the right and quota dp above the bottom, the same values its layout
            // params use.
            Rect rect3 = new Rect(width - ScreenUtils.dpToPx(context, configParams.window + configParams.limit),
                height - ScreenUtils.dpToPx(context, configParams.quota + configParams.delay),
                width - ScreenUtils.dpToPx(context, configParams.window), height - ScreenUtils
                .dpToPx(context, configParams.quota));
            // With info, links and close icon all present, all four areas are checked pairwise for
            // overlap (the button is checked against the info, link and close areas).
            if (z4 && z5 && z3) {
                Rect rect4;
                // The close icon's estimate is a 24 dp square in the corner picked by type: 0 is
                // top-left, 2 bottom-left, 3 bottom-right and any other value top-right. This is
                // the same mapping the close icon's layout rules use.
                switch (configParams.type) {
                    case 0:
                        rect4 = new Rect(0, 0, ScreenUtils.dpToPx(context, 24.0f),
                            ScreenUtils.dpToPx(context, 24.0f));
                        break;
                    case 2:
                        rect4 = new Rect(0, height - ScreenUtils.dpToPx(context, 24.0f),
                            ScreenUtils.dpToPx(context, 24.0f), height);
                        break;
                    case 3:
                        rect4 = new Rect(width - ScreenUtils.dpToPx(context, 24.0f),
                            height - ScreenUtils.dpToPx(context, 24.0f), width, height);
                        break;
                    default:
                        rect4 = new Rect(width - ScreenUtils.dpToPx(context, 24.0f), 0, width,
                            ScreenUtils.dpToPx(context, 24.0f));
                        break;
                }
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + rect);
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + rect2);
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + rect4);
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + rect3);
                // Any overlap replaces all offsets and sizes with fixed values and moves the close
                // icon to the default top-right corner.
                if (isRectOverlap(rect, rect4) || isRectOverlap(rect2, rect4) || isRectOverlap(rect, rect2)
                    || isRectOverlap(rect, rect3) || isRectOverlap(rect2, rect3) || isRectOverlap(rect4, rect3)) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    configParams.count = 16;
                    configParams.depth = 38;
                    configParams.level = 16;
                    configParams.rate = 16;
                    configParams.limit = 74;
                    configParams.delay = 32;
                    configParams.window = 16;
                    configParams.quota = 16;
                    configParams.type = 1;
                }
            } else if (z4 && z5 && isRectOverlap(rect, rect2)) {
                Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                configParams.count = 16;
                configParams.depth = 38;
                configParams.level = 16;
                configParams.rate = 16;
            }
            // Builds the action button from the config's fill color, corner radius, 1 dp stroke
            // color, text color and text size; gravity 17 centers its text.
            if (z) {
                TextView textView = new TextView(mAdContext.getContext());
                textView.setGravity(17);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(configParams.retries);
                gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(mAdContext.getContext(), configParams.threshold));
                gradientDrawable.setStroke(ScreenUtils.dpToPx(mAdContext.getContext(), 1.0f), configParams.capacity);
                textView.setBackground(gradientDrawable);
                textView.setTextColor(configParams.batch);
                textView.setTextSize(configParams.priority);
                // The button text comes from the first material; when it is empty, one of two
                // fallback labels is chosen by whether the interaction type is 2.
                String str = ((MaterialData) mAdItemData.getMaterialDataList().get(0)).getButtonText();
                if (TextUtils.isEmpty(str)) {
                    if (mAdItemData.getInteractionType() == 2) {
                        str = StringLookup.lookup("", "");
                    } else {
                        str = StringLookup.lookup("", "");
                    }
                }
                textView.setText(str);
                android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(
                    ScreenUtils.dpToPx(mAdContext.getContext(), configParams.limit),
                    ScreenUtils.dpToPx(mAdContext.getContext(), configParams.delay));
                // Rules 21 and 12 with -1 (true) pin the button to the parent's end and bottom;
                // its margins match the offsets used for rect3. The button is also collected as
                // the CREATIVE click view.
                layoutParams.addRule(21, -1);
                layoutParams.addRule(12, -1);
                layoutParams.setMargins(0, 0, ScreenUtils.dpToPx(mAdContext.getContext(), configParams.window),
                    ScreenUtils.dpToPx(mAdContext.getContext(), configParams.quota));
                relativeLayout.addView(textView, layoutParams);
                arrayList.add(textView);
            }
            // The three lists collect the privacy, permission and description link views for
            // compliance binding; each list holds at most one view.
            if (z2) {
                List<View> arrayList2 = new ArrayList<>();
                List<View> arrayList3 = new ArrayList<>();
                List<View> arrayList4 = new ArrayList<>();
                // Mode 2 stacks two rows: app name and version side by side in a horizontal row,
                // with the developer name below it in the vertical outer layout.
                if (2 == configParams.mode) {
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(1);
                    linearLayout.setMinimumWidth(ScreenUtils.dpToPx(context, 58.0f));
                    LinearLayout linearLayout2 = new LinearLayout(context);
                    linearLayout2.setOrientation(0);
                    linearLayout2.setGravity(16);
                    linearLayout2.setMinimumWidth(ScreenUtils.dpToPx(context, 58.0f));
                    linearLayout.addView(linearLayout2);
                    if (mAdItemData.getAppPrivacyData() != null) {
                        if (!TextUtils.isEmpty(mAdItemData.getAppPrivacyData().appName)) {
                            TextView textView2 = new TextView(context);
                            textView2.setText(mAdItemData.getAppPrivacyData().appName);
                            textView2.setMinWidth(ScreenUtils.dpToPx(context, 18.0f));
                            textView2.setMaxWidth(ScreenUtils.dpToPx(context, 60.0f));
                            textView2.setTextSize(10.0f);
                            textView2.setLines(1);
                            textView2.setTextColor(922746880);
                            textView2.setEllipsize(TextUtils.TruncateAt.END);
                            linearLayout2.addView(textView2);
                        } else {
                            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        }
                        if (!TextUtils.isEmpty(mAdItemData.getAppPrivacyData().versionName)) {
                            TextView textView3 = new TextView(context);
                            textView3.setText(mAdItemData.getAppPrivacyData().versionName);
                            textView3.setMinWidth(ScreenUtils.dpToPx(context, 18.0f));
                            textView3.setMaxWidth(ScreenUtils.dpToPx(context, 60.0f));
                            textView3.setTextSize(10.0f);
                            textView3.setLines(1);
                            textView3.setTextColor(922746880);
                            textView3.setEllipsize(TextUtils.TruncateAt.END);
                            // A 1 dp by 10 dp separator is inserted before the version only when
                            // an app name precedes it.
                            if (!TextUtils.isEmpty(mAdItemData.getAppPrivacyData().appName)) {
                                View view = new View(context);
                                view.setBackgroundColor(503316480);
                                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                                    ScreenUtils.dpToPx(context, 1.0f), ScreenUtils.dpToPx(context, 10.0f));
                                layoutParams3.setMarginStart(ScreenUtils.dpToPx(context, 5.0f));
                                layoutParams3.setMarginEnd(ScreenUtils.dpToPx(context, 5.0f));
                                linearLayout2.addView(view, layoutParams3);
                            }
                            linearLayout2.addView(textView3);
                        } else {
                            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        }
                        if (!TextUtils.isEmpty(mAdItemData.getAppPrivacyData().developerName)) {
                            TextView textView4 = new TextView(context);
                            textView4.setText(mAdItemData.getAppPrivacyData().developerName);
                            textView4.setMinWidth(ScreenUtils.dpToPx(context, 18.0f));
                            textView4.setMaxWidth(ScreenUtils.dpToPx(context, 130.0f));
                            textView4.setTextSize(10.0f);
                            textView4.setLines(1);
                            textView4.setTextColor(922746880);
                            textView4.setEllipsize(TextUtils.TruncateAt.END);
                            linearLayout.addView(textView4);
                        } else {
                            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        }
                    } else {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    }
                    // The app info block is anchored to the bottom-start corner with count and
                    // depth margins, the same values used for rect.
                    android.widget.RelativeLayout.LayoutParams layoutParams2 = new android.widget.RelativeLayout.LayoutParams(
                        -2, -2);
                    layoutParams2.addRule(12, -1);
                    layoutParams2.addRule(20, -1);
                    layoutParams2.setMargins(ScreenUtils.dpToPx(context, configParams.count), 0, 0,
                        ScreenUtils.dpToPx(context, configParams.depth));
                    relativeLayout.addView(linearLayout, layoutParams2);
                } else {
                    // Other modes put the name, version and developer on one horizontal line,
                    // capped at 60, 54 and 110 dp, the widths summed into rect.
                    LinearLayout linearLayout3 = new LinearLayout(context);
                    linearLayout3.setOrientation(0);
                    linearLayout3.setMinimumWidth(ScreenUtils.dpToPx(context, 72.0f));
                    if (mAdItemData.getAppPrivacyData() != null) {
                        if (!TextUtils.isEmpty(mAdItemData.getAppPrivacyData().appName)) {
                            TextView textView5 = new TextView(context);
                            textView5.setText(mAdItemData.getAppPrivacyData().appName);
                            textView5.setMinWidth(ScreenUtils.dpToPx(context, 18.0f));
                            textView5.setMaxWidth(ScreenUtils.dpToPx(context, 60.0f));
                            textView5.setTextSize(10.0f);
                            textView5.setLines(1);
                            textView5.setTextColor(922746880);
                            textView5.setEllipsize(TextUtils.TruncateAt.END);
                            linearLayout3.addView(textView5);
                        } else {
                            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        }
                        if (!TextUtils.isEmpty(mAdItemData.getAppPrivacyData().versionName)) {
                            TextView textView6 = new TextView(context);
                            textView6.setText(mAdItemData.getAppPrivacyData().versionName);
                            textView6.setMinWidth(ScreenUtils.dpToPx(context, 18.0f));
                            textView6.setMaxWidth(ScreenUtils.dpToPx(context, 54.0f));
                            textView6.setTextSize(10.0f);
                            textView6.setLines(1);
                            textView6.setTextColor(922746880);
                            textView6.setEllipsize(TextUtils.TruncateAt.END);
                            // Separators appear only between items that exist: before the version
                            // when a name exists, before the developer when a name or a version
                            // exists.
                            if (!TextUtils.isEmpty(mAdItemData.getAppPrivacyData().appName)) {
                                View view = new View(context);
                                view.setBackgroundColor(503316480);
                                android.widget.LinearLayout.LayoutParams layoutParams4 = new android.widget.LinearLayout.LayoutParams(
                                    ScreenUtils.dpToPx(context, 1.0f), ScreenUtils.dpToPx(context, 10.0f));
                                layoutParams4.setMarginStart(ScreenUtils.dpToPx(context, 5.0f));
                                layoutParams4.setMarginEnd(ScreenUtils.dpToPx(context, 5.0f));
                                linearLayout3.addView(view, layoutParams4);
                            }
                            linearLayout3.addView(textView6);
                        } else {
                            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        }
                        if (!TextUtils.isEmpty(mAdItemData.getAppPrivacyData().developerName)) {
                            TextView textView7 = new TextView(context);
                            textView7.setText(mAdItemData.getAppPrivacyData().developerName);
                            textView7.setMinWidth(ScreenUtils.dpToPx(context, 18.0f));
                            textView7.setMaxWidth(ScreenUtils.dpToPx(context, 110.0f));
                            textView7.setTextSize(10.0f);
                            textView7.setLines(1);
                            textView7.setTextColor(922746880);
                            textView7.setEllipsize(TextUtils.TruncateAt.END);
                            if (!TextUtils.isEmpty(mAdItemData.getAppPrivacyData().appName)
                                || !TextUtils.isEmpty(mAdItemData.getAppPrivacyData().versionName)) {
                                View view1 = new View(context);
                                view1.setBackgroundColor(503316480);
                                android.widget.LinearLayout.LayoutParams layoutParams5 = new android.widget.LinearLayout.LayoutParams(
                                    ScreenUtils.dpToPx(context, 1.0f), ScreenUtils.dpToPx(context, 10.0f));
                                layoutParams5.setMarginStart(ScreenUtils.dpToPx(context, 5.0f));
                                layoutParams5.setMarginEnd(ScreenUtils.dpToPx(context, 5.0f));
                                linearLayout3.addView(view1, layoutParams5);
                            }
                            linearLayout3.addView(textView7);
                        } else {
                            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        }
                        // In this mode the info block is added only when privacy data exists; mode
                        // 2 adds its possibly empty block in either case.
                        android.widget.RelativeLayout.LayoutParams layoutParams6 = new android.widget.RelativeLayout.LayoutParams(
                            -2, -2);
                        layoutParams6.addRule(12, -1);
                        layoutParams6.addRule(20, -1);
                        layoutParams6.setMargins(ScreenUtils.dpToPx(context, configParams.count), 0, 0,
                            ScreenUtils.dpToPx(context, configParams.depth));
                        relativeLayout.addView(linearLayout3, layoutParams6);
                    } else {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    }
                }
                // Builds the link row 110 dp wide at the bottom-start corner with level and rate
                // margins, adding each link only when its URL is non-empty.
                if (mAdItemData.getAppPrivacyData() != null) {
                    LinearLayout linearLayout4 = new LinearLayout(context);
                    linearLayout4.setGravity(16);
                    linearLayout4.setOrientation(0);
                    if (!TextUtils.isEmpty(mAdItemData.getAppPrivacyData().privacyUrl)) {
                        TextView textView8 = new TextView(context);
                        textView8.setText(StringLookup.lookup("", ""));
                        textView8.setTextSize(10.0f);
                        textView8.setTextColor(-16750849);
                        linearLayout4.addView(textView8);
                        arrayList2.add(textView8);
                    } else {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    }
                    if (!TextUtils.isEmpty(mAdItemData.getAppPrivacyData().permissionUrl)) {
                        TextView textView9 = new TextView(context);
                        textView9.setText(StringLookup.lookup("", ""));
                        textView9.setTextSize(10.0f);
                        textView9.setTextColor(-16750849);
                        // The link separators use 7 dp margins, and each appears only when an
                        // earlier link exists.
                        if (!TextUtils.isEmpty(mAdItemData.getAppPrivacyData().privacyUrl)) {
                            View textView10 = new View(context);
                            textView10.setBackgroundColor(503316480);
                            android.widget.LinearLayout.LayoutParams layoutParams7 = new android.widget.LinearLayout.LayoutParams(
                                ScreenUtils.dpToPx(context, 1.0f), ScreenUtils.dpToPx(context, 10.0f));
                            layoutParams7.setMarginStart(ScreenUtils.dpToPx(context, 7.0f));
                            layoutParams7.setMarginEnd(ScreenUtils.dpToPx(context, 7.0f));
                            linearLayout4.addView(textView10, layoutParams7);
                        }
                        linearLayout4.addView(textView9);
                        arrayList3.add(textView9);
                    } else {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    }
                    if (!TextUtils.isEmpty(mAdItemData.getAppPrivacyData().descriptionUrl)) {
                        TextView textView11 = new TextView(context);
                        textView11.setText(StringLookup.lookup("", ""));
                        textView11.setTextSize(10.0f);
                        textView11.setTextColor(-16750849);
                        if (!TextUtils.isEmpty(mAdItemData.getAppPrivacyData().privacyUrl)
                            || !TextUtils.isEmpty(mAdItemData.getAppPrivacyData().permissionUrl)) {
                            View textView12 = new View(context);
                            textView12.setBackgroundColor(503316480);
                            android.widget.LinearLayout.LayoutParams layoutParams8 = new android.widget.LinearLayout.LayoutParams(
                                ScreenUtils.dpToPx(context, 1.0f), ScreenUtils.dpToPx(context, 10.0f));
                            layoutParams8.setMarginStart(ScreenUtils.dpToPx(context, 7.0f));
                            layoutParams8.setMarginEnd(ScreenUtils.dpToPx(context, 7.0f));
                            linearLayout4.addView(textView12, layoutParams8);
                        }
                        linearLayout4.addView(textView11);
                        arrayList4.add(textView11);
                    } else {
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    }
                    android.widget.RelativeLayout.LayoutParams layoutParams9 = new android.widget.RelativeLayout.LayoutParams(
                        ScreenUtils.dpToPx(context, 110.0f), -2);
                    layoutParams9.addRule(12, -1);
                    layoutParams9.addRule(20, -1);
                    layoutParams9.setMargins(ScreenUtils.dpToPx(context, configParams.level), 0, 0,
                        ScreenUtils.dpToPx(context, configParams.rate));
                    relativeLayout.addView(linearLayout4, layoutParams9);
                } else {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                }
                // Binds the collected link views with null callbacks; the adapters treat these as
                // no-ops, and nothing is bound when the ad has no compliance info.
                bindComplianceViews(context, arrayList2, null, arrayList3, null, arrayList4, null);
            }
            // The close icon's corner follows the same type mapping as rect4, using top, bottom,
            // left and right rules (10, 12, 9 and 11), with 8 dp margins on every side.
            if (z3) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.mob_native_ad_close);
                android.widget.RelativeLayout.LayoutParams layoutParams10 = new android.widget.RelativeLayout.LayoutParams(
                    -2, -2);
                switch (configParams.type) {
                    case 0:
                        layoutParams10.addRule(10, -1);
                        layoutParams10.addRule(9, -1);
                        break;
                    case 2:
                        layoutParams10.addRule(12, -1);
                        layoutParams10.addRule(9, -1);
                        break;
                    case 3:
                        layoutParams10.addRule(12, -1);
                        layoutParams10.addRule(11, -1);
                        break;
                    default:
                        layoutParams10.addRule(10, -1);
                        layoutParams10.addRule(11, -1);
                        break;
                }
                int dpToPx = ScreenUtils.dpToPx(context, 8.0f);
                layoutParams10.setMargins(dpToPx, dpToPx, dpToPx, dpToPx);
                relativeLayout.addView(imageView, layoutParams10);
                // Closing notifies the listener, then clears the whole container, including any
                // VisibilityMonitor in it, and releases the presenter.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mInteractionListener != null) {
                            mInteractionListener.onClose();
                        }
                        container.removeAllViews();
                        release();
                    }
                });
            }
            // The container's size is read when the posted task runs, so the overlay matches the
            // laid-out container; bringToFront keeps it above content added earlier.
            container.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + container.getWidth()
                        + StringLookup.lookup("", "") + container.getHeight());
                    container.addView(relativeLayout,
                        new FrameLayout.LayoutParams(container.getWidth(), container.getHeight()));
                    relativeLayout.bringToFront();
                }
            });
        }
        // list and list2 are merged into a single NORMAL click list.
        List<View> arrayList5 = new ArrayList<>();
        if (list != null && list.size() > 0) {
            arrayList5.addAll(list);
        }
        if (list2 != null && list2.size() > 0) {
            arrayList5.addAll(list2);
        }
        bindClickViews(context, container, arrayList5, arrayList);
    }

    /**
     * Drives the impression from the container's monitor. Each event updates mIsWindowVisible for
     * click gating. Before the first impression, becoming visible reports it once. Becoming
     * visible after release gives error 10216, and being hidden gives error 10212 on every such
     * event. After the impression, events only update the visibility flag.
     */
    private VisibilityMonitor.VisibilityListener mVisibilityListener = new VisibilityMonitor.VisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean z) {
            mIsWindowVisible = z;
            if (!mIsShown) {
                if (z) {
                    if (mIsDestroyed) {
                        if (mInteractionListener == null) {
                            return;
                        }
                        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                        mInteractionListener.onError(10216, StringLookup.lookup("", ""));
                        return;
                    }
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    // The flag is set before the reports, so another visible event during them
                    // cannot report a second time.
                    mIsShown = true;
                    mAdHandler.onAdAttached(mAdItemData);
                    mAdHandler.onAdShown(mAdItemData);
                    reportWithCache(true);
                    reportShowUrls();
                    if (mInteractionListener != null) {
                        mInteractionListener.onShow();
                    }
                } else if (mInteractionListener != null) {
                    Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    mInteractionListener.onError(10212, StringLookup.lookup("", ""));
                }
            }
        }
    };

    /**
     * Callbacks from the VideoController created in attachVideoView.
     */
    private VideoListener mVideoListener = new VideoListener() {
        @Override
        public void onProgress(View view, AdItemData adItemData, long j) {
            // The previous position is passed before it is replaced, so checkProgress can see the
            // step; mPlayPosition is updated afterwards.
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + j);
            checkProgress(j, mLastPosition, isFirstExposure());
            mPlayPosition = j;
        }

        @Override
        public void onStart(View view, AdItemData adItemData) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            onPlayStart();
        }

        // Keeps the pause position so a later click carries it and start() resumes from state 2.
        @Override
        public void onPause(View view, AdItemData adItemData, long j) {
            mPlayState = 2;
            mPlayPosition = j;
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + j);
        }

        // Player clicks are dispatched while the item's click type is enabled and the ad is not
        // released. They share mHasClickedTop with CREATIVE clicks, and the first one reports
        // onClick(2) to the interaction listener.
        @Override
        public void onClick(View view, int[] iArr, long j, ClickType clickType) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            if (AdViewUtils.isEnabled(mAdItemData, clickType) && !mIsDestroyed && mAdHandler != null) {
                AdEventHandler adHandler = mAdHandler;
                AdItemData adItemData = mAdItemData;
                boolean z = false;
                if (!mHasClickedTop) {
                    z = true;
                }
                adHandler.dispatchClick(adItemData, z, iArr, mContainer, clickType, view, mLocalPath, mPlayerListener,
                    mHasClickedTop, mIsVideo ? Long.valueOf(mPlayPosition) : null);
                pauseVideo();
                if (!mHasClickedTop) {
                    if (mInteractionListener != null) {
                        mInteractionListener.onClick(2);
                    }
                    mHasClickedTop = true;
                }
            }
        }

        @Override
        public void onComplete(View view, AdItemData adItemData) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            onPlayComplete();
        }

        @Override
        public void onError(int i, String str) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            NativeAdPresenter.this.onError(i, str);
        }

        // Back in the playing state, at the position reported by the player.
        @Override
        public void onResume(View view, AdItemData adItemData, long j) {
            mPlayState = 1;
            mPlayPosition = j;
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + j);
        }
    };

    /**
     * Player events delivered through the IReportService.Stub that dispatchClick receives as its
     * player listener.
     */
    private IReportService.Stub mPlayerListener = new IReportService.Stub() {
        @Override
        public void report(int i, String str) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + str);
            NativeAdPresenter.this.onError(i, str);
        }

        @Override
        public void start() {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + mPlayState);
            // Playback proceeds on Wi-Fi or when the material allows mobile networks. State 2
            // resumes from the local file, and states -1, 3 and 4 reset and rebind the player. Any
            // other state returns without action. On a mobile connection where playback is not
            // allowed, the controller is only rebound.
            if (NetworkUtil.isWifiConnected(mAdContext.getContext()) || mMaterialData.isMobileNetworkPlayAllowed()) {
                int i = mPlayState;
                if (i != -1) {
                    if (i == 2) {
                        resumePlay(mAdItemData, mLocalPath);
                        return;
                    } else if (i != 3 && i != 4) {
                        return;
                    }
                }
                resetState();
            } else if (NetworkUtil.isNetworkConnected(mAdContext.getContext()) && mVideoController != null) {
                mVideoController.bind(mAdItemData);
            }
        }

        @Override
        public void pause() {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            onPlayStart();
        }

        @Override
        public void stop() {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            onPlayComplete();
            resetState();
        }

        // Records state 4, which mPlayerStateListener excludes from auto-loading, together with
        // the given position.
        @Override
        public void setInterval(long j) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            mPlayState = 4;
            mPlayPosition = j;
        }

        // Records a paused state at the given position, so a later start() resumes.
        @Override
        public void setTimeout(long j) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + j);
            mPlayState = 2;
            mPlayPosition = j;
        }

        // A position update: forces the playing state and runs the same milestone check as
        // onProgress, with the previous position read before it is overwritten.
        @Override
        public void setDelay(long j) {
            if (mPlayState != 1) {
                mPlayState = 1;
            }
            mPlayPosition = j;
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + j);
            checkProgress(j, mLastPosition, isFirstExposure());
        }

        // Puts the player back to an unplayed state -2 and rebinds the controller. Milestone flags
        // are cleared only while the end has not been reported. State -2 blocks loadVideo until
        // the video view hides, which turns it into -3.
        private void resetState() {
            mPlayPosition = 0L;
            mPlayState = -2;
            if (!mHasReportedEnd) {
                mHasReportedStart = false;
                mHasReported25 = false;
                mHasReported50 = false;
                mHasReported75 = false;
            }
            if (mVideoController != null) {
                mVideoController.bind(mAdItemData);
            }
        }
    };

    /**
     * Drives playback from the video view's visibility. Becoming visible stores readiness and
     * loads the video unless the state is -2 or 4 or the network rules forbid it. Being hidden
     * pauses the video and turns -2 into -3, so the next visible event loads again.
     */
    private VisibilityMonitor.VisibilityListener mPlayerStateListener = new VisibilityMonitor.VisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean z) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + z
                + StringLookup.lookup("", "") + mPlayState + StringLookup.lookup("", "") + mLocalPath);
            mIsPlayReady = z;
            if (z) {
                if (mPlayState != -2 && mPlayState != 4
                    && (NetworkUtil.isWifiConnected(mAdContext.getContext())
                        || mMaterialData.isMobileNetworkPlayAllowed())) {
                    loadVideo();
                }
                return;
            }
            pauseVideo();
            if (mPlayState == -2) {
                mPlayState = -3;
            }
        }
    };

}
