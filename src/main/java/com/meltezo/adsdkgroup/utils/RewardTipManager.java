/*
 * Shows and dismisses a reward tip on the current activity through a lazily created singleton. The
 * singleton keeps the latest TipViewBuilder so that dismissRewardTip can close it. Nothing is
 * shown unless the SDK manager reports product mode and there is a current activity. If the device
 * brand matches a looked-up name, the tip is built 500 ms later on a Handler with a 100 dp top
 * offset. Otherwise showRewardTipNow builds it at once with an 85 dp offset. Failures are logged
 * rather than thrown.
 */
package com.meltezo.adsdkgroup.utils;

import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;

import ads.sdkinit.AdSdkManager;

import com.meltezo.adsdkgroup.R;

public class RewardTipManager {


    /**
     * 单例模式
     */
    private static RewardTipManager instance;
    private tipview.TipViewBuilder tipBuilder;

    private RewardTipManager() {
    }

    /**
     * Creates the instance on the first call, with no locking.
     */
    public static RewardTipManager getInstance() {
        if (instance == null) {
            instance = new RewardTipManager();
        }
        return instance;
    }

    public void showRewardTip() {
        if (!AdSdkManager.getInstance().isProduct()) {
            return;
        }
        if(AppUtils.getCurrentActivity()==null)
            return;
        // This builder is stored right away, so during the 500 ms wait tipBuilder refers to it
        // rather than to the one shown later.
        tipBuilder = new tipview.TipViewBuilder<>(AppUtils.getCurrentActivity());
        if (app.strings.StringLookup.lookup("", "").equalsIgnoreCase(Build.BRAND)) {
            // new Handler() binds to the calling thread's Looper, so this path must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The current activity is read again after the delay, so the tip attaches
                        // to whichever activity is current at that moment. If there is none by
                        // then, the failure lands in the catch and is only logged.
                        tipBuilder = new tipview.TipViewBuilder<>(AppUtils.getCurrentActivity());
                        tipBuilder.setDuration(5000000)
                                .setGravity(Gravity.LEFT | Gravity.TOP)
                                .setLayoutRes(R.layout.reward_tip_layout)
                                .setAnimation(0)
                                .setYOffset((int) TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 100,
                                        AppUtils.getCurrentActivity().getResources().getDisplayMetrics()))
                                .show();
                    }catch (Exception ex){
                        app.Logger2.debug(app.strings.StringLookup.lookup("", "") + ex.getMessage());
                    }

                }
            }, 500L);
        } else {
            showRewardTipNow();
        }

    }

    public void dismissRewardTip() {
        try {
            if (tipBuilder != null) {
                // Any failure from dismiss is ignored. Before any show call, tipBuilder is null
                // and nothing happens.
                tipBuilder.dismiss();
            }
        } catch (Exception ex) {

        }
    }

    public void showRewardTipNow() {
        if (!AdSdkManager.getInstance().isProduct()) {
            return;
        }
        if(AppUtils.getCurrentActivity()==null)
            return;
        try {
            tipBuilder = new tipview.TipViewBuilder<>(AppUtils.getCurrentActivity());
            tipBuilder.setDuration(5000000)
                    .setGravity(Gravity.LEFT | Gravity.TOP)
                    .setLayoutRes(R.layout.reward_tip_layout)
                    .setAnimation(0)
                    .setYOffset((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 85,
                            AppUtils.getCurrentActivity().getResources().getDisplayMetrics()))
                    .show();
        } catch (Exception ex) {
            app.Logger2.debug(app.strings.StringLookup.lookup("", "") + ex.getMessage());
        }
    }

}
