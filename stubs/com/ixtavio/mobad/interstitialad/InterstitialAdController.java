// Stand-in for the MobAd SDK's interstitial ad (called members only): no ad server is reached; a load reports the ad
// ready, a show puts up a plain full-screen placeholder and reports it shown, a tap on it clicked, its dismissal
// closed.
package com.ixtavio.mobad.interstitialad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.ixtavio.mobad.AdSession;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.base.BaseInterstitialAd;
import com.ixtavio.mobad.cmn.func.AdActionManager;
import com.ixtavio.mobad.cmn.func.adhandler.AdHandler;
import com.ixtavio.mobad.video.player.VideoPlayer;

import java.util.List;

public class InterstitialAdController extends BaseInterstitialAd {

    public InterstitialAdController(Activity activity, AdSession session, String posId, AdActionManager actionManager,
                                    InterstitialAdListener listener, VideoPlayer videoPlayer, AdHandler adHandler) {
        super(listener);
    }

    @Override
    protected boolean doLoad(String posId, int timeoutMills) {
        return doLoadWithData(posId);
    }

    @Override
    protected boolean doLoad(String posId, int timeoutMills, List<String> activeXList) {
        return doLoadWithData(posId);
    }

    @Override
    protected boolean doLoadWithData(String posId) {
        notifyAdReady();
        return true;
    }

    @Override
    protected boolean doShow(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyAdClicked();
                dialog.dismiss();
            }
        });
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                notifyAdClosed();
            }
        });
        dialog.show();
        notifyAdShown();
        return true;
    }
}
