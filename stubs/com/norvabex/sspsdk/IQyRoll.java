// Stand-in for the Qy ad SDK's public roll (pre-roll video) ad and its interaction listener.
package com.norvabex.sspsdk;

import android.view.View;

public interface IQyRoll {
    interface IRollAdInteractionListener {
        void onAdStart(int index);

        void onAdComplete(int index);

        void onAdError(int index);

        void onAdClick(int index, int interactionType);

        void onAllComplete();

        void onAdSkipped();
    }

    void destroy();

    int getAdCount();

    View getRollView();

    int getTotalDuration();

    void setRollInteractionListener(IRollAdInteractionListener listener);
}
