// Stand-in for the Qy ad SDK's progress tick of a playing video view.
package com.norvabex.sspsdk.player;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
    private final VideoView view;

    ProgressTask(VideoView view) {
        this.view = view;
    }

    @Override
    public void run() {
        VideoView.reportProgress(view);
    }
}
