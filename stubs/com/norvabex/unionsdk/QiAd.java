// Stand-in for the Qy union SDK's loaded ad: shows a solid placeholder over the activity and reports shown,
// video complete, reward and closed, in that order. No network.
package com.norvabex.unionsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class QiAd {
    public interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();

        void onVideoError(int err, String what);

        void onDownloadStatusChanged(int status, int percent);

        void onRewardVerify(boolean verify, int code, String errorMsg, int amount, String rewardName);
    }

    private final QiSlot slot;
    private InteractionListener listener;
    private boolean shown;

    QiAd(QiSlot slot) {
        this.slot = slot;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        shown = true;
        listener = null;
    }

    public boolean isValid() {
        return !shown;
    }

    public void show(Activity activity) {
        if (shown || activity == null) {
            return;
        }
        shown = true;
        ViewGroup content = activity.findViewById(android.R.id.content);
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.DKGRAY);
        content.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, 0, "", 1, "");
        }
        content.removeView(placeholder);
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
