// Stand-in for the MobAd SDK's ad feedback panel (called members only): it keeps the listener and the ad view the
// panel belongs to. The stand-in shows no panel, so no choice reaches the listener.
package com.ixtavio.mobad.ui.feedback;

import android.content.Context;
import android.view.View;

import java.util.List;

public class FeedbackController {
    private final Context context;
    private FeedbackListener listener;
    private View anchor;
    private List<String> items;

    public FeedbackController(Context context, FeedbackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }

    /** The ad view the panel opens over. */
    public void attachView(View view) {
        this.anchor = view;
    }

    /** The choices the panel offers. */
    public void setFeedbackItems(List<String> items) {
        this.items = items;
    }
}
