/*
 * Wraps one PlayerCallback and passes each player and download event on to it; every event is
 * dropped when the wrapped callback is null. onPlayStart and onPlayEnd reach the listener at most
 * once per proxy, and repeats are only logged. Extra-info maps are passed on only when the
 * listener also implements AdExtraListener. Nothing in this class resets the two flags, so a fresh
 * proxy is needed to forward start and end again.
 */
package com.ixtavio.mobad.video.player.callback;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.ad.AdExtraListener;
import com.ixtavio.mobad.cmn.service.pkginstall.PackageInstallMonitor;
import com.ixtavio.mobad.model.data.AdItemData;

import java.util.Map;

public class PlayerCallbackProxy implements AdExtraListener, PlayerCallback {

    // Play start and play end are each forwarded only once
    private boolean playStarted = false;
    /**
     * Kept separately from playStarted, so an end event is passed on even if no start event was
     * ever seen.
     */
    private boolean playFinished = false;
    /**
     * Set only in the constructor, so a null callback turns the proxy into a sink for the whole of
     * its life.
     */
    private PlayerCallback listener;

    public PlayerCallbackProxy(PlayerCallback callback) {
        listener = callback;
    }

    @Override
    public void onExtraInfo(Map<String, String> extra) {
        // instanceof is false for null, so this case needs no separate null check.
        if (listener instanceof AdExtraListener) {
            ((AdExtraListener) listener).onExtraInfo(extra);
        }
    }

    @Override
    public void onReady() {
        if (listener == null) {
            return;
        }
        listener.onReady();
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (listener == null) {
            return;
        }
        listener.onError(errorCode, msg);
    }

    @Override
    public void onPlayStart(long duration) {
        if (listener == null) {
            return;
        }
        // Only the first duration reaches the listener. For example, a later onPlayStart(30000)
        // after onPlayStart(15000) is logged and dropped, so the listener keeps 15000.
        if (!playStarted) {
            playStarted = true;
            listener.onPlayStart(duration);
        } else {
            LogUtil.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
    }

    @Override
    public void onPlayEnd() {
        if (listener == null) {
            return;
        }
        // Dropped repeats are logged but not passed on, so the listener's end handling runs once.
        if (!playFinished) {
            playFinished = true;
            listener.onPlayEnd();
        } else {
            LogUtil.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }
    }

    @Override
    public void onProgress(long playTime) {
        if (listener == null) {
            return;
        }
        listener.onProgress(playTime);
    }

    @Override
    public void onPause() {
        if (listener == null) {
            return;
        }
        listener.onPause();
    }

    @Override
    public void onResume() {
        if (listener == null) {
            return;
        }
        listener.onResume();
    }

    @Override
    public void onDownloadStart(AdItemData adData, String pkgName) {
        if (listener == null) {
            return;
        }
        listener.onDownloadStart(adData, pkgName);
    }

    @Override
    public void onDownloadStatus(PackageInstallMonitor monitor) {
        if (listener == null) {
            return;
        }
        listener.onDownloadStatus(monitor);
    }

    @Override
    public void onDownloadFinish(AdItemData adData, String pkgName) {
        if (listener == null) {
            return;
        }
        listener.onDownloadFinish(adData, pkgName);
    }

    @Override
    public void onInstallFinish(AdItemData adData, String pkgName) {
        if (listener == null) {
            return;
        }
        listener.onInstallFinish(adData, pkgName);
    }

    @Override
    public void onLinkClick(String pkgName) {
        if (listener == null) {
            return;
        }
        listener.onLinkClick(pkgName);
    }

    @Override
    public void onLinkOpen(String pkgName) {
        if (listener == null) {
            return;
        }
        listener.onLinkOpen(pkgName);
    }

    @Override
    public void onEvent(Object... extras) {
        if (listener == null) {
            return;
        }
        // The varargs array is handed on as it is, so the listener receives the caller's array
        // object.
        listener.onEvent(extras);
    }

    @Override
    public void onRelease() {
        if (listener == null) {
            return;
        }
        listener.onRelease();
    }

}
