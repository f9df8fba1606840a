/*
 * Native ad whose view is either a VideoView player or an image view. Both paths feed the base
 * class's shared video event listener, so load, start and error reach the host the same way. Show
 * reporting is gated on the flags and the mask flag, and close handling waits for a
 * ViewClickReporter result.
 */
package com.norvabex.sspsdk.nativead;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.report.AdEventReporter;
import com.norvabex.sspsdk.roll.BooleanListener;
import com.norvabex.sspsdk.roll.ViewClickReporter;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ParamKey;
import com.norvabex.sspsdk.player.VideoView;
import com.norvabex.sspsdk.log.CommonUtils;

import java.util.HashMap;

final class NativeVideoAd extends BaseNativeAd {
    NativeVideoAd(@NonNull Context context, @NonNull QyAdSlot adSlot, @NonNull AdInfo2 adData) {
        super(context, adSlot, adData);
        // A player is built only when the ad has resolved content and the slot's play option is
        // not MANUAL; otherwise an image view is loaded, which reports load or error through the
        // same listener.
        if (adData.hasResolvedContent() && adSlot.getQyVideoPlayOption() != QyVideoPlayOption.MANUAL) {
            adView = VideoView.create(context, adData, adSlot, true, false, getVideoEventListener());
        } else {
            adView = createVideoView(context, adData);
        }
    }

    @Override
    protected void notifyAdShown() {
        // Bit 1 of the flags must be set before the show is reported.
        if ((flags & 1) == 0) {
            return;
        }

        // Ads with the mask flag never report SHOW or call onAdShow from this method.
        if (adData.hasMaskFlag()) {
            return;
        }

        // Reads interactionArea and adContainer, which exist only after
        // registerViewForInteraction; the show duration is the milliseconds since the area's start
        // time.
        HashMap<ParamKey, Object> params = new HashMap<>(4);
        params.put(ParamKey.SHOW_AREA, interactionArea.getShowArea());
        params.put(ParamKey.VIEW_AREA, CommonUtils.getViewBounds(adContainer));
        params.put(ParamKey.VIEW_SIZE, interactionArea.getSizeText());
        params.put(ParamKey.SHOW_DURATION, (System.currentTimeMillis() - interactionArea.getStartTime()));
        AdEventReporter.getInstance().report(adData, EventType.SHOW, params);
        if (null != interactionListener) {
            interactionListener.onAdShow(this);
        }
    }


    @Override
    public void destroy() {
        super.destroy();
        // Only a view created as a VideoView is released here; an image view needs no release.
        if (adData.hasResolvedContent() && adView instanceof VideoView) {
            ((VideoView) adView).release();
        }
    }


    private QYNiceImageView createVideoView(Context context, AdInfo2 adData) {
        QYNiceImageView imageView = new QYNiceImageView(context);
        imageView.setLoadListener(new BooleanListener() {
            @Override
            public void onResult(Object object) {
                // A result of 1 is forwarded as onLoad, and any other value is forwarded as an
                // error with code and extra 0.
                if (((Integer) object).intValue() == 1) {
                    getVideoEventListener().onLoad(adData);
                } else{
                    getVideoEventListener().onError(adData, 0, 0);
                }

            }
        });
        // With resolved content the display text is loaded, otherwise the content text.
        imageView.loadImage(adData.hasResolvedContent() ? adData.getDisplayText() : adData.getContentText());
        return imageView;
    }

    @Override
    protected void onCloseClicked(View v) {
        // The base close handling, with its reports and onAdClose, runs only once the
        // ViewClickReporter calls back, whatever phase and message it passes.
        new ViewClickReporter(context).setCallback(new ViewClickReporter.Callback() {
            @Override
            public void onResult(int phase, String msg) {
                NativeVideoAd.super.onCloseClicked(v);
            }
        }).show(v);
    }


}
