/*
 * Shows a reward ad by launching QyTrueViewActivity rather than rendering it here.
 * showRewardVideoAd first copies the ad data and slot into static fields readable through the
 * static getters. It then registers the listener on the activity class and starts the activity
 * with the position as an extra. The static fields are shared by all instances, so the latest show
 * attempt decides what they hold, and the started flag invalidates the ad after a successful
 * launch.
 */
package com.norvabex.sspsdk.reward;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.report.AdField;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 为支持true view接入的激励视频广告。
 */
public class TrueViewRewardAd implements IQyRewardVideoAd {
    private IAdInteractionListener adListener;
    private final AdInfo2 adData;
    private final QyAdSlot adSlot;

    private final String codeId;
    private final int position;

    private final AtomicBoolean started = new AtomicBoolean(false);


    /**
     * Feedback gets the ad's TOKEN extra when present, otherwise a fixed lookup string.
     */
    public TrueViewRewardAd(QyAdSlot slot, int position, AdInfo2 adData) {
        this.adSlot = slot;
        this.position = position;
        this.codeId = slot.getCodeId();
        this.adData = adData;
        Object token = adData.getExtraValue(AdField.TOKEN);
        if (token != null) {
            FeedbackManager.getInstance().record(adData.getPosition(), token);
        } else {
            FeedbackManager.getInstance().record(adData.getPosition(), StringLookup.lookup("", ""));
        }
    }

    /**
     * 获取广告信息、插槽信息的static方法
     */

    private static AdInfo2 currentAdData;
    /**
     * Written at the start of every showRewardVideoAd call, even one that then fails, and left in
     * place by destroy.
     */
    private static QyAdSlot currentSlot;

    public static AdInfo2 getCurrentAdData() {
        return currentAdData;
    }

    public static QyAdSlot getCurrentSlot() {
        return currentSlot;
    }


    @Override
    public boolean isValid() {
        // A launched ad is no longer valid; before that, it needs ad data that has not expired.
        if (started.get()) {
            return false;
        }
        if (adData != null && adData.isNotExpired()){
            return true;
        }
        return false;
    }

    @Override
    public void setRewardVideoAdInteractionListener(IAdInteractionListener listener) {
        this.adListener = listener;
    }

    @Override
    public boolean showRewardVideoAd(Activity activity) {
        // The static copies are made before the null checks, so a failing call still overwrites
        // them.
        currentAdData = adData;
        currentSlot = adSlot;
        // Error code 3 means missing ad data or slot, 2 means no activity or an empty code id, and
        // 14 means the launch threw.
        if (adData == null || adSlot == null) {
            if (adListener != null) {
                adListener.onVideoError(3, StringLookup.lookup("", ""));
            }
            return false;
        }
        String codeId = this.codeId;
        int position = this.position;
        if (activity == null || TextUtils.isEmpty(codeId)) {
            if (adListener != null) {
                adListener.onVideoError(2, StringLookup.lookup("",
                        ""));
            }
            return false;
        }
        boolean show = true;
        try {
            // The listener is registered on the activity class before startActivity, so it is in
            // place when the activity starts.
            QyTrueViewActivity.setRewardListener(adListener);
            Intent intent = new Intent(activity, QyTrueViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringLookup.lookup("", ""), position);
            activity.startActivity(intent);
            // started is set only after startActivity returns, so a failed launch leaves the ad
            // valid.
            started.set(true);

            FeedbackManager.getInstance().record(adData.getPosition(), StringLookup.lookup("", ""));

        } catch (Exception e) {
            show = false;
            Logger2.error(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), e);
            if (adListener != null) {
                adListener.onVideoError(14, e.getMessage());
            }
        }
        return show;
    }

    @Override
    public int getAdId() {
        return adData.getPosition();
    }

    @Override
    public Map<String, String> getAdExtra() {
        return adData.getTrackingParams();
    }

    @Override
    public void destroy() {
        // Only the listener is dropped; the static ad data and slot, and the listener already
        // handed to QyTrueViewActivity, remain.
        adListener = null;
    }
}
