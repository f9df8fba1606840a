/*
 * Shared base for the ad presenters. The constructor builds an AdEventHandler for the slot,
 * attaches a view-handler delegate from AdUtils to it, and initializes the package-install
 * singleton with the session context. Subclasses then call handleExposure to prepare the handler
 * and report a view of the first material. They call markShown to stamp a per-slot show time and
 * reportMonitorUrls to send the first material's monitor URLs. Exceptions in these reporting paths
 * are logged at verbose level and swallowed, so callers never receive them.
 */
package com.ixtavio.mobad.adapter;

import strings.EventNames;

import android.view.View;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.tag.TagHelper;
import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.cmn.func.adhandler.AdEventHandler;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.cmn.func.util.AdReporter;
import com.ixtavio.mobad.cmn.func.util.AdUtils;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallManager;
import com.ixtavio.mobad.model.callback.AdCallback;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.service.monitor.MonitorReporter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Adapter基类
 */
public abstract class BaseAdPresenter implements AdCallback {
    private static final String TAG = TagHelper.format(EventNames.lookup("", ""));
    /**
     * Static and concurrent, so show times are shared by every presenter instance and thread,
     * keyed by slot id; a later markShown for the same posId overwrites the earlier time.
     */
    private static Map<String, Long> lastShowTimes = new ConcurrentHashMap<String, Long>();
    private static Map<String, Long> lastClickTimes = new ConcurrentHashMap<String, Long>();
    
    protected AdSession adSession;
    protected String posId;
    protected AdEventHandler adHandler;
    protected AdEventHandler.AdHandlerCallback adHandlerDelegate;
    /**
     * Set by subclasses when they are destroyed and checked by them before acting on asynchronous
     * results; nothing in this class sets it.
     */
    protected boolean destroyed;
    
    private long timeoutMillis = 1500;
    protected long startTime = 0l;
    protected long lastActionTime = 0l;
    
    public BaseAdPresenter(AdSession adSession, String posId,
            AdActionManager adManager, AdHandler adHandler) {
        this.adSession = adSession;
        this.posId = posId;

        // The handler must exist before setCallback attaches the delegate below, and the delegate
        // needs the session context, so these steps run in this order.
        this.adHandler = new AdEventHandler(adSession, posId,
                adManager, adHandler);
                
        this.adHandlerDelegate = AdUtils.newViewHandler(adSession.getContext(), null);
        this.adHandler.setCallback(adHandlerDelegate);
        
        registerPkgInstall();
    }
    
    private void registerPkgInstall() {
        PackageInstallManager.getInstance().init(adSession.getContext());
    }
    
    /**
     * The base version always returns 0. NativeAdImpl.load treats 0 as no error and goes on to
     * request. Subclasses can return a nonzero code here to stop the request and report that code
     * instead.
     */
    protected int checkErrorCode(int style) {
        return 0;
    }
    
    /**
     * Only these four codes have messages; any other code, for example -1, yields the empty
     * string.
     */
    protected String getErrorMessage(int code) {
        switch (code) {
            case 10008: return EventNames.lookup("", "");
            case 11001: return EventNames.lookup("", "");
            case 11003: return EventNames.lookup("", "");
            case 11005: return EventNames.lookup("", "");
            default: return "";
        }
    }
    
    public void handleExposure(View view, AdItemData adItemData,
            boolean viewExposure, Map<String, String> extraParams) {
        if (adItemData == null) {
            return;
        }

        try {
            // Only the first material is used. A null or empty material list throws, and the catch
            // below logs it, so no view is reported.
            MaterialData materialData = adItemData.getMaterials().get(0);
            if (materialData != null) {
                // The handler is prepared with the item before the view report, so later clicks
                // through adHandler refer to this item.
                adHandler.prepare(adItemData);
                AdReporter.reportView(adSession, view, posId,
                        adItemData, materialData, viewExposure, extraParams);
            }
        } catch (Exception e) {
            LogTool.verbose(EventNames.lookup("", ""), "", e);
        }
    }
    
    public void markShown(AdItemData adItemData) {
        if (adItemData != null) {
            // A null item leaves the stored time unchanged; the time is wall-clock milliseconds.
            lastShowTimes.put(posId, System.currentTimeMillis());
        }
    }

    public void reportMonitorUrls(AdItemData adItemData) {
        if (adItemData == null) {
            return;
        }
        
        try {
            MaterialData materialData = adItemData.getMaterials().get(0);
            if (materialData != null) {
                
                // A null or empty URL list sends nothing.
                if (materialData.getMonitorUrls() != null && materialData.getMonitorUrls().size() > 0) {
                    MonitorReporter.reportUrls(adSession.getContext(), materialData.getMonitorUrls());
                }
            }
        } catch (Exception e) {
            LogTool.verbose(EventNames.lookup("", ""), "", e);
        }
    }
}
