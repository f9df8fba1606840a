// Stand-in for the MobAd SDK's listener of the ad feedback panel (called members only): the state the user chose,
// and whether the choice was taken back.
package com.ixtavio.mobad.ui.feedback;

public interface FeedbackListener {
    void onFeedback(int state);

    void onFeedbackReset(boolean reset);
}
