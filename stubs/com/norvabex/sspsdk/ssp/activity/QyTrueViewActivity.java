// Stand-in for the Qy ad SDK's full-screen reward video page: shows a solid placeholder with a close button and
// reports shown, video complete, reward and closed to the listener the ad handed it.
package com.norvabex.sspsdk.ssp.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import com.norvabex.sspsdk.IQyRewardVideoAd;

import java.util.HashMap;

public class QyTrueViewActivity extends Activity {
    private static IQyRewardVideoAd.IAdInteractionListener rewardListener;
    private IQyRewardVideoAd.IAdInteractionListener listener;
    private boolean closed;

    public static void setRewardListener(IQyRewardVideoAd.IAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = rewardListener;
        rewardListener = null;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.DKGRAY);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> closeAd(1));
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(new HashMap<>());
        }
    }

    /** Leaves the ad before its end: no reward is added. */
    public void exitAd() {
        closeAd(0);
    }

    public void closeAd(int reason) {
        if (!closed) {
            closed = true;
            if (listener != null) {
                listener.onAdClose();
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (!closed && listener != null) {
            closed = true;
            listener.onAdClose();
        }
        super.onDestroy();
    }
}
