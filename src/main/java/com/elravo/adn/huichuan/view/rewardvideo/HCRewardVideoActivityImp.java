/*
 * Runs a reward-video ad inside a host Activity, which calls these methods from its lifecycle.
 * attachActivity must come first, because onCreate returns early when the weakly held activity is
 * missing. onCreate reads the ad slot, the ad, the listeners, the close delay and the bridge key
 * from CacheHelper. It picks a RewardVideoView variant by slot style and installs its content
 * view. Pause, resume and destroy are forwarded to that view, and each resume clears the cached
 * entries. onSaveInstanceState writes the current fields back into CacheHelper. onDestroy
 * unregisters the bridge key.
 */
package com.elravo.adn.huichuan.view.rewardvideo;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.base.utils.NotchUtils;
import com.elravo.adn.huichuan.api.AdSlotConfig;
import com.elravo.adn.huichuan.api.SdkConfig2;
import com.elravo.adn.huichuan.constant.AdTypeConstants;
import com.elravo.adn.huichuan.data.AdInfo2;
import com.elravo.adn.huichuan.utils.AdSizeUtils;
import com.elravo.adn.huichuan.utils.cache.CacheHelper;
import com.elravo.adn.huichuan.utils.log.AdLogger;
import com.elravo.adn.huichuan.view.rewardvideo.view.BasicRewardView;
import com.elravo.adn.huichuan.view.rewardvideo.view.EndCardRewardView;
import com.elravo.adn.huichuan.view.rewardvideo.view.InteractiveRewardView;
import com.elravo.adn.huichuan.view.rewardvideo.view.PlayableRewardView;
import com.elravo.adn.huichuan.view.rewardvideo.view.RewardVideoView;
import com.elravo.api.IActivityBridge;
import com.elravo.api.IDownloadConfirmListener;
import com.elravo.api.SdkActivityImpManager;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdContext;

import java.lang.ref.WeakReference;

public class HCRewardVideoActivityImp implements IActivityBridge {

    /**
     * onActivityResult treats this request code as the result of a close prompt.
     */
    public static final int REQUEST_CODE_CLOSE_VIDEO = 100;

    private static final String TAG = StringLookup.get("", "");
    private static final boolean DEBUG = SdkConfig2.DEBUG;
    @Nullable
    private RewardAdInteractionListener mHCRewardAdInteractionListener;
    private AdInfo2 mHCAd;
    private AdSlotConfig mHCAdSlot;
    private RewardVideoView mRewardVideoView;
    private long mDelayShowClose;
    @Nullable
    private IDownloadConfirmListener mCustomDownLoadListener;

    /**
     * Held weakly so this bridge does not keep a finished activity alive.
     */
    private WeakReference<Activity> mActivity;

    @Nullable
    private String mBridgeKey;

    @Override
    public void attachActivity(Activity activity, Resources resources) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // 没有初始上下文直接销毁Activity
        if (AdContext.getInstance().getAppContext() == null) {
            activity.finish();
            return;
        }
        hideSystemBar();
        NotchUtils.enableNotchDisplayForActivity(activity);

        if (DEBUG) {
            AdLogger.t(TAG, StringLookup.get("", ""));
        }
        mBridgeKey = (String) CacheHelper.take(StringLookup.get("", ""));
        mHCAdSlot = (AdSlotConfig) CacheHelper.take(StringLookup.get("", ""));
        mHCAd = (AdInfo2) CacheHelper.take(StringLookup.get("", ""));
        // A missing slot config or ad finishes the activity before any view is built, leaving
        // mRewardVideoView null.
        if (mHCAdSlot == null || mHCAd == null) {
            activity.finish();
            return;
        }

        mCustomDownLoadListener = (IDownloadConfirmListener) CacheHelper.take(StringLookup.get("", ""));
        mHCRewardAdInteractionListener = (RewardAdInteractionListener) CacheHelper.take(StringLookup.get("", ""));

        Object ser = CacheHelper.take(StringLookup.get("", ""));
        // A missing entry or one of another type falls back to CacheHelper.defaultExpiry as the
        // close delay.
        if (ser instanceof Long) {
            mDelayShowClose = (Long) ser;
        } else {
            mDelayShowClose = CacheHelper.defaultExpiry;
        }

        // 兼容创建 与广告类型所匹配的视频展示样式
        mRewardVideoView = createRewardVideoView(activity);
        // Both listeners are attached before setData and before the view's content is installed.
        mRewardVideoView.setRewardAdInteractionListener(mHCRewardAdInteractionListener);
        mRewardVideoView.setCustomDownLoadListener(mCustomDownLoadListener);

        mRewardVideoView.setData(mDelayShowClose);
        activity.setContentView(mRewardVideoView.getContentView());
    }

    /**
     * Maps the adjusted style from getType to a view class; any style other than playable,
     * interactive or end card gets the basic view.
     */
    private RewardVideoView createRewardVideoView(Activity activity) {
        int type = getType();
        if (type == ServerConfig.SlotType.STYLE_PLAYABLE) {
            return new PlayableRewardView(activity, mHCAd, mHCAdSlot, getOverlayView());
        } else if (type == ServerConfig.SlotType.STYLE_INTERACTIVE) {
            return new InteractiveRewardView(activity, mHCAd, mHCAdSlot, getOverlayView());
        } else if (type == ServerConfig.SlotType.STYLE_END_CARD) {
            return new EndCardRewardView(activity, mHCAd, mHCAdSlot, getOverlayView());
        }
        return new BasicRewardView(activity, mHCAd, mHCAdSlot, getOverlayView());
    }

    @Nullable
    private Activity getActivity() {
        return mActivity != null ? mActivity.get() : null;
    }

    @Nullable
    private View getOverlayView() {
        // The overlay comes from the interaction listener, so it is null when no listener was
        // cached.
        return mHCRewardAdInteractionListener != null ? mHCRewardAdInteractionListener.getOverlayView() : null;
    }

    /**
     * Playable falls back to end card when handleAdClick returns false, and basic or end card
     * becomes interactive when the slot allows it. Example: a playable slot whose check fails
     * becomes end card, then interactive if isSlotTypeAllowed returns true.
     */
    private int getType() {
        int slotStyleType = mHCAdSlot.getSlotType();

        if (slotStyleType == ServerConfig.SlotType.STYLE_PLAYABLE
                && !AdSizeUtils.handleAdClick(mHCAd, mHCAdSlot.getExtraData())) {
            slotStyleType = ServerConfig.SlotType.STYLE_END_CARD;
        }

        if ((slotStyleType == ServerConfig.SlotType.STYLE_BASIC || slotStyleType == ServerConfig.SlotType.STYLE_END_CARD)
                && AdTypeConstants.isSlotTypeAllowed(mHCAdSlot, mHCAd.style)) {
            slotStyleType = ServerConfig.SlotType.STYLE_INTERACTIVE;
        }

        return slotStyleType;
    }

    /**
     * Reapplied on create, resume and focus change so the system bars stay hidden after they
     * reappear.
     */
    private void hideSystemBar() {
        Activity activity = getActivity();
        if (activity != null) {
            CommonUtil.setSystemUiFlags(activity.getWindow(), false);
        }
    }

    @Override
    public void onResume() {
        hideSystemBar();
        if (DEBUG) {
            AdLogger.t(TAG, StringLookup.get("", ""));
        }
        if (mRewardVideoView != null) {
            mRewardVideoView.onResume();
        }

        // Runs on every resume, so after the first resume the ad data lives only in the fields.
        clearCacheData();
    }

    /**
     * Removes six cache entries; none of the fields are cleared.
     */
    private void clearCacheData() {
        if (DEBUG) {
            AdLogger.t(TAG, StringLookup.get("", ""));
        }
        CacheHelper.remove(StringLookup.get("", ""));
        CacheHelper.remove(StringLookup.get("", ""));
        CacheHelper.remove(StringLookup.get("", ""));
        CacheHelper.remove(StringLookup.get("", ""));
        CacheHelper.remove(StringLookup.get("", ""));
        CacheHelper.remove(StringLookup.get("", ""));
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {
        if (DEBUG) {
            AdLogger.t(TAG, StringLookup.get("", ""));
        }
        if (mRewardVideoView != null) {
            mRewardVideoView.onPause();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        if (DEBUG) {
            AdLogger.t(TAG, StringLookup.get("", ""));
        }
        if (mRewardVideoView != null) {
            mRewardVideoView.onDestroy();
        }

        // mBridgeKey may be null when it was not cached or onCreate returned early.
        SdkActivityImpManager.unRegister(mBridgeKey);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Called for both gaining and losing focus.
        hideSystemBar();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events are never reported as handled here.
        return false;
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (DEBUG) {
            AdLogger.t(TAG, StringLookup.get("", ""));
        }
        // Puts the current fields back into CacheHelper, including nulls for anything that was
        // never set.
        CacheHelper.put(StringLookup.get("", ""), mHCAdSlot);
        CacheHelper.put(StringLookup.get("", ""), mHCAd);
        CacheHelper.put(StringLookup.get("", ""), mHCRewardAdInteractionListener);
        CacheHelper.put(StringLookup.get("", ""), mDelayShowClose);
        CacheHelper.put(StringLookup.get("", ""), mCustomDownLoadListener);
        CacheHelper.put(StringLookup.get("", ""), mBridgeKey);
    }

    @Override
    public void finish() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onUserLeaveHint() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onDetachedFromWindow() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the back key as handled; every other key is left unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing when onCreate finished before building the view.
     */
    public void showWinNoticeWarning(boolean isShowWarning) {
        if (mRewardVideoView != null) {
            mRewardVideoView.showWinNoticeWarning(isShowWarning);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the close request code is handled; other results are ignored.
        if (requestCode == REQUEST_CODE_CLOSE_VIDEO) {
            mRewardVideoView.handleCloseResult();
        }
    }
}
