/*
 * Declares the ad callbacks a listener receives and links several of them through default methods,
 * so an implementor may override whichever name it prefers. The progress, duration, error, click,
 * close, reward and complete callbacks stay abstract and must be written. The video start, pause
 * and resume hooks and onEmpty default to doing nothing. EMPTY_LISTENER is a ready instance that
 * only writes a debug log line for each callback.
 */
package com.ixtavio.mobad.ad.listener;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdPlacement;
import com.ixtavio.mobad.ad.AdReporter;

public interface AdEventListener extends AdReporter, AdPlacement.Listener {
    /**
     * Because it overrides onAdShow, onAdFailed, onAdInfo and onAdReady, a call entering any ring
     * of defaults reaches one of its log lines instead of going round.
     */
    AdEventListener EMPTY_LISTENER = new AdEventListener() {
        @Override
        public void onAdShow() {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }

        @Override
        public void onAdClick() {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }

        @Override
        public void onAdClose() {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }

        @Override
        public void onAdFailed(int code, String msg) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + code + StringLookup.lookup("", "") + msg);
        }

        @Override
        public void onAdReward() {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }

        @Override
        public void onAdComplete() {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }

        @Override
        public void onAdPlayProgress(long pos) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + pos);
        }

        @Override
        public void onAdDuration(long totalTime) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + totalTime);
        }

        @Override
        public void onAdInfo(String bytes) {
            // The info string itself is not logged, only a fixed message.
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }

        @Override
        public void onAdError(String msg) {
            // A null message is logged as a looked-up placeholder rather than concatenated as
            // null.
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (null == msg ? StringLookup.lookup("", "") : msg));
        }

        @Override
        public void onAdReady() {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }

        @Override
        public void onAdEvent(Object... objs) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + (objs == null ? StringLookup.lookup("", "") : objs));
        }
    };

    /**
     * Redeclaring it abstract here means no default a supertype might give is inherited, so
     * implementors must write it.
     */
    @Override
    void onAdPlayProgress(long pos);

    void onAdDuration(long totalTime);

    void onAdError(String msg);

    void onAdClick();

    void onAdClose();

    void onAdReward();

    void onAdComplete();

    default void onVideoStart() {
    }

    default void onVideoPause() {
    }

    default void onVideoResume() {
    }

    // Implementors write the shown, failed and info callbacks under other names too (onAdStart/onStart,
    // onFail/onAdError(code, msg)/onError(code, msg), onLoaded(msg)/onAdShow(msg)): each name hands on to the next,
    // round to the first, and every implementor writes one (a channel callback's onError is its loader's failure);
    // ready is a load without a message.
    @Override
    default void onAdShow() {
        // If none of onAdShow, onAdStart and onStart is overridden, the three call each other
        // until a StackOverflowError; the same holds for the four failure names and the three info
        // names.
        onAdStart();
    }

    default void onAdStart() {
        onStart();
    }

    default void onStart() {
        onAdShow();
    }

    @Override
    default void onAdFailed(int code, String msg) {
        // Code and message pass along the ring unchanged, so whichever name is overridden sees the
        // caller's values.
        onFail(code, msg);
    }

    default void onFail(int code, String msg) {
        onAdError(code, msg);
    }

    default void onAdError(int code, String msg) {
        onError(code, msg);
    }

    @Override
    default void onError(int code, String msg) {
        onAdFailed(code, msg);
    }

    @Override
    default void onAdInfo(String info) {
        onLoaded(info);
    }

    default void onLoaded(String msg) {
        onAdShow(msg);
    }

    default void onAdShow(String msg) {
        onAdInfo(msg);
    }

    @Override
    default void onAdReady() {
        // The cast states the String overload explicitly; the null then travels through
        // onAdShow(String) and onAdInfo, so the overridden method must accept a null message.
        onLoaded((String) null);
    }

    /** No ad was filled; a listener that does not care ignores it. */
    default void onEmpty() {
    }

}
