// Stand-in for the template ad SDK's entry: its parameter keys and constants, the touch event and callback it hands
// the app, and loadView, which builds the engine's AdPlayerView (SplashAdView for a splash) for a template folder.
package com.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.zk.adengine.lk_sdkwrapper.AdPlayerView;
import com.zk.adengine.lk_sdkwrapper.SplashAdView;

import java.util.HashMap;
import java.util.Map;

public class ZkViewSDK {
    public static final class Constants {
        public static final int TYPE_TEXT = 1;
        public static final int TYPE_IMAGE = 2;
        public static final int TYPE_INT = 3;
        public static final int TYPE_VIEW = 4;
        public static final String KEY_COUNT_DOWN = "count_down";
        public static final String KEY_COUNT_DOWN_ENABLED = "count_down_enabled";
        public static final String KEY_COUNT_DOWN_MILLIS = "count_down_millis";
        public static final String KEY_ENGINE_OPTION = "engine_option";
        public static final String KEY_POSITIVE_INT = "positive_int";
        public static final String KEY_RANDOM_IMAGE = "random_image";
        public static final String KEY_IMAGE_INDEX = "image_index";
        public static final String KEY_IMAGE_NAME = "image_name";
        public static final String KEY_INTERVAL = "interval";
    }

    /** A parameter the app hands in: the name of the template's view or variable, and what kind of value it is. */
    public enum KEY {
        KEY_AD_ID("ad_id", Constants.TYPE_TEXT),
        KEY_USER_ID("user_id", Constants.TYPE_TEXT),
        KEY_SKIP_TIME("skip_time", Constants.TYPE_INT),
        KEY_AD_TITLE("ad_title", Constants.TYPE_TEXT),
        KEY_AD_DESC("ad_desc", Constants.TYPE_TEXT),
        KEY_AD_ACTION("ad_action", Constants.TYPE_TEXT),
        KEY_AD_IMAGE("ad_image", Constants.TYPE_IMAGE),
        KEY_AD_IMAGE_LIST("ad_image_list", Constants.TYPE_IMAGE),
        KEY_AD_LOGO("ad_logo", Constants.TYPE_IMAGE),
        KEY_AD_ICON("ad_icon", Constants.TYPE_IMAGE),
        KEY_VIDEO_EXTERNAL("video_external", Constants.TYPE_VIEW),
        KEY_APP_DEVELOPER("app_developer", Constants.TYPE_TEXT),
        KEY_APP_VERSION("app_version", Constants.TYPE_TEXT),
        KEY_VIDEO_PROGRESS_STEP("video_progress_step", Constants.TYPE_INT);

        public final String key;
        public final int keyType;

        KEY(String key, int keyType) {
            this.key = key;
            this.keyType = keyType;
        }
    }

    public enum PreloadKey {
        DURATION
    }

    /** The touch that led to an action, in the ad view's coordinates. */
    public static class Event {
        public MotionEvent downEvent;
        public MotionEvent upEvent;
        public int downX;
        public int downY;
        public int upX;
        public int upY;
        public long downTime;
        public long upTime;
    }

    /** What the app is told about a template ad; it overrides what it needs. */
    public interface ActionCallBack {
        default void preLoadInfo(Map params, Map settings) {
        }

        default void onLoadSuccess(Map params, String scene, int playState, Map extras) {
        }

        default void onLoadFailed(Map params, String message, Map extras) {
        }

        default void onVideoStart(Map params, String name, int playState, int totalTime, Map extras) {
        }

        default void onVideoProgress(Map params, String name, int playState, int totalTime, int time, Map extras) {
        }

        default void onVideoPlayEnd(Map params, String name, int playState, int totalTime, int time, Map extras) {
        }

        default void onVideoPause(Map params, String name, int playState, int totalTime, int time, Map extras) {
        }

        default void doAdClick(Map params, String box, Event event, int type, String component, int playState,
                               Map extras) {
        }

        default void doAction(Map params, String box, Event event, String component, int playState, Map extras) {
        }

        default void onSceneExpose(Map params, String scene, String component, int playState, Map extras) {
        }

        default void doOtherAction(Map params, String action, Event event, int playState, Map extras) {
        }
    }

    private static final ZkViewSDK INSTANCE = new ZkViewSDK();

    public static ZkViewSDK getInstance() {
        return INSTANCE;
    }

    public View loadView(Context context, String folder, boolean splash, HashMap<KEY, Object> params, Map extras,
                         ActionCallBack callback) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdPlayerView view = splash
                ? new SplashAdView(activity, context, 0, folder, params, 0, extras, callback)
                : new AdPlayerView(activity, context, 0, folder, params, 0, extras, callback);
        view.loadAd(0, 0);
        return view;
    }

    public void updateAdInfo(View view, HashMap<KEY, Object> params) {
        if (view instanceof AdPlayerView) {
            ((AdPlayerView) view).postParams(params);
        }
    }

    public void pause(View view) {
        if (view instanceof AdPlayerView) {
            ((AdPlayerView) view).pause();
        }
    }

    public void resume(View view) {
        if (view instanceof AdPlayerView) {
            ((AdPlayerView) view).resume();
        }
    }

    public void release(View view) {
        if (view instanceof AdPlayerView) {
            ((AdPlayerView) view).release();
        }
    }
}
