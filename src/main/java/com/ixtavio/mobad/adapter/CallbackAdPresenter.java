/*
 * Adds the external EventLogger callback, an ad style and a request id to the base presenter.
 * notifyError and notifySuccess log at debug level, forward results to the logger, and swallow any
 * exception the logger throws. getAdCallback and getTypedCallback fall back to DEFAULT objects, so
 * callers can use them without null checks.
 */
package com.ixtavio.mobad.adapter;

import strings.EventNames;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.event.PageInfo2;
import com.ixtavio.mobad.ad.event.EventLogger;
import com.ixtavio.mobad.ad.event.ExtendedLogger;
import com.ixtavio.mobad.ad.event.AdData2;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.model.data.AdData;

import java.util.List;

/**
 * 带回调的AdPresenter
 */
public abstract class CallbackAdPresenter extends BaseAdPresenter {
    /**
     * Volatile because requestAd writes it on the calling thread while result handling may happen
     * on another thread.
     */
    protected volatile String requestId;
    /**
     * Stays 0 when the second constructor is used, so the style 1 and style 2 branches in
     * NativeAdImpl do not run.
     */
    protected int adStyle;
    protected EventLogger adCallback;
    
    public CallbackAdPresenter(AdSession adSession, String posId,
            int style, AdActionManager adManager, EventLogger cb, AdHandler adHandler) {
        super(adSession, posId, adManager, adHandler);
        this.adStyle = style;
        this.adCallback = cb;
    }
    
    public CallbackAdPresenter(AdSession adSession, String posId,
            AdActionManager adManager, EventLogger cb, AdHandler adHandler) {
        super(adSession, posId, adManager, adHandler);
        this.adCallback = cb;
    }

    /**
     * 通知错误
     */
    protected void notifyError(PageInfo2 adError) {
        // A null error is dropped without any callback.
        if (adError != null) {
            try {
                LogTool.debug(EventNames.lookup("", ""), EventNames.lookup("", "") + adError.toString());
                getAdCallback().logEvent(adError);
            } catch(Exception e) {
                LogTool.verbose(EventNames.lookup("", ""), "", e);
            }
        }
    }
    
    /**
     * 通知成功
     */
    protected void notifySuccess(AdData adData, List<AdData2> nativeAds) {
        try {
            LogTool.debug(EventNames.lookup("", ""), EventNames.lookup("", ""));
            // Both arguments must be non-null for the logger to be called; NativeAdImpl passes
            // null ads when a response has no items, and then nothing reaches the caller.
            if (adData != null && nativeAds != null) {
                getAdCallback().logEvents(nativeAds);
            }
        } catch(Exception e) {
            LogTool.verbose(EventNames.lookup("", ""), "", e);
        }        
    }

    /**
     * SDK外部回调
     */
    public EventLogger getAdCallback() {
        // After NativeAdImpl.destroy clears adCallback, every notification goes to
        // EventLogger.DEFAULT instead.
        return adCallback != null ? adCallback : EventLogger.DEFAULT;
    }
    
    /**
     * SDK外部回调
     */
    public ExtendedLogger getTypedCallback() {
        // Returns the logger itself only when it also implements ExtendedLogger; otherwise typed
        // calls go to DEFAULT2.
        return adCallback != null && adCallback instanceof ExtendedLogger
                ? (ExtendedLogger) adCallback : ExtendedLogger.DEFAULT2;
    }
}
