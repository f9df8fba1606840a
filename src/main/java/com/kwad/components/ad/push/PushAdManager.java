/*
 * Tracks which ad components and proxy pages are currently shown and releases queued push sessions
 * only when none of them blocks. Components register this manager as a listener, and each attach
 * records the component in pendingAds. If the component supports push and its ad info has push
 * enabled, the attach also starts a PushSession and stores it. When a push-style component
 * detaches or the last proxy page is removed, refreshPushState re-checks canPush and, if it
 * passes, calls push on every stored session. Sessions leave the list only through removeSession.
 */
package com.kwad.components.ad.push;

import app.strings.StringLookup;

import com.kwad.components.core.internal.api.AdComponent;
import com.kwad.components.core.internal.api.AdComponentListener;
import com.kwad.components.core.proxy.ProxyPage;
import com.kwad.components.core.proxy.ProxyPageManager;
import com.kwad.components.core.proxy.ProxyPageListener;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class PushAdManager implements AdComponentListener {
    // Marker value for the weak-key maps, which are used as sets
    private static final Object PRESENT = new Object();
    /**
     * Volatile is what makes the double-checked locking in getInstance sound, so another thread
     * never sees a partly constructed manager.
     */
    private static volatile PushAdManager instance;
    /**
     * Ad styles that block pushing while a component using them is attached; filled once in the
     * constructor.
     */
    private Set<Integer> pushAdStyles = new HashSet();
    private List<PushSession> pushSessions = new ArrayList();
    /**
     * Weak keys let an entry disappear once its component is garbage collected, even if no detach
     * callback arrives.
     */
    private Map<AdComponent, Object> pendingAds = new WeakHashMap();
    private Map<ProxyPage, Object> activeProxies = new WeakHashMap();
    private ProxyPageListener proxyListener = new ProxyPageListener() {
        @Override
        public final void onPageAdded(ProxyPage page) {
            super.onPageAdded(page);
            PushAdManager.this.activeProxies.put(page, PushAdManager.PRESENT);
        }

        // The untyped callbacks cast and forward to the typed ones so the tracking logic lives in
        // a single place.
        @Override
        public final void onRemoved(Object page) {
            onPageRemoved((ProxyPage) page);
        }

        @Override
        public final void onAdded(Object page) {
            onPageAdded((ProxyPage) page);
        }

        @Override
        public final void onPageRemoved(ProxyPage page) {
            super.onPageRemoved(page);
            PushAdManager.this.activeProxies.remove(page);
            // Only removing the last page triggers a refresh; removing one of several pages leaves
            // pushing blocked.
            if (PushAdManager.this.activeProxies.isEmpty()) {
                PushAdManager.this.refreshPushState();
            }
        }
    };

    private boolean isPushStyle(AdTemplate adTemplate) {
        // A missing template never counts as a blocking style.
        if (adTemplate == null) {
            return false;
        }
        return this.pushAdStyles.contains(Integer.valueOf(adTemplate.adStyle));
    }

    private void attachAd(AdComponent adComponent) {
        // Every attached component is recorded, not just push-capable ones, because canPush
        // inspects all of them.
        this.pendingAds.put(adComponent, PRESENT);
        if (shouldPush(adComponent)) {
            PushSession pushSession = new PushSession(adComponent);
            pushSession.start();
            this.pushSessions.add(pushSession);
        }
    }

    private void detachAd(AdComponent adComponent) {
        this.pendingAds.remove(adComponent);
        // Each session hears about the removal before any refresh, so sessions are up to date when
        // push is called.
        for (PushSession pushSession : this.pushSessions) {
            pushSession.onAdRemoved(adComponent);
        }
        // Only push-style components affect canPush apart from proxy pages, so other detaches skip
        // the re-check.
        if (isPushStyle(adComponent.getAdTemplate())) {
            refreshPushState();
        }
    }

    public static PushAdManager getInstance() {
        if (instance == null) {
            synchronized (PushAdManager.class) {
                if (instance == null) {
                    instance = new PushAdManager();
                }
            }
        }
        return instance;
    }

    private PushAdManager() {
        ProxyPageManager.getInstance().addListener(this.proxyListener);
        this.pushAdStyles.add(2);
        this.pushAdStyles.add(3);
        this.pushAdStyles.add(13);
        this.pushAdStyles.add(6);
    }

    /**
     * Example: one attached component with adStyle 3 makes this false whatever the proxies;
     * components only with style 1 and no proxy page make it true.
     */
    public final synchronized boolean canPush() {
        for (AdComponent adComponent : this.pendingAds.keySet()) {
            if (isPushStyle(adComponent.getAdTemplate())) {
                return false;
            }
        }
        return this.activeProxies.isEmpty();
    }

    public final void registerPushListener(AdComponent adComponent) {
        if (adComponent != null) {
            adComponent.addListener(this);
        }
    }

    public final void unregisterPushListener(AdComponent adComponent) {
        if (adComponent != null) {
            adComponent.removeListener(this);
        }
    }

    private synchronized void refreshPushState() {
        // Nested call on the same monitor; synchronized methods are reentrant, so this does not
        // deadlock.
        boolean canPush = canPush();
        Logger.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + canPush);
        if (canPush) {
            for (PushSession pushSession : this.pushSessions) {
                pushSession.push();
            }
        }
    }

    public final void removeSession(PushSession pushSession) {
        if (pushSession != null) {
            this.pushSessions.remove(pushSession);
        }
    }

    /**
     * Both the component's own support and the ad info's push flag must hold.
     */
    private static boolean shouldPush(AdComponent adComponent) {
        if (!adComponent.supportPushAd()) {
            return false;
        }
        return AdInfoHelper.isPushEnabled(AdTemplateHelper.getAdInfo(adComponent.getAdTemplate()));
    }

    @Override
    public final void onAdAttached(AdComponent adComponent) {
        attachAd(adComponent);
    }

    @Override
    public final void onAdDetached(AdComponent adComponent) {
        detachAd(adComponent);
        // Unregistering after detaching stops further callbacks from a component that is gone.
        unregisterPushListener(adComponent);
    }
}
