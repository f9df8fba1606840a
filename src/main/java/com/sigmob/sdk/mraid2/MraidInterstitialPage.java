/*
 * Shows a full-screen interstitial ad whose content is an MRAID web container, and turns click
 * events from that page into browser opens, intents, store launches and reflective calls. Each
 * outcome is reported through tracking points and sent back to the page. The constructor finds the
 * ad units by the given unit's uuid, reuses a cached container or makes a new one, and sets the
 * window to fullscreen. onCreate then builds the content view, which wires the container's chrome
 * and ad listeners. Those listeners push states, call the presenter listener's onFinish, and route
 * each click scene to handleOpenUrl or an inline branch; unless required parameters are missing,
 * each handled scene ends in trackAdClick. Close and skip controls are created only when the
 * container reports it is not visible, and the closeRequested, canFinish, clicked and reported
 * flags carry state between lifecycle callbacks and listeners.
 */
package com.sigmob.sdk.mraid2;

import ZN6hfv.UxhSlYxRhr_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obbezo.sdk.common.ClientMetadata;
import com.obbezo.sdk.common.utils.AppPackageUtil;
import com.obbezo.sdk.common.utils.Dips;
import com.obbezo.sdk.common.utils.FileUtil;
import com.obbezo.sdk.logger.SigmobLog;
import com.sigmob.sdk.Sigmob;
import com.sigmob.sdk.SigmobContext;
import com.sigmob.sdk.base.PointCategory;
import com.sigmob.sdk.base.common.AdActivity;
import com.sigmob.sdk.base.common.AdUnitCache;
import com.sigmob.sdk.base.common.ClickUrlHandler;
import com.sigmob.sdk.base.common.Intents;
import com.sigmob.sdk.base.common.MiMarketManager;
import com.sigmob.sdk.base.common.PresenterListener;
import com.sigmob.sdk.base.common.TrackingReporter;
import com.sigmob.sdk.base.common.UrlAction;
import com.sigmob.sdk.base.common.UrlResolver;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.ClickCommon;
import com.sigmob.sdk.base.mta.PointEntitySigmob;
import com.sigmob.sdk.base.network.TrackingHelper;
import com.sigmob.sdk.base.utils.DirManager;
import com.sigmob.sdk.base.views.CloseImageView;
import com.sigmob.sdk.base.views.TextButton;
import com.sigmob.sdk.nativead.DislikeDialog;
import com.sigmob.sdk.videoAd.BaseAdActivity;
import com.sigmob.sdk.videoAd.BaseAdPresenter;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The anonymous listeners below read these public fields when they fire, not when they are
 * created, so later changes from lifecycle callbacks are visible to them.
 */
public class MraidInterstitialPage extends BaseAdPresenter {

    /**
     * Comes from the material cache keyed by the ad unit's uuid, or is built fresh in the
     * constructor. After construction it is never null, which onPause and onResume rely on because
     * they call it without a check.
     */
    public MraidAdContainer mraidController;
    /**
     * Passed to initContent in the constructor before any code here assigns it, so that call sees
     * the default 0.
     */
    public int visibility;
    /**
     * clicked is set only by the close button's touch handler, and onDestroy sends its trackers
     * only when it is true. reported is set by onComplete and stops reportAdClosed from sending
     * its event.
     */
    public boolean clicked, reported;
    /**
     * Stays null until addSkipButton creates it, which happens the first time showControls runs.
     */
    public TextButton skipButton;
    /**
     * Stays null until addCloseButton creates it. hideControls checks for null, so it works before
     * the controls exist.
     */
    public CloseImageView closeButton;
    /**
     * Makes onWebViewFinish push its state at most once per page.
     */
    public boolean isDismissed;
    /**
     * Set by the container's onClose and by the close button. When it is set, onPause pushes a
     * state and skips pausing the container, and onDestroy may skip its own push.
     */
    public boolean closeRequested = false;
    /**
     * Reset to true in onPause and onDestroy; onDestroy pushes a state whenever it is false.
     */
    public boolean canFinish = true;
    /**
     * Element 0 is used throughout as the primary ad unit, so the cached list must hold at least
     * one entry.
     */
    public List<BaseAdUnit> adUnits;
    /**
     * Holds at most one open dialog. Every close path dismisses it, releases it and sets the field
     * to null, so onDestroy only cleans up a dialog that is still open.
     */
    public DislikeDialog dislikeDialog;
    /**
     * Opens the dislike dialog for the first ad unit. Unlike the dialog opened from
     * onAdUnitChanged, selecting or cancelling here only closes and releases the dialog and sends
     * nothing to the page.
     */
    public View.OnClickListener skipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity mActivity = getActivity();
            // The activity may already be gone, or the unit list missing, when the button is
            // tapped; in either case nothing happens.
            if (mActivity != null && adUnits != null && adUnits.get(0) != null) {
                dislikeDialog = new DislikeDialog(mActivity, adUnits.get(0));
                if (dislikeDialog != null) {
                    dislikeDialog.showDialog();
                }

                // The callback is attached after showDialog, so only selections made after this
                // point reach it.
                dislikeDialog.setDislikeInteractionCallback(new WindNativeAdData.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {

                        // Both onSelected and onCancel end with the same dismiss, release and null
                        // sequence.
                        if (dislikeDialog != null) {
                            dislikeDialog.dismiss();
                            dislikeDialog.release();
                            dislikeDialog = null;
                        }
                    }

                    @Override
                    public void onCancel() {

                        if (dislikeDialog != null) {
                            dislikeDialog.dismiss();
                            dislikeDialog.release();
                            dislikeDialog = null;
                        }
                    }

                    @Override
                    public void onShow() {
                    }
                });

            }
        }
    };

    /**
     * Looks up the ad units by the given unit's uuid and reuses a container cached under the same
     * uuid. When none is cached, it creates one with the SDK's application context.
     */
    public MraidInterstitialPage(Activity activity, BaseAdUnit adUnit, Bundle savedInstanceState, Bundle extras, String adSlotId, PresenterListener eventListener) {
        super(activity, adSlotId, eventListener);
        this.adUnits = AdUnitCache.getAdUnits(adUnit.getUuid());
        mraidController = MaterialHelper.getInstance().getAdContainer(adUnit.getUuid());

        if (mraidController == null) {
            mraidController = new MraidAdContainer(SigmobContext.getContext(), this.adUnits);
        }

        // The window must be given no title before any content is added, so this runs in the
        // constructor rather than in onCreate.
        getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Relies on the container set just above, so the lookup has to stay first.
        initContent(activity, visibility, savedInstanceState);
    }

    /**
     * Saves nothing, so a recreated activity gets no presenter state from this method.
     */
    @Override
    public void onSaveInstanceState(Bundle options) {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        BaseAdUnit adUnit = this.adUnits.get(0);

        // Either flag set to 1 gives a dimmed backdrop. Alpha 127 out of 255 is about 50% black
        // behind the ad.
        if (adUnit != null && (
                adUnit.getMaterial().theme_data == 1
                        || adUnit.getTemplateType() == 1
        )) {
            showDimmedBackground();
            getContainerView().setBackgroundColor(Color.argb(127, 0, 0, 0));
        }

        // The container's root layout fills the whole container view.
        View contentView = buildContentView();
        getContainerView().addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * First destroys the container and closes any dialog. It then sends close trackers if the
     * close button was used, and finally clears the macros before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (mraidController != null) {
            mraidController.destroy();
        }

        if (dislikeDialog != null) {
            dislikeDialog.dismiss();
            dislikeDialog.release();
            dislikeDialog = null;
        }

        if (adUnits != null && clicked) {
            BaseAdUnit adUnit = adUnits.get(0);

            if (adUnit != null) {
                // Uses the first ad unit, the same one the close button is bound to.
                TrackingHelper.sendTrackersForKey(adUnit, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                TrackingReporter.trackPoint(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                        null,
                        adUnit);
            }
        }

        // The push is skipped only when a close was requested and canFinish is true. For example,
        // after onClose sets closeRequested and onPause sets canFinish to true, onDestroy does not
        // push again.
        if (!closeRequested || !canFinish) {
            canFinish = true;
            pushState(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }

        // Clears the global macro values set for this ad so they do not carry over to the next
        // one.
        Sigmob.getInstance().getMacroCommon().clearMacro();

        super.onDestroy();
    }

    /**
     * After a requested close, this pushes a final state and returns early, so the container is
     * not paused while it is going away.
     */
    @Override
    public void onPause() {
        if (closeRequested) {
            canFinish = true;
            pushState(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return;
        }
        mraidController.onPause();
    }

    @Override
    public void onResume() {
        // Has no null check; the constructor always sets the controller.
        mraidController.onResume();
    }

    @Override
    public void onStart() {

        // Shows the first ad unit after the container's own delay.
        if (mraidController != null) {
            mraidController.showAfterDelay(adUnits.get(0));
        }

        // The Handler is bound to the calling thread's looper. Each call to onStart schedules one
        // more reportAdClosed 5000 ms later, and it does nothing if onComplete has set reported by
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reportAdClosed();
            }
        }, 5000L);
        pushState(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
    }

    /**
     * Wires the container's chrome and ad listeners and returns its root layout, which onCreate
     * adds to the container view.
     */
    public View buildContentView() {
        if (mraidController == null) {
            // If the controller is missing, it is recreated here with the presenter's context
            // instead of the SDK application context used in the constructor.
            mraidController = new MraidAdContainer(context, adUnits);
        }
        // Passes the presenter's ad size to the container before its page lays out.
        mraidController.setAdSize(adSize);
        mraidController.setWebChromeListener(new MraidAdContainer.WebChromeListener() {
            @Override
            public void onViewChanged(int red, int green, int blue, int alpha) {
                try {

                    mraidController.getRootLayout();
                    if (alpha == 0) {
                        getContainerView().setBackgroundColor(0);
                    } else {
                        int backgroundColor = Color.argb((int) ((alpha / 100f) * 255), red, green, blue);
                        getContainerView().setBackgroundColor(backgroundColor);

                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                // The page's start and end callbacks are passed to the base presenter's loaded and
                // finished handlers.
                handlePageLoaded();
            }

            @Override
            public void onAdUnitChanged(BaseAdUnit adUnit) {

                if (adUnit == null && adUnits != null) {
                    adUnit = adUnits.get(0);
                }

                Activity mActivity = getActivity();

                if (mActivity != null && adUnit != null) {
                    dislikeDialog = new DislikeDialog(mActivity, adUnit);

                    if (dislikeDialog != null) {
                        dislikeDialog.showDialog();
                    }

                    dislikeDialog.setDislikeInteractionCallback(new WindNativeAdData.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            // Walks from controller to main web view to bridge, checking each for
                            // null; if any link is missing, the event is dropped quietly.
                            if (mraidController != null) {
                                MraidAdView webView = mraidController.getMainWebView();
                                if (webView != null) {
                                    MraidBridge mraidBridge = webView.getMraidBridge();
                                    if (mraidBridge != null) {
                                        // Each of the three callbacks sends its own event name
                                        // with no payload.
                                        mraidBridge.sendEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), null);
                                    }
                                }

                            }

                            // The page is told about the selection before the dialog is released.
                            if (dislikeDialog != null) {
                                dislikeDialog.dismiss();
                                dislikeDialog.release();
                                dislikeDialog = null;
                            }
                        }

                        @Override
                        public void onCancel() {

                            if (mraidController != null) {
                                MraidAdView webView = mraidController.getMainWebView();
                                if (webView != null) {
                                    MraidBridge mraidBridge = webView.getMraidBridge();
                                    if (mraidBridge != null) {
                                        mraidBridge.sendEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), null);
                                    }
                                }

                            }

                            if (dislikeDialog != null) {
                                dislikeDialog.dismiss();
                                dislikeDialog.release();
                                dislikeDialog = null;
                            }
                        }

                        @Override
                        public void onShow() {
                            if (mraidController != null) {
                                MraidAdView webView = mraidController.getMainWebView();
                                if (webView != null) {
                                    MraidBridge mraidBridge = webView.getMraidBridge();
                                    if (mraidBridge != null) {
                                        mraidBridge.sendEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), null);
                                    }
                                }
                            }
                        }
                    });

                }
            }

            @Override
            public boolean onJsAlert(String message, JsResult result) {
                // Returns false for alerts, leaving them unhandled here.
                return false;
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                ConsoleMessage.MessageLevel level = message.messageLevel();

                // Only ERROR-level console messages are logged and reported as tracking errors,
                // tagged with the first ad unit. All other levels are ignored.
                switch (level) {
                    case ERROR:
                        SigmobLog.e(UxhSlYxRhr_2.UxhSlYxRhr("", "") + message.message());
                        String errorMessage = message.message();
                        BaseAdUnit mAdunit = adUnits.get(0);
                        TrackingReporter.trackError(UxhSlYxRhr_2.UxhSlYxRhr("", ""), null,
                                0,
                                errorMessage, null, null,
                                mAdunit, null
                        );
                        break;
                    default:
                        break;
                }
                // Returns false, so the message is not marked as consumed.
                return false;
            }

            @Override
            public void onEnd() {
                handlePageFinished();
            }
        });

        mraidController.setListener(new MraidAdContainer.AdContainerListener() {
            @Override
            public void onClose() {

                // The state is pushed before closeRequested is set, and both happen before the
                // listener's onFinish, so the lifecycle callbacks that follow see the request.
                pushState(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                closeRequested = true;
                eventListener.onFinish();
            }

            @Override
            public void onLoaded(View view) {
                // A successful load only pushes a state and logs; the controls stay as they are.
                pushState(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                SigmobLog.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            }

            @Override
            public void onLoadFailed(WindAdError error) {
                SigmobLog.d(UxhSlYxRhr_2.UxhSlYxRhr("", "") + error);

                // The state is pushed only when a slot id exists, but onFinish is called either
                // way.
                if (adSlotId != null) {
                    pushState(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                }

                eventListener.onFinish();
            }

            @Override
            public void onVisibilityChanged(boolean isVisible) {
                // The controls are shown only while the container reports itself not visible.
                // showControls creates them on first use.
                if (isVisible) {
                    hideControls();
                } else {
                    showControls();
                }
            }

            @Override
            public void onComplete() {

                // Stops the delayed reportAdClosed from sending its event.
                reported = true;
            }

            @Override
            public void onFinish() {
                SigmobLog.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""));

                // Follows the same rule as onLoadFailed: push only with a slot id, then always
                // finish.
                if (adSlotId != null) {
                    pushState(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                }

                eventListener.onFinish();
            }

            @Override
            public void onWebViewFinish() {

                // The flag keeps repeated web view finishes from pushing the state more than once.
                if (!isDismissed) {
                    isDismissed = true;
                    pushState(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                }
            }

            @Override
            public void onAdEvent(final MraidAdView webView, final BaseAdUnit adUnit, final JSONObject event) {
                // url and appID come from the top-level event, and everything else from the nested
                // click info. When the click info is missing, the event is dropped without any
                // reply to the page.
                final String url = event.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                final String appID = event.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                JSONObject clickInfo = event.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                if (clickInfo == null) {
                    return;
                }
                final JSONObject clickReason = clickInfo.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                final String fallbackUrl = clickInfo.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                final boolean isFollow = clickInfo.optBoolean(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                final boolean isM = clickInfo.optBoolean(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                // optInt returns 0 when the key is absent. That falls to the default case, so the
                // event is ignored. Scenes 1, 7, 8, 2 and 3 are handled.
                final int urlScene = clickInfo.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                // An empty string means success. Each branch sets it to an error text when
                // something fails, and trackAdClick reads it.
                String errorm = "";

                switch (urlScene) {
                    case 1:
                        // When the flag is set, the url is resolved first. If resolving fails, the
                        // original url is opened instead, so the click still goes through.
                        if (isM) {
                            UrlResolver.resolve(url, new UrlResolver.ResolveListener() {
                                @Override
                                public void onSuccess(String resolvedUrl) {
                                    handleOpenUrl(webView, adUnit, appID, resolvedUrl, clickReason, fallbackUrl, isFollow);
                                }

                                @Override
                                public void onFailure(String failedUrl, Throwable e) {
                                    handleOpenUrl(webView, adUnit, appID, url, clickReason, fallbackUrl, isFollow);
                                }
                            });
                        } else {
                            handleOpenUrl(webView, adUnit, appID, url, clickReason, fallbackUrl, isFollow);
                        }
                        // Returns because handleOpenUrl calls trackAdClick itself; falling through
                        // would report the click twice.
                        return;
                    case 7: {
                        JSONObject invokeParams = clickInfo.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));

                        if (invokeParams == null) {
                            return;
                        }

                        String targetArg = invokeParams.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        String firstValue = invokeParams.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        String secondValue = invokeParams.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));

                        // All three strings must be non-empty. Otherwise no call is made and a
                        // fixed error text is recorded.
                        if (!TextUtils.isEmpty(targetArg) && !TextUtils.isEmpty(firstValue) && !TextUtils.isEmpty(secondValue)) {
                            try {
                                // Reflectively obtain a handler instance and invoke it with a filled request object
                                Class factoryClass = Class.forName(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                                // The factory is looked up by a (Context, String) signature and
                                // called with the target argument to get the handler object.
                                Method factoryMethod = factoryClass.getMethod(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Context.class, String.class);
                                factoryMethod.setAccessible(true);
                                Object handler = factoryMethod.invoke(factoryClass, getContext(), targetArg);
                                Class<?> requestClass = Class.forName(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                                // The request is built with its no-argument constructor, then two
                                // string fields and a third field set to 0 are filled in by
                                // reflection.
                                Object request = requestClass.newInstance();
                                Field firstField = requestClass.getDeclaredField(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                                firstField.setAccessible(true);
                                firstField.set(request, firstValue);
                                Field secondField = requestClass.getDeclaredField(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                                secondField.setAccessible(true);
                                secondField.set(request, secondValue);
                                Field thirdField = requestClass.getDeclaredField(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                                thirdField.setAccessible(true);
                                thirdField.set(request, 0);

                                // The method is looked up with the request's superclass as the
                                // parameter type, so the handler must declare its parameter as
                                // that supertype.
                                Method invokeMethod = handler.getClass().getMethod(UxhSlYxRhr_2.UxhSlYxRhr("", ""), request.getClass().getSuperclass());
                                invokeMethod.setAccessible(true);
                                // A false result becomes a fixed error text, and any exception
                                // becomes its message.
                                boolean flag = (Boolean) invokeMethod.invoke(handler, request);
                                Log.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + flag);

                                if (!flag) {
                                    errorm = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                                }
                            } catch (Throwable e) {
                                errorm = e.getMessage();
                            }
                        } else {
                            errorm = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        }

                        // Success and failure each use their own point name and tracker key, and
                        // set the click's deeplink flag to match. trackAdClick later copies that
                        // flag into the click point.
                        if (adUnit != null) {
                            try {
                                String pointName;
                                if (TextUtils.isEmpty(errorm)) {
                                    pointName = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                                    TrackingHelper.sendTrackersForKey(adUnit, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                                    adUnit.getClickCommon().isDeeplink = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                                } else {
                                    pointName = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                                    TrackingHelper.sendTrackersForKey(adUnit, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                                    adUnit.getClickCommon().isDeeplink = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                                }
                                // The final url attached to the point is the top-level url, not
                                // one of the invoke parameters.
                                TrackingReporter.trackPointWithBuilder(pointName, null, adUnit, new TrackingReporter.PointBuilder() {
                                    @Override
                                    public void onAddExtra(Object trackingEvent) {
                                        if (trackingEvent instanceof PointEntitySigmob) {
                                            ((PointEntitySigmob) trackingEvent).setFinal_url(url);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        break;
                    }
                    case 8: {

                        if (!TextUtils.isEmpty(url)) {
                            try {
                                // The intent is limited to the market package from the SDK
                                // context; an empty url is recorded as an error without any
                                // launch.
                                Intent intent = new Intent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Uri.parse(url));
                                intent.setPackage(SigmobContext.getMarketPackageName());
                                Intents.startActivity(getContext(), intent);
                            } catch (Throwable e) {
                                errorm = e.getMessage();
                            }
                        } else {
                            errorm = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        }

                        if (adUnit != null) {
                            try {
                                String pointName;
                                if (TextUtils.isEmpty(errorm)) {
                                    pointName = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                                    TrackingHelper.sendTrackersForKey(adUnit, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                                    adUnit.getClickCommon().isDeeplink = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                                } else {
                                    pointName = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                                    TrackingHelper.sendTrackersForKey(adUnit, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                                    adUnit.getClickCommon().isDeeplink = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                                }
                                TrackingReporter.trackPointWithBuilder(pointName, null, adUnit, new TrackingReporter.PointBuilder() {
                                    @Override
                                    public void onAddExtra(Object trackingEvent) {
                                        if (trackingEvent instanceof PointEntitySigmob) {
                                            ((PointEntitySigmob) trackingEvent).setFinal_url(url);
                                            // The market package option is added only when the
                                            // unit has market info. Otherwise an empty map is set.
                                            Map<String, String> options = new HashMap<String, String>();
                                            if (adUnit.getAndroidMarket() != null) {
                                                options.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), SigmobContext.getMarketPackageName());
                                            }
                                            ((PointEntitySigmob) trackingEvent).setOptions(options);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        break;
                    }
                    case 2:

                        // With an explicit unit, the unit is marked as recorded so trackAdClick
                        // reports the click. Without one, the web view's first unit is marked not
                        // recorded, and trackAdClick gets null and sends no click point.
                        if (adUnit == null) {
                            ((BaseAdUnit) webView.getAdUnitList().get(0)).setRecord(false);
                        } else {
                            adUnit.setRecord(true);
                        }

                        ClickUrlHandler.handle(adUnit, url, isM);
                        break;
                    case 3: {

                        // Without the nested object the event is dropped, and no reply goes to the
                        // page.
                        JSONObject DLEvent = clickInfo.optJSONObject(UxhSlYxRhr_2.UxhSlYxRhr("", ""));

                        if (DLEvent == null) {
                            return;
                        }

                        final String d_u = DLEvent.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        final String fileName = DLEvent.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        final String d_apn = DLEvent.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        String d_m = DLEvent.optString(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        int launchMode = 0;

                        // The mode string is parsed as a number; empty or non-numeric text gives
                        // 0. For example, "1" gives mode 1 and "x" gives 0.
                        if (!TextUtils.isEmpty(d_u)) {
                            if (!TextUtils.isEmpty(d_m)) {
                                try {
                                    launchMode = Integer.parseInt(d_m);
                                } catch (Throwable e) {
                                    launchMode = 0;
                                }
                            } else {
                                launchMode = 0;
                            }

                            Intent intent = new Intent(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                            // The intent is limited to the package only when a package lookup
                            // returns info. A lookup failure is logged and the intent is left
                            // without a package.
                            if (!TextUtils.isEmpty(d_apn)) {
                                // Only target the package when it is installed
                                try {
                                    if (PrivacyProxyCall.Proxy.getPackageInfo(AppPackageUtil.getPackageManager(getContext()), d_apn, 0) != null) {
                                        intent.setPackage(d_apn);
                                    }
                                } catch (Throwable e) {
                                    SigmobLog.e(UxhSlYxRhr_2.UxhSlYxRhr("", "") + e.getMessage());
                                }
                            }

                            intent.setData(Uri.parse(d_u));
                            // Mode 1 registers a status receiver for the unit. It then starts the
                            // intent from the current activity, or else the last one, and uses the
                            // presenter context only if both are null.
                            if (launchMode == 1) {
                                new MiMarketManager.DirectMailStatusReceiver().register(SigmobContext.getContext(), adUnit);
                                Activity mActivity = SigmobContext.getCurrentActivity();
                                if (mActivity == null) {
                                    mActivity = SigmobContext.getLastActivity();
                                }
                                try {
                                    if (mActivity != null) {
                                        mActivity.startActivity(intent);
                                    } else {
                                        getContext().startActivity(intent);
                                    }

                                } catch (Throwable e) {
                                    errorm = e.getMessage();
                                }
                            } else {
                                try {
                                    Intents.startActivity(getContext(), intent);
                                } catch (Throwable e) {
                                    errorm = e.getMessage();
                                }
                            }
                        } else {
                            errorm = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        }

                        if (adUnit != null) {
                            try {
                                String pointName;
                                if (TextUtils.isEmpty(errorm)) {
                                    pointName = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                                    if (!TextUtils.isEmpty(fileName)) {
                                        // The cache file name is fileName plus a fixed suffix. It
                                        // is written only if its canonical path stays inside the
                                        // cache directory; for example, with cache /c and fileName
                                        // "../a", the path resolves outside /c/ and nothing is
                                        // written.
                                        File cacheFile = new File(DirManager.getCachePath(), fileName + UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                                        if (isInsideDir(new File(DirManager.getCachePath(), ""), cacheFile)) {
                                            FileUtil.writeToCache(adUnit, cacheFile.getAbsolutePath());
                                        }
                                    }
                                    // A separate launch point is sent on success only, and its
                                    // type depends on whether mode 1 was used.
                                    String launchPoint = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                                    String launchType;
                                    if (launchMode == 1) {
                                        launchType = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                                    } else {
                                        launchType = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                                    }
                                    TrackingReporter.trackPoint(launchPoint, launchType, adUnit);
                                } else {
                                    pointName = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                                }
                                // d_u is the final url. fileName and d_apn are added as options
                                // only when the unit has market info.
                                TrackingReporter.trackPointWithBuilder(pointName, null, adUnit, new TrackingReporter.PointBuilder() {
                                    @Override
                                    public void onAddExtra(Object trackingEvent) {
                                        if (trackingEvent instanceof PointEntitySigmob) {
                                            ((PointEntitySigmob) trackingEvent).setFinal_url(d_u);
                                            Map<String, String> options = new HashMap<String, String>();
                                            if (adUnit.getAndroidMarket() != null) {
                                                options.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), fileName);
                                                options.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), d_apn);
                                            }
                                            ((PointEntitySigmob) trackingEvent).setOptions(options);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        break;
                    }
                    default:
                        // Unknown scenes return without calling trackAdClick, so the page gets no
                        // result for them.
                        return;
                }

                // Reached by scenes 7, 8, 2 and 3 with whatever error text the branch recorded.
                trackAdClick(webView, adUnit, appID, clickReason, errorm);
            }


        });

        // This root is what onCreate adds to the container view.
        return mraidController.getRootLayout();
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The separator is appended
     * so that dir /cache does not accept /cache2/x. It throws IOException, and in the caller that
     * skips the tracking block.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.startsWith(prefix);
    }

    public final void reportAdClosed() {
        // Sends its event only if onComplete has not marked the ad as reported. It runs 5 s after
        // each onStart.
        if (!reported) {
            BaseAdUnit adUnit = adUnits.get(0);
            TrackingReporter.trackEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                    adUnit
            );
        }
    }

    /**
     * INVISIBLE keeps each button's layout space, so the skip button stays anchored beside the
     * close button.
     */
    public final void hideControls() {
        if (closeButton != null) {
            closeButton.setVisibility(View.INVISIBLE);
        }
        if (skipButton != null) {
            skipButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void showControls() {
        // The close button must exist before the skip button is added, because the skip button is
        // positioned by the close button's id.
        if (closeButton == null) {
            addCloseButton(context, 0);
        }

        closeButton.setVisibility(View.VISIBLE);
        // Visibility 0 is View.VISIBLE. The skip button is created on first use and shown again on
        // every later call.
        addSkipButton(getContext(), 0);
    }

    /**
     * Web urls open either inside the SDK's ad activity (when isFollow is set) or through a view
     * intent, and a failure retries with fallbackUrl. Other urls go to Intents.launchUrl, then
     * deeplink trackers, then the fallback. Either way it ends in trackAdClick.
     */
    public final void handleOpenUrl(MraidAdView webView, BaseAdUnit adUnit, String appID, final String url, JSONObject clickReason, String fallbackUrl, boolean isFollow) {
        String fallbackError = null;
        String errorm = "";

        // Only the non-web branch sends the deeplink success or failure trackers.
        if (UrlAction.WEB_URL.shouldHandle(Uri.parse(url), 0)) {
            try {
                if (isFollow) {
                    BaseAdUnit adUnitNew;

                    // An explicit unit is marked as recorded. The web view's first unit, used when
                    // none is given, is marked not recorded. Either one takes the url and is
                    // cached before the activity launches with it.
                    if (adUnit != null) {
                        adUnit.setRecord(true);
                        adUnitNew = adUnit;
                    } else {
                        adUnitNew = (BaseAdUnit) webView.getAdUnitList().get(0);
                        adUnitNew.setRecord(false);
                    }
                    adUnitNew.setUrl(url);

                    AdUnitCache.put(adUnitNew);
                    BaseAdActivity.launch(getContext(), AdActivity.class, adUnitNew);
                } else {
                    Intent intent = new Intent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Uri.parse(url));
                    Intents.startActivity(getContext(), intent);
                }
            } catch (Exception e) {
                errorm = e.getMessage();

                // If the fallback opens, fallbackError stays null and errorm becomes null.
                // TextUtils treats null as empty, so trackAdClick reports success. For example, a
                // broken primary url with a working fallback still counts as a click.
                if (!TextUtils.isEmpty(fallbackUrl)) {
                    try {
                        Intent intent = new Intent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Uri.parse(fallbackUrl));
                        Intents.startActivity(getContext(), intent);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        fallbackError = e.getMessage();
                    }
                    errorm = fallbackError;
                }
            }

        } else {
            try {
                Intents.launchUrl(getContext(), Uri.parse(url));
            } catch (Exception e) {
                errorm = e.getMessage();
            }

            try {
                if (adUnit != null) {
                    String pointName;
                    if (TextUtils.isEmpty(errorm)) {
                        pointName = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        TrackingHelper.sendTrackersForKey(adUnit, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        adUnit.getClickCommon().isDeeplink = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                    } else {
                        pointName = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        TrackingHelper.sendTrackersForKey(adUnit, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        adUnit.getClickCommon().isDeeplink = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                    }
                    TrackingReporter.trackPointWithBuilder(pointName, null, adUnit, new TrackingReporter.PointBuilder() {
                        @Override
                        public void onAddExtra(Object trackingEvent) {
                            if (trackingEvent instanceof PointEntitySigmob) {
                                ((PointEntitySigmob) trackingEvent).setFinal_url(url);
                            }
                        }
                    });

                }

                // The fallback is tried only after the primary launch failed and a fallback
                // exists, and only after the failure trackers have been sent.
                if (!TextUtils.isEmpty(errorm) && !TextUtils.isEmpty(fallbackUrl)) {
                    try {
                        Intent intent = new Intent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), Uri.parse(fallbackUrl));
                        Intents.startActivity(getContext(), intent);
                    } catch (Exception e) {
                        fallbackError = e.getMessage();
                        e.printStackTrace();
                    }
                    errorm = fallbackError;
                }
            } catch (Exception e) {
                fallbackError = e.getMessage();
                e.printStackTrace();
                errorm = fallbackError;
            }
        }

        // Runs on every path, with the error text that remains after any fallback.
        trackAdClick(webView, adUnit, appID, clickReason, errorm);
    }

    /**
     * An empty error pushes a state and replies to the page with an empty message; a recorded unit
     * also gets a click point and click trackers. Any other error is only sent back to the page as
     * text. All exceptions are caught and printed.
     */
    public final void trackAdClick(MraidAdView webView, BaseAdUnit adUnit, final String appID, final JSONObject clickReason, String error) {

        try {

            if (TextUtils.isEmpty(error)) {
                pushState(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                if (webView.getMraidBridge() != null) {
                    // The reply key is appID plus a fixed suffix, so the page can match the result
                    // to its request.
                    webView.getMraidBridge().sendResult(appID + UxhSlYxRhr_2.UxhSlYxRhr("", ""), "");
                }

                // Units marked not recorded, or a null unit, get no click point or click trackers,
                // although the page still gets its reply.
                if (adUnit != null && adUnit.isRecord()) {
                    final BaseAdUnit adUnitNew = adUnit;
                    final ClickCommon clickCommon = adUnit.getClickCommon();

                    TrackingReporter.trackPointWithBuilder(PointCategory.AD_CLICK.name().toLowerCase(), UxhSlYxRhr_2.UxhSlYxRhr("", ""),
                            adUnit, new TrackingReporter.PointBuilder() {
                                @Override
                                public void onAddExtra(Object trackingEvent) {
                                    if (trackingEvent instanceof PointEntitySigmob) {
                                        ((PointEntitySigmob) trackingEvent).setScene_id(adUnitNew.getAd_scene_id());
                                        ((PointEntitySigmob) trackingEvent).setScene_desc(adUnitNew.getAd_scene_desc());
                                        ((PointEntitySigmob) trackingEvent).setIs_deeplink(clickCommon.isDeeplink);
                                        ((PointEntitySigmob) trackingEvent).setFinal_url(clickCommon.clickUrl);
                                        ((PointEntitySigmob) trackingEvent).setCoordinate(clickCommon.clickCoordinate);
                                        ((PointEntitySigmob) trackingEvent).setVtime(String.format(UxhSlYxRhr_2.UxhSlYxRhr("", ""), new Object[]{0.0f}));
                                        // Each clickReason key is copied as a string with
                                        // optString, and the map replaces the entity's options.
                                        if (clickReason != null) {
                                            Map<String, String> options = new HashMap<String, String>();
                                            Iterator<String> iterator = clickReason.keys();
                                            while (iterator.hasNext()) {
                                                String key = iterator.next();
                                                String value = clickReason.optString(key);
                                                options.put(key, value);
                                            }
                                            ((PointEntitySigmob) trackingEvent).setOptions(options);
                                        }

                                        // The screen width and height in dip are added to whatever
                                        // options map the entity holds at this point.
                                        Map<String, String> options = ((PointEntitySigmob) trackingEvent).getOptions();
                                        String w = String.valueOf(ClientMetadata.getInstance().getDeviceScreenRealWidthDip());
                                        options.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), w);
                                        String h = String.valueOf(ClientMetadata.getInstance().getDeviceScreenRealHeightDip());
                                        options.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), h);
                                    }
                                }
                            });

                    // Click trackers are sent after the click point has been queued.
                    TrackingHelper.sendTrackersForKey(adUnit, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                }
            } else {
                if (webView.getMraidBridge() != null) {
                    webView.getMraidBridge().sendResult(appID + UxhSlYxRhr_2.UxhSlYxRhr("", ""), error);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void addCloseButton(Context context, int visibility) {
        if (closeButton != null) {
            return;
        }

        closeButton = new CloseImageView(context);
        closeButton.setVisibility(visibility);
        closeButton.setId(ClientMetadata.generateViewId());

        final int dipSize = Dips.asIntPixels(22, context);
        RelativeLayout.LayoutParams closeButtonLayoutParams =
                new RelativeLayout.LayoutParams(dipSize, dipSize);
        applyCloseButtonLayout(3, closeButtonLayoutParams);

        getContainerView().addView(closeButton, closeButtonLayoutParams);

        closeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only ACTION_UP triggers the close, and returning true consumes every touch
                // event, so it does not reach the views below. Setting clicked makes onDestroy
                // send the close trackers.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    closeRequested = true;
                    clicked = true;
                    getPresenterListener().onFinish();
                }
                return true;
            }
        });

        // Binds the button to the first ad unit, the same unit used for the close trackers.
        closeButton.setAdUnit(adUnits.get(0));
    }

    // Positions 1 and 2 align top-left, 3 and 4 align top-right
    public final void applyCloseButtonLayout(int position, RelativeLayout.LayoutParams closeButtonLayoutParams) {
        // Margins are 10 dp on the sides and bottom and 20 dp on top; at density 2 that is 20 px
        // and 40 px. Unknown positions return with no rules and no margins.
        int sideMarginPixels = Dips.asIntPixels(10, context);
        switch (position) {
            case 1:
            case 2:
                closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case 3:
            case 4:
                closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            default:
                return;
        }
        closeButtonLayoutParams.setMargins(sideMarginPixels, sideMarginPixels * 2, sideMarginPixels, sideMarginPixels);
    }

    /**
     * Needs closeButton to be set, because the layout rules use its id. The skip button is 45 by
     * 30 dp, placed left of and top-aligned with the close button, and raised 3 dp by a negative
     * top margin.
     */
    public final void addSkipButton(Context context, int visibility) {

        if (skipButton == null) {
            skipButton = new TextButton(context);
            skipButton.setText(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            skipButton.setOnClickListener(skipClickListener);
            skipButton.setId(ClientMetadata.generateViewId());

            // The margin is converted with the presenter's context, while the size uses the
            // context passed in.
            final int margin = Dips.asIntPixels(3, this.context);
            final int w = Dips.asIntPixels(45, context);
            final int h = Dips.asIntPixels(30, context);
            RelativeLayout.LayoutParams skipButtonLayoutParams =
                    new RelativeLayout.LayoutParams(w, h);
            skipButtonLayoutParams.addRule(RelativeLayout.LEFT_OF, closeButton.getId());
            skipButtonLayoutParams.addRule(RelativeLayout.ALIGN_TOP, closeButton.getId());
            skipButtonLayoutParams.setMargins(0, -margin, 0, 0);

            getContainerView().addView(skipButton, skipButtonLayoutParams);
        }

        // Visibility is applied on every call, including when the button already existed.
        if (skipButton != null) {
            skipButton.setVisibility(visibility);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mraidController != null) {
            // Only the new orientation is passed to the container; the rest of the configuration
            // is ignored.
            mraidController.onOrientationChanged(newConfig.orientation);
        }
    }

    @Override
    public boolean backButtonEnabled() {
        // Returning false means the back button does not close the ad; only the close paths do.
        return false;
    }

    @Override
    public void onStop() {
    }

}
