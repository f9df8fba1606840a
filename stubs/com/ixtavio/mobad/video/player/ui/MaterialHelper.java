// Stand-in for the MobAd SDK's holder of a video ad's views (called members only): the video template, the
// templates shown over it at the end (primary) and as its end card (secondary), the dialogs, the feedback menu, the
// interactive layer or, without one, the page player over the video, and the two switches the ad view reads.
package com.ixtavio.mobad.video.player.ui;

import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.ui.feedback.FeedbackController;
import com.ixtavio.mobad.video.player.InteractionCallback;
import com.ixtavio.mobad.video.player.interact.page.AdModel;
import com.ixtavio.mobad.video.player.interact.page.VideoPlayer;
import com.ixtavio.mobad.video.player.interactive.VideoPlayerHelper;

public class MaterialHelper {
    public AdTemplate2 templateView;
    public AdTemplate2 primaryTemplate;
    public AdTemplate2 secondaryTemplate;
    public InteractionCallback interactionHelper;
    public FeedbackController feedbackHelper;
    public VideoPlayerHelper videoPlayerHelper;
    public VideoPlayer<AdModel> fallbackHelper;
    /** Whether to ask before playing over a mobile network. */
    public boolean guardEnabled;
    /** Whether a tap on the video pauses and resumes it. */
    public boolean interceptEnabled;

    public void release() {
        if (interactionHelper != null) {
            interactionHelper.dismissDialog();
        }
        for (AdTemplate2 template : new AdTemplate2[] {templateView, primaryTemplate, secondaryTemplate}) {
            if (template != null) {
                template.release();
            }
        }
    }
}
