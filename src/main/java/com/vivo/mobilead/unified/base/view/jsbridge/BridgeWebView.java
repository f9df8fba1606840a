/*
 * Hosts an ad page in a web view and links its script to native video playback, visibility
 * tracking and conversion handling. loadAd resets page state, installs a web view client that
 * records page finish and load errors, builds a JsBridge whose listener turns script calls into
 * native actions, exposes it to the page and then loads the ad URL. Script first registers
 * callback ids for video state, a progress threshold and visibility, and the player and view
 * callbacks later answer those ids through dispatchMessage. isReady needs both a finished page and
 * a successful ads-data reply, and release4 detaches the view and drops its listeners.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.player.VideoCallback;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.TrackReporter;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;
import com.vivo.mobilead.web.AdWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeWebView extends CommonWebView implements S2View, VideoCallback {

    private JsBridge jsBridge;
    /**
     * Last playback position seen by onVideoProgress, or -1 before any progress arrives. The
     * error, completion, pause and resume events report it.
     */
    private long currentPosition = -1;
    /**
     * Threshold sent by script through requestVideoCallback, in the same units as the progress
     * argument of onVideoProgress. A value of zero or less means the one-shot progress callback
     * never fires.
     */
    private long progressDelay;
    /**
     * Set by the web view client's onPageFinished. It is one half of isReady.
     */
    private boolean pageFinished;
    /**
     * Set when the page fails to load or when the ads data can't be turned into a JSON reply.
     */
    private boolean loadError;
    /**
     * Set only after getAdsData2 has queued a successful reply to the page.
     */
    private boolean ready;
    /**
     * Callback ids registered by script. While one is null, nothing is sent on that channel.
     */
    private String visibilityCallbackId;
    private String completeCallbackId;
    private String progressCallbackId;
    /**
     * Last visibility state sent to the page. Each visibility hook compares against it so that
     * only changes are reported. It starts false, so the first time the view becomes visible a
     * message is sent.
     */
    private boolean visible;
    /**
     * Keeps the progress-threshold callback to one message per requestVideoCallback.
     */
    private boolean progressReported;

    public BridgeWebView(Context context, boolean isNewCreate) {
        super(context, isNewCreate);
    }

    public boolean isLoadError() {
        return loadError;
    }

    //是否准备好
    public boolean isReady() {
        // True only when both the page has finished loading and the ads data reply has been sent.
        // Either one alone is not enough.
        return pageFinished && ready;
    }

    /**
     * Removes the view from its parent and clears the bridge listener, so any later script call is
     * dropped by JsBridge's null check. It also drops the video controller and the conversion
     * listener.
     */
    public void release4() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (jsBridge != null) {
            jsBridge.setListener(null);
        }
        jsVideoBridge = null;
        adsConvertListener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Visible means four things hold together: the view is VISIBLE, its window has focus, the
        // window is VISIBLE, and the view is attached. The same test is repeated in every
        // visibility hook below.
        boolean visibility = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        // Only a change from the last reported state produces a message. Repeated hooks with the
        // same result stay silent.
        if (visibility != this.visible) {
            this.visible = visibility;
            notifyVisibility(visible);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        boolean visibility = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (visibility != this.visible) {
            this.visible = visibility;
            notifyVisibility(visible);
        }
    }

    @Override
    public void onError(int what, int extra, String msg) {
        // Sends an ERROR event with the last known position to the video-state callback. Nothing
        // is sent until script has called registerVideoStateChange.
        if (completeCallbackId != null) {
            JsCommandBuilder message = new JsCommandBuilder()
                    .setMode(JsCommandBuilder.CommandMode.CALLBACK)
                    .setParam(new JsCommandBuilder.CommandParam(JsCommandBuilder.ActionType.SUCCESS,
                            new JsCommandBuilder.VideoProgress(JsCommandBuilder.VideoEvent.ERROR, currentPosition).toJson()
                    ))
                    .setCallbackId(completeCallbackId);
            dispatchMessage(message);
        }
    }

    @Override
    public void onVideoCompletion() {
        if (completeCallbackId != null) {
            JsCommandBuilder message = new JsCommandBuilder()
                    .setMode(JsCommandBuilder.CommandMode.CALLBACK)
                    .setParam(new JsCommandBuilder.CommandParam(JsCommandBuilder.ActionType.SUCCESS,
                            new JsCommandBuilder.VideoProgress(JsCommandBuilder.VideoEvent.COMPLETED, currentPosition).toJson()
                    ))
                    .setCallbackId(completeCallbackId);
            dispatchMessage(message);
        }
    }

    @Override
    public void onVideoLoaded() {
        // Loading is reported with position 0, because no playback has happened yet.
        if (completeCallbackId != null) {
            JsCommandBuilder message = new JsCommandBuilder()
                    .setMode(JsCommandBuilder.CommandMode.CALLBACK)
                    .setParam(new JsCommandBuilder.CommandParam(JsCommandBuilder.ActionType.SUCCESS,
                            new JsCommandBuilder.VideoProgress(JsCommandBuilder.VideoEvent.LOADED, 0).toJson()
                    ))
                    .setCallbackId(completeCallbackId);
            dispatchMessage(message);
        }
    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onVideoProgress(long progress, long duration) {
        // The position is stored before anything else, so a later pause, error, completion or
        // resume reports this value.
        currentPosition = progress;
        if (completeCallbackId != null) {
            JsCommandBuilder message = new JsCommandBuilder()
                    .setMode(JsCommandBuilder.CommandMode.CALLBACK)
                    .setParam(new JsCommandBuilder.CommandParam(JsCommandBuilder.ActionType.SUCCESS,
                            new JsCommandBuilder.VideoProgress(JsCommandBuilder.VideoEvent.PLAYING, progress).toJson()
                    ))
                    .setCallbackId(completeCallbackId);
            dispatchMessage(message);
        }
        // Fires once when playback crosses the threshold. For example, with progressDelay 5000, a
        // tick at 4800 sends nothing, a tick at 5100 sends a success callback with no data, and
        // every later tick is skipped. A new requestVideoCallback resets this.
        if (!progressReported && progressCallbackId != null
                && progressDelay > 0 && progress >= progressDelay) {
            progressReported = true;
            dispatchMessage(new JsCommandBuilder()
                    .setParam(new JsCommandBuilder.CommandParam(JsCommandBuilder.ActionType.SUCCESS, null))
                    .setCallbackId(progressCallbackId).setMode(JsCommandBuilder.CommandMode.CALLBACK));
        }
    }

    @Override
    public void onVideoPause() {
        if (completeCallbackId != null) {
            JsCommandBuilder message = new JsCommandBuilder()
                    .setMode(JsCommandBuilder.CommandMode.CALLBACK)
                    .setParam(new JsCommandBuilder.CommandParam(JsCommandBuilder.ActionType.SUCCESS,
                            new JsCommandBuilder.VideoProgress(JsCommandBuilder.VideoEvent.PAUSED, currentPosition).toJson()
                    ))
                    .setCallbackId(completeCallbackId);
            dispatchMessage(message);
        }
    }

    @Override
    public void onVideoStart() {
        // A start is reported as PLAYING at position 0. A resume, by contrast, reports PLAYING at
        // currentPosition.
        if (completeCallbackId != null) {
            JsCommandBuilder message = new JsCommandBuilder()
                    .setMode(JsCommandBuilder.CommandMode.CALLBACK)
                    .setParam(new JsCommandBuilder.CommandParam(JsCommandBuilder.ActionType.SUCCESS,
                            new JsCommandBuilder.VideoProgress(JsCommandBuilder.VideoEvent.PLAYING, 0).toJson()
                    ))
                    .setCallbackId(completeCallbackId);
            dispatchMessage(message);
        }
    }

    @Override
    public void onVideoStateChanged(int i) {

    }

    @Override
    public void onVideoResume() {
        if (completeCallbackId != null) {
            JsCommandBuilder message = new JsCommandBuilder()
                    .setMode(JsCommandBuilder.CommandMode.CALLBACK)
                    .setParam(new JsCommandBuilder.CommandParam(JsCommandBuilder.ActionType.SUCCESS,
                            new JsCommandBuilder.VideoProgress(JsCommandBuilder.VideoEvent.PLAYING, currentPosition).toJson()
                    ))
                    .setCallbackId(completeCallbackId);
            dispatchMessage(message);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Uses the visibility argument passed for changedView, where the other hooks call this
        // view's getVisibility().
        boolean visibilityTemp = visibility == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (visibilityTemp != visible) {
            visible = visibilityTemp;
            notifyVisibility(visible);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean visibility = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (visibility != this.visible) {
            this.visible = visibility;
            notifyVisibility(visible);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean visibilityTemp = getVisibility() == View.VISIBLE && hasWindowFocus()
                && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (visibilityTemp != visible) {
            visible = visibilityTemp;
            notifyVisibility(visible);
        }
    }

    /**
     * Created without an explicit looper, so it posts to the looper of the thread that built this
     * view. dispatchMessage relies on it to run evaluateJavascript there.
     */
    private Handler handler = new Handler();

    /**
     * Supplied by the host. Script pauses, plays or releases the player through it, and it stays
     * null until set.
     */
    private VideoController jsVideoBridge;

    public void setJSVideoBridge(VideoController jsVideoBridge) {
        this.jsVideoBridge = jsVideoBridge;
    }

    public interface VideoController {

        void pause();

        void play();

        void release();
    }

    private AdsConvertListener adsConvertListener;

    /**
     * Sends a VISIBLE or INVISIBLE callback to the id from registerVisibilityStateChange. Nothing
     * is sent when no id is registered.
     */
    private void notifyVisibility(boolean visible) {
        if (visibilityCallbackId != null) {
            JsCommandBuilder message = new JsCommandBuilder();
            message.setCallbackId(visibilityCallbackId);
            message.setParam(new JsCommandBuilder.CommandParam(JsCommandBuilder.ActionType.SUCCESS,
                    new JsCommandBuilder.VisibilityParam(visible ? JsCommandBuilder.VisibleState.VISIBLE :
                            JsCommandBuilder.VisibleState.INVISIBLE).toJson()));
            message.setMode(JsCommandBuilder.CommandMode.CALLBACK);
            dispatchMessage(message);
        }
    }

    public void setOnAdsConvertListener(AdsConvertListener adsConvertListener) {
        this.adsConvertListener = adsConvertListener;
    }

    /**
     * Returns without changing any state if the model or its web info is null. It expects
     * getConfig() to be non-null. Only pageFinished and visibilityCallbackId are reset here, so a
     * reloaded page must register for visibility again, while the video and progress ids are kept.
     */
    public void loadAd(final AdModel adModel, final String source) {
        if (adModel == null || adModel.getWebInfo() == null) {
            return;
        }
        this.isCookieAccess = adModel.getConfig().isCookieAccess();
        pageFinished = false;
        visibilityCallbackId = null;
        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adModel.getWebConfig(), false) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageFinished = true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Marks the load as failed and reports the failure for this ad and source.
                loadError = true;
                AdReporter.report(adModel, source, 4, 2);
            }

        });
        jsBridge = new JsBridge();
        jsBridge.setListener(new JsBridge.Listener() {
            @Override
            public void setVideoState2(final JsMessage message) {
                // JavaScript interface calls arrive on a WebView background thread, so player
                // control is moved to the main thread.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject obj = message.getData();
                        // A missing key yields -1. Only 0 (pause) and 1 (play) act; any other
                        // value is ignored, as is a null controller.
                        int state = JsonParserUtil.getInt(StringLookup.lookup("", ""), obj, -1);
                        //0 暂停，1开始
                        if (state == 0) {
                            if (jsVideoBridge != null) {
                                jsVideoBridge.pause();
                            }
                        } else if (state == 1) {
                            if (jsVideoBridge != null) {
                                jsVideoBridge.play();
                            }
                        }
                    }
                });
            }

            @Override
            public void sendTrack2(JsMessage message) {
                JSONObject obj = message.getData();
                // Reads the event name and an optional parameter object from the message data.
                // When the object is absent, the track is reported with an empty parameter string.
                String event = JsonParserUtil.getString(StringLookup.lookup("", ""), obj);
                obj = message.getData();
                JSONObject param = JsonParserUtil.getObject(StringLookup.lookup("", ""), obj);
                String paramStr = "";
                if (param != null) {
                    paramStr = param.toString();
                }
                TrackReporter.reportTrack(adModel, ((ClickConfig.Holder) null).config, source, event, paramStr, null);
            }

            @Override
            public void closeWebview2(JsMessage message) {
                // Only releases the native player on the main thread. The web view itself stays in
                // place.
                ThreadUtils.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        //关闭视频
                        if (jsVideoBridge != null) {
                            jsVideoBridge.release();
                        }
                    }
                });
            }

            @Override
            public void requestVideoCallback2(JsMessage message) {
                // Re-arms the one-shot progress callback and stores the new threshold and reply
                // id. A page can therefore ask again after a callback has already fired.
                progressReported = false;
                JSONObject obj = message.getData();
                progressDelay = JsonParserUtil.getLong(StringLookup.lookup("", ""), obj);
                progressCallbackId = message.getCallbackId();
            }

            @Override
            public void registerVisibilityStateChange2(JsMessage message) {
                // Only changes that happen after this registration are sent. The current state is
                // not pushed at once.
                visibilityCallbackId = message.getCallbackId();
            }

            @Override
            public void getAdsData2(JsMessage message) {
                // If web info is missing, the empty string fails to parse. That path, like any
                // invalid JSON object text, replies FAILURE and sets loadError instead of ready.
                String adsDataStr = "";
                if (adModel.getWebInfo() != null) {
                    adsDataStr = adModel.getWebInfo().getDataJson();
                }
                JSONObject data = new JSONObject();
                try {
                    data.put(StringLookup.lookup("", ""), new JSONObject(adsDataStr));
                    JsCommandBuilder builder = new JsCommandBuilder()
                            .setParam(new JsCommandBuilder.CommandParam(JsCommandBuilder.ActionType.SUCCESS, data))
                            .setMode(JsCommandBuilder.CommandMode.CALLBACK).setCallbackId(message.getCallbackId());
                    dispatchMessage(builder);
                    // ready is set after the success reply is queued, so isReady turns true only
                    // once the page has its data.
                    ready = true;
                } catch (JSONException e) {
                    JsCommandBuilder builder = new JsCommandBuilder()
                            .setParam(new JsCommandBuilder.CommandParam(JsCommandBuilder.ActionType.FAILURE, null))
                            .setMode(JsCommandBuilder.CommandMode.CALLBACK).setCallbackId(message.getCallbackId());
                    dispatchMessage(builder);
                    loadError = true;
                }
            }

            @Override
            public void adsConvert2(final JsMessage message) {
                ThreadUtils.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject object = message.getData();
                        // A status of 0 is passed to the listener as success; any other value
                        // counts as failure. The click event builder carries this view.
                        int status = JsonParserUtil.getInt(StringLookup.lookup("", ""), object);
                        if (adsConvertListener != null) {
                            adsConvertListener.onAdsConvert(status == 0, new ClickEventBuilder().setView(BridgeWebView.this));
                        }
                    }
                });
            }

            @Override
            public void registerVideoStateChange2(JsMessage message) {
                // This one id receives every video event: loaded, playing, paused, completed and
                // error.
                completeCallbackId = message.getCallbackId();
            }
        });
        // The bridge is added before loadUrl, because a WebView only exposes interfaces to pages
        // loaded after they are added.
        addJavascriptInterface(jsBridge, StringLookup.lookup("", ""));
        loadUrl(adModel.getWebInfo().getUrl());
    }

    public interface AdsConvertListener {
        void onAdsConvert(boolean success, ClickEventBuilder builder);
    }

    /**
     * Ignores null. Otherwise it posts to the handler, so calls made from the bridge thread still
     * reach evaluateJavascript on the handler's thread. The command text is built only when the
     * post runs, then wrapped in a script prefix and suffix and evaluated with no result callback.
     */
    public void dispatchMessage(final JsCommandBuilder message) {
        if (message == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                evaluateJavascript(
                        StringLookup.lookup("", "") + message.build() + StringLookup.lookup("", ""), null
                );
            }
        });
    }
}
