// Stand-in for the MobAd SDK's listener of the ad feedback menu (called members only). Its users write the choice as
// onFeedback or onSelected and the close as onDismiss or onFeedbackReset: the second names hand on to the first.
package com.ixtavio.mobad.ui.feedback;

public interface FeedbackListener {
    default void onFeedback(int type) {
    }

    default void onSelected(int type) {
        onFeedback(type);
    }

    default void onDismiss(boolean reset) {
    }

    default void onFeedbackReset(boolean reset) {
        onDismiss(reset);
    }
}
