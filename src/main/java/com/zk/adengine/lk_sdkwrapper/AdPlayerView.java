/*
 * Hosts an ad layout built by AdEngine inside a full-size frame and passes the engine's events on
 * to the host's ZkViewSDK.ActionCallBack. The host calls loadAd, which creates the engine and adds
 * its view. The engine then reports back through eventListener: onLoadSuccess reads scene values
 * from the core, builds the reveal config, applies deferred or initial parameters and fires the
 * load callbacks. Work is split across two handlers. A background HandlerThread decodes image
 * files and picks a random image (messages 1 and 2). The main-looper handler runs the countdown
 * tick (101), deferred parameter sets (102) and player progress (103). release tears down the
 * engine, both handlers and the callback, after which pause, resume and applyParams return early.
 */
package com.zk.adengine.lk_sdkwrapper;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wrapper.ZkViewSDK;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_view.ContainerView;
import com.zk.adengine.log.EventLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告播放载体
 */
public class AdPlayerView extends ConfigMode {

    /**
     * Gate checked first by startCountDown. Only applyParams with KEY_COUNT_DOWN_ENABLED sets it,
     * and it starts false, so no countdown runs until the host enables it.
     */
    private boolean countDownEnabled;
    // 上个页面
    protected Activity activity;
    // 上下文
    protected Context context;
    /**
     * Root view returned by engine.createView. fitVideoToView scales and centres it, and
     * removeAllViews sets it back to null.
     */
    protected View adView = null;
    /**
     * Forwarded as the slot argument of every EventLogger call made through logEvent.
     */
    private String slotId;
    /**
     * Built in loadAd from adDirectory plus a fragment of this object's toString, and returned by
     * getViewId.
     */
    protected String viewId;
    // 广告素材路径
    public String adDirectory;
    /**
     * Keeps pause from logging and stopping the engine twice in a row; resume clears it.
     */
    private boolean paused;
    // 初始化参数
    protected HashMap<ZkViewSDK.KEY, Object> initParams;
    // 回调参数
    protected Map callbackParams;
    // 回调接口
    protected ZkViewSDK.ActionCallBack callback;
    /**
     * Stamped at the start of loadAd; onLoadSuccess logs the time elapsed since then as the load
     * duration.
     */
    private long loadStartTime;
    /**
     * Stamped by resume; pause logs the milliseconds since then as the stay duration.
     */
    private long resumedAt;

    /**
     * Set only in onLoadSuccess. Message 102 applies parameters immediately once this is true;
     * before that it parks them in pendingAction.
     */
    private boolean engineReady;
    // 缩放模式，2 为填充全屏
    private int scaleMode = 1;
    // 引擎
    protected AdEngine engine;
    /**
     * Passed to engine.createView in loadAd. Through it the engine reports touches, actions, load
     * results and video progress back to this view.
     */
    protected AdEventListener eventListener = new AdEventListener() {
        @Override
        public void onInit() {

        }

        @Override
        public void onAction(final String action, final int type, final String params) {
            // Actions are re-posted to the main looper before handleAction runs. Once release has
            // cleared mainHandler, actions are dropped.
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleAction(action, type, params);
                    }
                });
            }
        }

        @Override
        public void onTouchUp(MotionEvent motionEvent, int i, int i1) {
            // Only the latest gesture is kept. handleAction later converts these raw coordinates
            // using the current scale.
            if (motionEvent != null) {
                upEvent = motionEvent;
                upRawX = i;
                upRawY = i1;
                upTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onTouchDown(MotionEvent motionEvent, int i, int i1) {
            if (motionEvent != null) {
                downEvent = motionEvent;
                downRawX = i;
                downRawY = i1;
                downTime = System.currentTimeMillis();

                // Resetting the up fields on every down means an action that fires between down
                // and up reports zero up coordinates, not those of the previous gesture.
                upEvent = null;
                upRawX = 0;
                upRawY = 0;
                upTime = 0;
            }
        }

        @Override
        public void onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

        }

        @Override
        public void onLoadSuccess() {
            try {
                // Start point for the KEY_INTERVAL value that parseParams computes and then
                // resets.
                lastInteractionTime = System.currentTimeMillis();
                engineReady = true;
                String sceneName = null;
                int countDownTime = 0;
                String params = "";
                String autoStart = "";
                if (engine != null) {
                    // 读取失败时保留已读取的值，其余使用默认值
                    try {
                        // The scene name is stored on the view as well, so later code can use it.
                        sceneName = engine.getCore().getValue(StringLookup.lookup("", ""));
                        AdPlayerView.this.sceneName = sceneName;
                        String temp = engine.getCore().getValue(StringLookup.lookup("", ""));
                        if (!TextUtils.isEmpty(temp)) {
                            // Engine values arrive as float strings and are truncated, e.g. "5.9"
                            // becomes 5. A parse failure jumps to the empty catch, which keeps
                            // whatever was read before it.
                            countDownTime = (int) Float.parseFloat(temp);
                        }
                        autoStart = engine.getCore().getValue(StringLookup.lookup("", ""));
                        // A non-empty value here sets the countdown length and tries to start it.
                        // startCountDown does nothing unless countDownEnabled is already true.
                        temp = engine.getCore().getValue(StringLookup.lookup("", ""));
                        if (!TextUtils.isEmpty(temp)) {
                            Float fm = Float.parseFloat(temp);
                            int ftm = (int) fm.floatValue();
                            setCountDownTime(ftm);
                            startCountDown();
                        }
                        // Raw JSON for the load callback's map. It is parsed with parseParams
                        // below, or replaced by buildDefaultParams when empty.
                        params = engine.getCore().getValue(StringLookup.lookup("", ""));

                        // 加载广告配置
                        loadAdConfig();
                    } catch (Throwable t) {
                    }
                }
                // Parameters posted through postParams before the engine was ready take
                // precedence. In that case the constructor's initParams are not applied here at
                // all.
                if (pendingAction != null) {
                    pendingAction.run();
                    pendingAction = null;
                } else {
                    applyParams(initParams);
                }
                // The load callback and the auto-start action fire only while a callback is set;
                // release clears it.
                if (callback != null) {
                    Map tempParams = null;
                    if (!TextUtils.isEmpty(params)) {
                        tempParams = parseParams(params);
                    } else {
                        tempParams = buildDefaultParams();
                    }
                    callback.onLoadSuccess(callbackParams, sceneName, toPlayState(countDownTime), tempParams);
                    // A non-empty auto-start value is parsed as JSON and sent through doAction,
                    // with the scene name as the component.
                    if (!TextUtils.isEmpty(autoStart)) {
                        notifyAction(sceneName, countDownTime, autoStart);
                    }
                }
                // Logged after the callback so the duration covers the whole load path, from
                // loadAd to here.
                logEvent(StringLookup.lookup("", ""),
                        System.currentTimeMillis() - loadStartTime,
                        "", "", "");
                // Runs after parameters are applied. If they set KEY_RANDOM_IMAGE, resourceLoaded
                // is already true and no random image is picked.
                loadRandomImage();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        @Override
        public void onVideoStart(String templateName, int playTime, int totalTime, Map initialParams) {
            // The play state is normalised by toPlayState, so unknown states reach the host as -1.
            if (callback != null) {
                callback.onVideoStart(callbackParams, templateName, toPlayState(playTime), totalTime, initialParams);
            }

        }

        @Override
        public void onVideoProgress(String templateName, int playTime, int totalTime, int time, Map initialParams) {
            if (callback != null) {
                callback.onVideoProgress(callbackParams, templateName, toPlayState(playTime), totalTime, time, initialParams);
            }
        }

        @Override
        public void onVideoPlayEnd(String templateName, int playTime, int totalTime, int time, Map initialParams) {
            if (callback != null) {
                callback.onVideoPlayEnd(callbackParams, templateName, toPlayState(playTime), totalTime, time, initialParams);
            }
        }

        @Override
        public void onVideoPause(String templateName, int playTime, int totalTime, int time, Map initialParams) {
            if (callback != null) {
                callback.onVideoPause(callbackParams, templateName, toPlayState(playTime), totalTime, time, initialParams);

            }
        }

        @Override
        public void onLoadFailed(String errorMessage) {
            // A failed load is reported to the host and then the whole view is released.
            reportError(errorMessage);
            release();
        }

        @Override
        public void onViewEvent(View v, Map initialParams) {

        }
    };
    // 工作线程
    private HandlerThread workThread;
    /**
     * Touch fields written by eventListener and read by handleAction to build the ZkViewSDK.Event
     * passed to the host.
     */
    private MotionEvent downEvent;
    private int upRawY;
    private int upRawX;
    private long upTime;
    private long downTime;
    private MotionEvent upEvent;
    private int downRawX;
    private int downRawY;
    /**
     * Handler on workThread's looper; it decodes bitmaps and lists the random-image folder.
     */
    private Handler workHandler;
    /**
     * Handler on the main looper. release sets it to null, which turns postParams, postPlayerEvent
     * and startCountDown into no-ops.
     */
    private Handler mainHandler;
    /**
     * Deferred applyParams set by message 102 before the engine is ready. A newer one replaces an
     * older one, and onLoadSuccess runs it once.
     */
    private Runnable pendingAction;

    /**
     * 构造函数
     *
     * @param act       页面
     * @param mContext  上下文
     * @param scMode    缩放模式
     * @param adFolder  广告根目录
     * @param pramas    广告参数
     * @param type      广告类型
     * @param callbackP 回调参数
     * @param callbackF 回调接口
     */
    public AdPlayerView(Activity act, Context mContext, int scMode, String adFolder, HashMap<ZkViewSDK.KEY, Object> pramas, int type, Map callbackP, ZkViewSDK.ActionCallBack callbackF) {
        // Only stores arguments and starts the handlers; the engine is not created until loadAd.
        super(mContext);

        context = mContext;
        activity = act;
        adType = type;
        callback = callbackF;
        scaleMode = scMode;
        initParams = pramas;
        callbackParams = callbackP;

        // Appends a looked-up suffix when it is missing, so later concatenations like adDirectory
        // + name form valid paths. A null adFolder throws here.
        if (!adFolder.endsWith(StringLookup.lookup("", ""))) {
            adFolder = adFolder + StringLookup.lookup("", "");
        }
        adDirectory = adFolder;

        // -1 is MATCH_PARENT in both directions, so this view fills its parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        setLayoutParams(params);

        // Handlers exist from construction, so postParams and postPlayerEvent work before loadAd.
        initWorkThread();
        initMainHandler();
    }

    /**
     * Passes 0, 1 and 2 through unchanged and maps every other value to -1; for example, 7 becomes
     * -1.
     */
    private int toPlayState(int playTime) {
        switch (playTime) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    // 将广告视频填充至 FrameLayout
    private void fitVideoToView() {
        // Needs a measured adView. A zero design size returns before any division, leaving the
        // previous transform in place.
        if (adView == null || engine == null) {
            return;
        }
        float fscale = 1.0f;
        float mWindowWidth = getMeasuredWidth();
        float mWindowHeight = getMeasuredHeight();
        float mVideoWidth = adView.getMeasuredWidth();
        float mVideoHeight = adView.getMeasuredHeight();
        if (mVideoHeight == 0 || mVideoWidth == 0) {
            return;
        }
        float scaleWidth = mWindowWidth / mVideoWidth;
        float scaleHeight = mWindowHeight / mVideoHeight;
        // Fit mode takes the smaller ratio so the whole layout stays visible. For a 1080x1920
        // window and a 1080x1080 view, the ratios are 1.0 and 1.78, so fit uses 1.0. Mode 2 takes
        // the larger ratio, 1.78, filling the window and cropping the sides.
        fscale = ((scaleHeight > scaleWidth) ? scaleWidth : scaleHeight);
        if (scaleMode == 2) {
            fscale = (scaleHeight < scaleWidth) ? scaleWidth : scaleHeight;
        }
        // Kept in a field so handleAction can convert touch coordinates with the same factor.
        scale = fscale;

        // Scaling from the top-left corner lets the translation below centre the view directly.
        adView.setPivotX(0);
        adView.setPivotY(0);
        adView.setScaleX(scale);
        adView.setScaleY(scale);

        // With fit scale 1.0 in the example above, newy is (1920-1080)/2 = 420. With fill scale
        // 1.78, newx is about (1080-1920)/2 = -420, so the view overhangs both sides equally.
        int newx = (int) ((mWindowWidth - mVideoWidth * scale) / 2.0f);
        int newy = (int) ((mWindowHeight - mVideoHeight * scale) / 2.0f);

        adView.setTranslationX(newx);
        adView.setTranslationY(newy);

        forceLayout();
    }

    /**
     * 广告点击处理
     *
     * @param action     动作指令
     * @param playTime   视频的播放状态
     * @param actionArgs 操作参数
     */
    private void handleAction(String action, int playTime, String actionArgs) {
        try {
            if (callback == null) {
                return;
            }

            boolean performed = false;

            // Converts raw design coordinates to coordinates relative to this view: raw × scale
            // minus the screen offset of this view from adView. Example: raw 100, scale 1.5, this
            // view at x 0 and adView translated to x 60 gives 100×1.5 − (0−60) = 210.
            int wholeViewLoc[] = new int[2];
            int rootViewLoc[] = new int[2];
            // A null adView throws here. The outer catch swallows it, so no callback fires.
            adView.getLocationOnScreen(wholeViewLoc);
            this.getLocationOnScreen(rootViewLoc);

            ZkViewSDK.Event evt = new ZkViewSDK.Event();
            evt.downEvent = downEvent;
            evt.upEvent = upEvent;

            // 转化为相对于 sdk view 的坐标值
            evt.downX = (int) (downRawX * scale-(rootViewLoc[0] - wholeViewLoc[0]));
            evt.downY = (int) (downRawY * scale-(rootViewLoc[1] - wholeViewLoc[1]));
            evt.downTime = downTime;
            evt.upX = (int) (upRawX * scale-(rootViewLoc[0] - wholeViewLoc[0]));
            evt.upY = (int) (upRawY * scale-(rootViewLoc[1] - wholeViewLoc[1]));
            evt.upTime = upTime;

            // Arguments are parsed once and shared by every branch below. A null or non-JSON
            // string yields a null map.
            Map actionParams = parseParams(actionArgs);
            // Actions are classified by looked-up prefixes. For the two click prefixes, an action
            // splitting into exactly two parts gives box and component; otherwise the whole action
            // is the box and the component is empty.
            if (action.startsWith(StringLookup.lookup("", ""))) {
                String box = action;
                String component = "";
                String[] temp = action.split(StringLookup.lookup("", ""));
                if (temp != null && temp.length == 2) {
                    box = temp[0];
                    component = temp[1];
                }
                performed = true;
                // Click type 0 for this prefix; the next branch sends the same call with type 1.
                callback.doAdClick(callbackParams, box, evt, 0, component,
                        toPlayState(playTime), actionParams);
                logEvent(StringLookup.lookup("", ""), -1, component, box, "");
            } else if (action.startsWith(StringLookup.lookup("", ""))) {
                performed = true;
                String box = action;
                String component = "";
                String[] temp = action.split(StringLookup.lookup("", ""));
                if (temp != null && temp.length == 2) {
                    box = temp[0];
                    component = temp[1];
                }
                callback.doAdClick(callbackParams, box, evt, 1, component,
                        toPlayState(playTime), actionParams);
                logEvent(StringLookup.lookup("", ""), -1, component, box, "");
            } else if (action.startsWith(StringLookup.lookup("", ""))) {
                String box = action;
                String component = "";
                String[] temp = action.split(StringLookup.lookup("", ""));
                if (temp != null && temp.length == 2) {
                    box = temp[0];
                    component = temp[1];
                }

                // The reveal needs config to exist, which only happens after onLoadSuccess ran
                // loadAdConfig, and both dismissOnTouch and keepAlive set. The second box name
                // also needs animated.
                if (StringLookup.lookup("", "").equals(box) && config != null &&
                        config.dismissOnTouch && config.keepAlive) {
                    performed = true;
                } else if (StringLookup.lookup("", "").equals(box) && config != null &&
                        config.dismissOnTouch && config.keepAlive && config.animated) {
                    performed = true;
                }

                // 条件满足时通过 RevealManager 展示
                if (performed) {
                    // Direct mode marks the config transparent, which later makes stop defer
                    // release by four seconds.
                    if (config.mode == RevealManager.MODE_DIRECT) {
                        config.transparent = true;
                    }
                    RevealManager.getInstance().show(this, context, activity, config);
                }

                callback.doAction(callbackParams, box, evt, component,
                        toPlayState(playTime), actionParams);

                logEvent(StringLookup.lookup("", ""), -1, component, box, "");
                performed = true;
            } else if (action.startsWith(StringLookup.lookup("", ""))) {
                String[] temp = action.split(StringLookup.lookup("", ""));
                if (temp != null) {
                    if (temp.length == 1) {
                        callback.onSceneExpose(callbackParams, temp[0], temp[0], toPlayState(playTime), actionParams);
                        performed = true;
                    } else if (temp.length >= 2) {
                        callback.onSceneExpose(callbackParams, temp[0], temp[1], toPlayState(playTime), actionParams);
                        performed = true;
                    }
                }
            }

            // Any action matching none of the prefixes, or a click-free exposure split that gave
            // no parts, goes to doOtherAction.
            if (!performed) {
                callback.doOtherAction(callbackParams, action, evt, toPlayState(playTime), actionParams);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 日志打印
     * @param event 事件 ID
     * @param duration 事件持续时间
     * @param param1 可选参数 1
     * @param param2 可选参数 2
     * @param param3 可选参数 3
     */
    private void logEvent(String event, long duration, String param1, String param2, String param3) {
        // After release clears initParams, events are logged with empty ad and user ids.
        // Non-String values under these keys throw ClassCastException.
        String adId = "";
        String userId = "";
        if (initParams != null) {
            adId = (String) initParams.get(ZkViewSDK.KEY.KEY_AD_ID);
            userId = (String) initParams.get(ZkViewSDK.KEY.KEY_USER_ID);
        }
        EventLogger.getInstance().log(context, event, adDirectory, slotId, adId, userId, adType, duration, param1, param2, param3, callbackParams);
    }

    /**
     * 解析数字
     * @param name 名称
     * @return 提取后转化成 int 的名称
     */
    private int parseNumber(String name) {
        // Removes every match of a looked-up pattern from the name and parses what remains as an
        // int. A null name, an empty remainder or a non-number yields 0.
        try {
            String regEx = StringLookup.lookup("", "");
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(name);
            String result = m.replaceAll("").trim();
            return Integer.parseInt(result);
        } catch (Throwable t) {
        }
        return 0;
    }

    // 视频载入随机图片
    @SuppressWarnings("unchecked")
    private void loadRandomImage() {
        // Asks the worker thread to pick a random image for the named view. It is skipped when
        // none exists or an explicit image was already applied.
        View view = engine.getCore().findViewByName(ZkViewSDK.Constants.KEY_RANDOM_IMAGE);
        if (view != null && !resourceLoaded) {
            Message msg = Message.obtain();
            Map params = new HashMap();
            params.put(StringLookup.lookup("", ""), view);
            msg.obj = params;
            msg.what = 2;
            if (workHandler != null) {
                workHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 生命周期回调
     *
     * @param actionsJson
     */
    private void notifyAction(String actionName, int playTime, String actionsJson) {
        // Failures and a missing callback are silent. An empty JSON string sends a null parameter
        // map.
        try {
            if (callback == null) {
                return;
            }
            Map actionParams = null;
            if (!TextUtils.isEmpty(actionsJson)) {
                actionParams = parseParams(actionsJson);
            }
            callback.doAction(callbackParams, StringLookup.lookup("", ""), new ZkViewSDK.Event(),
                    actionName, toPlayState(playTime), actionParams);
        } catch (Throwable t) {
        }
    }

    private Map buildDefaultParams() {
        Map params = new HashMap();
        // With the default countDownSeconds of -1 the map is empty; with 5 it holds 5000.
        if (countDownSeconds >= 0) {
            params.put(ZkViewSDK.Constants.KEY_COUNT_DOWN_MILLIS, countDownSeconds * 1000);
        }
        return params;
    }

    /**
     * Copies each JSON key as a string except three special keys, whose values are recomputed
     * locally. Returns null for empty or non-JSON input.
     */
    private Map parseParams(String params) {
        try {
            if (TextUtils.isEmpty(params)) {
                return null;
            }
            Map ret = new HashMap();
            JSONObject json = new JSONObject(params);
            Iterator iterator = json.keys();
            while (iterator.hasNext()) {
                Object key = iterator.next();
                String name = key.toString();
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                if (name.equals(ZkViewSDK.Constants.KEY_IMAGE_INDEX)) {
                    continue;
                } else if (name.equals(ZkViewSDK.Constants.KEY_IMAGE_NAME)) {
                    continue;
                } else if (name.equals(ZkViewSDK.Constants.KEY_INTERVAL)) {
                    continue;
                }
                // json.getString converts non-string values, such as numbers, to their string
                // form.
                ret.put(name, json.getString(name));
            }
            if (json.has(ZkViewSDK.Constants.KEY_IMAGE_INDEX)) {
                // The index comes from the current image file name via parseNumber, not from the
                // JSON value. Before any image is chosen it is 0.
                ret.put(ZkViewSDK.Constants.KEY_IMAGE_INDEX, parseNumber(currentFileName));
            }
            if (json.has(ZkViewSDK.Constants.KEY_IMAGE_NAME)) {
                ret.put(ZkViewSDK.Constants.KEY_IMAGE_NAME, currentFileName);
            }
            if (json.has(ZkViewSDK.Constants.KEY_INTERVAL)) {
                // The interval is the milliseconds since the previous interval report, or since
                // load success. The timestamp is reset so the next report measures from now: a
                // call 10 seconds after load gives 10000.
                if (lastInteractionTime != 0) {
                    int time = (int) (System.currentTimeMillis() - lastInteractionTime);
                    ret.put(ZkViewSDK.Constants.KEY_INTERVAL, time);
                    lastInteractionTime = System.currentTimeMillis();
                }
            }
            // The count-down key was already copied as a string above. Here it is overwritten with
            // milliseconds when a countdown length is known.
            if (json.has(ZkViewSDK.Constants.KEY_COUNT_DOWN_MILLIS)) {
                if (countDownSeconds >= 0) {
                    ret.put(ZkViewSDK.Constants.KEY_COUNT_DOWN_MILLIS, countDownSeconds * 1000);
                }
            }
            return ret;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Zero means load success has not happened yet, so no interval is reported.
     */
    private long lastInteractionTime = 0;

    // 加载广告配置
    private void loadAdConfig() {
        // Builds a fresh config on every call. A failure part way leaves a partly filled config,
        // with defaults for fields not yet read.
        try {
            config = new RevealManager.RevealParams();
            config.tag = adDirectory;
            config.mode = engine.getCore().getRevealMode();
            config.revealSpec = engine.getCore().getRevealSpec();
            config.scale = engine.getCore().getScale();
            String temp1 = engine.getCore().getValue(StringLookup.lookup("", ""));
            if (!TextUtils.isEmpty(temp1)) {
                Float tempf = Float.parseFloat(temp1);
                int priority = (int) tempf.floatValue();
                config.priority = priority;
            }

            String temp2 = engine.getCore().getValue(StringLookup.lookup("", ""));
            if (!TextUtils.isEmpty(temp2)) {
                // Flags are float strings truncated to int; only 1 counts as true, so "1.0" is
                // true and "2" is false.
                int flag = (int) Float.parseFloat(temp2);
                config.dismissOnTouch = (flag == 1);
            }

            String temp3 = engine.getCore().getValue(StringLookup.lookup("", ""));
            if (!TextUtils.isEmpty(temp3)) {
                int flag = (int) Float.parseFloat(temp3);
                config.keepAlive = ((flag == 1));
            }

            String temp5 = engine.getCore().getValue(StringLookup.lookup("", ""));
            if (!TextUtils.isEmpty(temp5)) {
                int flag = (int) Float.parseFloat(temp5);
                config.animated = (flag == 1);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Guarded so the handler is created once. release sets it to null and does not recreate it.
     */
    private void initMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        switch (msg.what) {
                            case 101: {
                                // 倒计时每秒递减
                                if (remainingSeconds > 0) {
                                    remainingSeconds -= 1;
                                    if (engine != null && engine.getCore() != null) {
                                        engine.getCore().setValue(ZkViewSDK.Constants.KEY_COUNT_DOWN, remainingSeconds + "");
                                    }
                                    if (mainHandler != null) {
                                        mainHandler.sendEmptyMessageDelayed(101, 1000);
                                    }
                                }
                                break;
                            }
                            // A parameter set that arrives before load success is kept for
                            // onLoadSuccess; a later one replaces it.
                            case 102: {
                                final HashMap params = (HashMap) msg.obj;
                                if (engineReady) {
                                    applyParams(params);
                                } else {
                                    pendingAction = new Runnable() {
                                        @Override
                                        public void run() {
                                            applyParams(params);
                                        }
                                    };
                                }
                                break;
                            }
                            // Writes the event type and value into two engine values as strings.
                            case 103: {
                                ProgressEvent event = (ProgressEvent) msg.obj;
                                if (engine != null && engine.getCore() != null) {
                                    engine.getCore().setValue(StringLookup.lookup("", ""), event.type + "");
                                    engine.getCore().setValue(StringLookup.lookup("", ""), event.value + "");
                                }
                                break;
                            }
                        }
                    } catch (Throwable t) {

                    }
                }
            };
        }
    }

    // 初始化工作线程
    private void initWorkThread() {
        // Started immediately; release quits it and sets it to null. Messages sent afterwards are
        // dropped because workHandler's looper has ended.
        workThread = new HandlerThread(StringLookup.lookup("", ""));
        workThread.start();

        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    int type = msg.what;
                    View view = null;
                    Message message = null;
                    // Message 1 carries view, file path and optional index. The bitmap is decoded
                    // here, off the main thread.
                    if (type == 1) {
                        HashMap map = (HashMap) msg.obj;
                        view = (View) map.get(StringLookup.lookup("", ""));
                        final String filePath = (String) map.get(StringLookup.lookup("", ""));
                        final String resIndex = (String) map.get(StringLookup.lookup("", ""));
                        if (TextUtils.isEmpty(filePath)) {
                            return;
                        }

                        File localFile = new File(filePath);
                        if (!localFile.exists()) {
                            return;
                        }
                        final Bitmap bm = BitmapFactory.decodeFile(filePath);
                        final View fview = view;

                        // 异步更新 view
                        if (mainHandler != null) {
                            // The engine is touched only on the main thread. A release before this
                            // runs makes it return early.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (engine == null) {
                                            return;
                                        }
                                        if (!TextUtils.isEmpty(resIndex)) {
                                            engine.getCore().setValue(StringLookup.lookup("", ""), resIndex);
                                        }
                                        engine.getCore().setImage(fview, filePath, bm);
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else if (type == 2) {
                        // Message 2 lists the files directly in a looked-up subfolder of
                        // adDirectory and picks one at random. It does nothing once an explicit
                        // image was set.
                        if (resourceLoaded) {
                            return;
                        }
                        List files = new ArrayList();
                        String tempPath = adDirectory + StringLookup.lookup("", "");
                        File dic = new File(tempPath + StringLookup.lookup("", ""));
                        if (!dic.exists()) {
                            return;
                        }
                        File[] temp = dic.listFiles();
                        if (temp == null) {
                            return;
                        }
                        for (File f : temp) {
                            if (!f.isDirectory()) {
                                files.add(f.getName());
                            }
                        }
                        // 加载随机图片
                        int index = new Random().nextInt(files.size());
                        // Written on the worker thread and read later by parseParams for the image
                        // name and index.
                        currentFileName = (String) files.get(index);
                        final String filePath = adDirectory + StringLookup.lookup("", "") +
                                StringLookup.lookup("", "") + currentFileName;
                        message = Message.obtain();
                        HashMap result = new HashMap();
                        result.put(StringLookup.lookup("", ""),
                                ((HashMap) msg.obj).get(StringLookup.lookup("", "")));
                        result.put(StringLookup.lookup("", ""), filePath);
                        result.put(StringLookup.lookup("", ""), "" + parseNumber(currentFileName));
                        message.obj = result;
                        message.what = 1;


                        // Forwards to message 1 on this same worker only when the chosen file
                        // exists.
                        File file = new File(filePath);
                        if (file.exists()) {
                            if (workHandler != null) {
                                workHandler.sendMessage(message);
                            }
                        }
                    }
                } catch (Throwable t) {

                }
            }
        };
    }

    /**
     * 加载广告
     *
     * @param wdith  广告区域宽度
     * @param height 广告区域高度
     */
    public synchronized void loadAd(int wdith, int height) {
        // Reuses an existing engine and only reloads the layout. The view is added only if it has
        // no parent yet, so repeated calls do not add it twice.
        try {
            loadStartTime = System.currentTimeMillis();

            logEvent(StringLookup.lookup("", ""), -1, "", "", "");
            String initLoc = this.toString();
            // Takes 8 characters starting at a looked-up marker in toString; if the marker is
            // missing, substring throws and the error is reported to the host.
            viewId = adDirectory + initLoc.substring(initLoc.indexOf(StringLookup.lookup("", "")),
                    initLoc.indexOf(StringLookup.lookup("", "")) + 8);

            if (engine == null) {
                // 创建引擎
                engine = new AdEngine(context, 1, wdith, height);
            }

            // 加载布局
            adView = engine.createView(adDirectory, eventListener);
            if (adView != null && adView.getParent() == null) {
                addView(adView);
                invalidate();
            }
        } catch (Throwable t) {
            reportError(t.getMessage());
        }
    }

    // 异常处理自治
    protected void reportError(String msg) {
        // Sends the message to the host's load-failed callback and logs it. A null message is
        // passed through unchanged.
        try {
            if (callback != null) {
                callback.onLoadFailed(callbackParams, msg, null);
            }
            logEvent(StringLookup.lookup("", ""), -1, "", "", msg);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 动态调用参数
     * @param funcMaps
     */
    @SuppressWarnings("unchecked")
    public void applyParams(HashMap<ZkViewSDK.KEY, Object> funcMaps) {
        // Dispatches each entry by its key type. Unknown types, values of the wrong class, names
        // that find no view, and an engine that is missing or not yet loaded are all skipped.
        try {
            if (engine == null) {
                return;
            }

            if (engine.getCore() == null) {
                return;
            }

            if (funcMaps == null || funcMaps.size() <= 0) {
                return;
            }
            View view = null;
            Message message = null;
            String filePath = "";
            Iterator it = funcMaps.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<ZkViewSDK.KEY, Object> entry = (Map.Entry<ZkViewSDK.KEY, Object>) it.next();
                ZkViewSDK.KEY key = entry.getKey();
                Object value = entry.getValue();
                if (key.keyType == ZkViewSDK.Constants.TYPE_IMAGE) {
                    view = engine.getCore().findViewByName(key.key);
                    if (view != null) {
                        try {
                            // A string value is a file path, decoded on the worker via message 1
                            // and only when the file exists. A Bitmap is applied directly on the
                            // calling thread.
                            if (value instanceof String) {
                                String picUrl = (String)value;
                                filePath = picUrl;
                                message = Message.obtain();
                                Map params = new HashMap();

                                // The random-image key takes a bare file name inside the image
                                // folder. It marks the resource as loaded so no random pick
                                // replaces it, and sends the parsed index along.
                                if (ZkViewSDK.Constants.KEY_RANDOM_IMAGE.equals(key.key)) {
                                    currentFileName = (String) value;
                                    filePath = adDirectory + StringLookup.lookup("", "") +
                                            StringLookup.lookup("", "") + currentFileName;
                                    resourceLoaded = true;
                                    params.put(StringLookup.lookup("", ""),
                                            "" + parseNumber(currentFileName));
                                }

                                params.put(StringLookup.lookup("", ""), view);
                                params.put(StringLookup.lookup("", ""), filePath);
                                message.obj = params;
                                message.what = 1;
                                File file = new File(filePath);
                                if (file.exists() && workHandler != null) {
                                    workHandler.sendMessage(message);
                                }
                            } else if (value instanceof Bitmap) {
                                if (engine != null) {
                                    engine.getCore().setImage(view, null, (Bitmap)value);
                                }
                            }
                        } catch(Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } else if (key.keyType == ZkViewSDK.Constants.TYPE_TEXT && value instanceof String) {
                    view = engine.getCore().findViewByName(key.key);
                    if (view != null) {
                        String text = (String) value;
                        if (!TextUtils.isEmpty(text)) {
                            engine.getCore().setText(view, text);
                        }
                    }
                } else if (key.keyType == ZkViewSDK.Constants.TYPE_INT && value instanceof Integer) {
                    // A new countdown length restarts the countdown from full, if enabled.
                    if (key.key != null && key.key.equals(ZkViewSDK.Constants.KEY_COUNT_DOWN)) {
                        setCountDownTime((Integer) value);
                        startCountDown();
                    } else if (key.key != null && key.key.equals(ZkViewSDK.Constants.KEY_COUNT_DOWN_ENABLED)) {
                        // Values above 0 enable the countdown. Enabling it after a length is known
                        // starts it only if it is not already running.
                        countDownEnabled = (Integer) value > 0;
                        if (countDownSeconds > 0 && remainingSeconds <= 0) {
                            startCountDown();
                        }
                    } else if (key.key != null && key.key.equals(ZkViewSDK.Constants.KEY_ENGINE_OPTION)) {
                        engine.getCore().setEngineOption((Integer) value);
                    } else {
                        // The positive-int key is clamped, e.g. -3 becomes 1. All other int keys
                        // are written as strings into the engine.
                        if (key.key != null && key.key.equals(ZkViewSDK.Constants.KEY_POSITIVE_INT)) {
                            if ((Integer) value <= 0) {
                                value = 1;
                            }
                        }
                        engine.getCore().setValue(key.key, "" + value);
                    }
                } else if (key.keyType == ZkViewSDK.Constants.TYPE_VIEW && value instanceof View) {
                    view = engine.getCore().findViewByName(key.key);
                    // The given view replaces all children of a ContainerView; any other view type
                    // is left alone.
                    if ((view instanceof ContainerView)) {
                        View acceptor = (View) value;
                        if (acceptor != null) {
                            if (((ContainerView) view).getChildCount() > 0) {
                                ((ContainerView) view).removeAllViews();
                            }
                            ((ContainerView) view).addView(acceptor);
                        }
                    }
                }
            }
        } catch(Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     *  播放器状态
     * @param eventType 事件类型(进度 or 事件)
     * @param value 事件参数
     */
    public void postPlayerEvent(int eventType, int value) {
        // Progress events (type 1) are forwarded only when the value rose by at least 1 since the
        // last one sent. With last 5, the values 5 and 3 are dropped and 6 passes. Other types are
        // always sent.
        if (mainHandler != null) {
            if (eventType == 1) {
                if (value-lastReportedProgress < 1) {
                    return;
                }
                lastReportedProgress = value;
            }
            ProgressEvent evt = new ProgressEvent();
            evt.type = eventType;
            evt.value = value;
            Message msg = Message.obtain();
            msg.obj = evt;
            msg.what = 103;
            mainHandler.sendMessage(msg);
        }
    }

    private int lastReportedProgress = 0;

    /**
     * Drops any not-yet-handled set, so only the newest queued parameters reach applyParams.
     */
    public void postParams(HashMap<ZkViewSDK.KEY, Object> params) {
        if (mainHandler != null) {
            Message msg = Message.obtain();
            msg.obj = params;
            msg.what = 102;
            mainHandler.removeMessages(102);
            mainHandler.sendMessage(msg);
        }
    }

    // 通过名称查找 view
    public View findViewByName(String name) {
        // Returns null before loadAd and after release.
        if (engine == null || engine.getCore() == null) {
            return null;
        } else {
            return engine.getCore().findViewByName(name);
        }
    }

    /**
     * 释放
     */
    public synchronized void release() {
        // Pauses first, which logs the stay time and stops the countdown, before the engine is
        // released. The callback and handlers are cleared next, so late engine events and posts do
        // nothing.
        try {
            if (engine == null) {
                return;
            }
            this.pause();
            logEvent(StringLookup.lookup("", ""), -1, "", "", "");
            engine.release();
            removeAllViews();
            engine = null;
            callbackParams = null;
            initParams = null;
            callback = null;

            if (workHandler != null) {
                workHandler.removeCallbacksAndMessages(null);
            }

            if (workThread != null) {
                workThread.quit();
                workThread = null;
            }

            if (pendingAction != null) {
                pendingAction = null;
            }

            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }
        } catch (Throwable t) {
        }
    }

    // 获取 viewId
    public String getViewId() {
        return viewId;
    }

    // 暂停
    public synchronized void pause() {
        // No-op before loadAd, after release or when already paused, so the stay time is logged
        // once per pause.
        if (engine == null) {
            return;
        }
        if (paused) {
            return;
        }
        long stayInMillis = System.currentTimeMillis() - resumedAt;
        logEvent(StringLookup.lookup("", ""),
                stayInMillis, "", "", "");
        paused = true;
        engine.pause();
        try {
            if (mainHandler != null) {
                mainHandler.removeMessages(101);
            }
        } catch (Throwable t) {

        }
    }

    /**
     * 主动清理页面
     */
    public synchronized void stop() {
        // A transparent config delays release by 4000 ms through a Handler on the calling thread's
        // looper. That thread must have a looper.
        if (config != null) {
            if (config.transparent) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        release();
                    }
                }, 4000L);
                return;
            }
        }
        this.release();
    }

    // 恢复
    public synchronized void resume() {
        // Restarts the countdown tick only while seconds remain, after clearing any queued tick so
        // two never run together.
        if (engine == null) {
            return;
        }
        resumedAt = System.currentTimeMillis();
        logEvent(StringLookup.lookup("", ""), -1, "", "", "");
        paused = false;
        engine.resume();
        try {
            if (remainingSeconds > 0) {
                if (mainHandler != null) {
                    mainHandler.removeMessages(101);
                    mainHandler.sendEmptyMessageDelayed(101, 1000);
                }
            }
        } catch (Throwable t) {

        }
    }

    /**
     * Requires the countdown to be enabled, a positive length and a live main handler. Resets the
     * remaining time to the full length and shows it right away.
     */
    public void startCountDown() {
        try {
            if (!countDownEnabled) {
                return;
            }
            if (countDownSeconds <= 0) {
                return;
            }

            if (mainHandler == null) {
                return;
            }
            remainingSeconds = countDownSeconds;
            if (engine != null && engine.getCore() != null) {
                engine.getCore().setValue(ZkViewSDK.Constants.KEY_COUNT_DOWN, "" + remainingSeconds);
            }
            mainHandler.removeMessages(101);
            mainHandler.sendEmptyMessageDelayed(101, 1000);
        } catch (Throwable t) {

        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * adView is always laid out at the origin at its design size; fitVideoToView places it with
     * scale and translation.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int right, int bottom) {
        super.onLayout(changed, l, t, right, bottom);
        if (adView != null) {
            adView.layout(0, 0, adView.getMeasuredWidth(), adView.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        // Measures adView at the engine's design size times the engine scale, keeping the parent's
        // modes. Design 720x1280 at scale 1.5 becomes 1080x1920.
        super.onMeasure(wSpec, hSpec);
        // 异常防护
        try {
            if (adView != null) {
                int wsWidth = MeasureSpec.getSize(wSpec);
                int wsHeight = MeasureSpec.getSize(hSpec);
                if (wsWidth <= 0 || wsHeight <= 0) {
                    return;
                }
                float videoScale  = engine.getCore().getScale();
                float designWidth = engine.getCore().getDesignWidth()*videoScale;
                float designHeight = engine.getCore().getDesignHeight() * videoScale;
                // 动态更新广告布局的大小
                int wWidthSpec = MeasureSpec.makeMeasureSpec((int) designWidth, MeasureSpec.getMode(wSpec));
                int hWidthSpec = MeasureSpec.makeMeasureSpec((int) designHeight, MeasureSpec.getMode(hSpec));
                adView.measure(wWidthSpec, hWidthSpec);
                // The children get the same specs as adView. If adView is not a ViewGroup, the
                // cast throws and the error is reported to the host.
                ViewGroup parent = (ViewGroup) adView;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    child.measure(wWidthSpec, hWidthSpec);
                }
                fitVideoToView();
            }
        } catch (Exception e) {
            reportError(e.getMessage());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming touches leaves them to the engine's view, which reports them through
        // eventListener.
        return false;
    }

    @Override
    public void removeAllViews() {
        // Clears the field before removing children, so fitVideoToView and onLayout skip a view
        // that is no longer attached.
        adView = null;
        try {
            super.removeAllViews();
        } catch (Throwable t) {
        }
    }

    // 调整倒计时时间
    private int countDownSeconds = -1;
    /**
     * Seconds left in the running countdown; the tick stops when it reaches 0.
     */
    private int remainingSeconds = -1;
    /**
     * Set when an explicit random image was applied; it stops the worker from picking another.
     */
    private boolean resourceLoaded = false;

    /**
     * Only stores the length; startCountDown must be called for it to take effect.
     */
    public void setCountDownTime(int painfulTime) {
        this.countDownSeconds = painfulTime;
    }

    public void setVideoMute(boolean mute) {
        if (engine == null) {
            return;
        }
        engine.setMuted(mute);
    }

    private int adType;
    /**
     * Current layout scale, set by fitVideoToView and used to convert touch coordinates.
     */
    private float scale = 1.0f;
    private String sceneName;

    /**
     * Payload of message 103 holding the event type and value for the engine.
     */
    private class ProgressEvent {
        int type;
        int value;
    }

    /**
     * Name of the image shown for the random-image view, chosen by the worker or set by
     * applyParams.
     */
    private String currentFileName;

    /**
     * Null until onLoadSuccess runs loadAdConfig. handleAction and stop check for null before
     * using it.
     */
    private RevealManager.RevealParams config;
}
