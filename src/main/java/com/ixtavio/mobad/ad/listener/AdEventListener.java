package com.ixtavio.mobad.ad.listener;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.ad.AdPlacement;
import com.ixtavio.mobad.ad.AdReporter;

public interface AdEventListener extends AdReporter, AdPlacement.Listener {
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
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }

        @Override
        public void onAdError(String msg) {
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

}
