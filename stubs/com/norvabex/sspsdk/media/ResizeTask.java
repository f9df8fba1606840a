// Stand-in for the Qy ad SDK's task that hands a player's new video size to its owner on the UI thread.
package com.norvabex.sspsdk.media;

final class ResizeTask implements Runnable {
    private final VideoPlayer.EngineListener listener;
    private final int width;
    private final int height;

    ResizeTask(VideoPlayer.EngineListener listener, int width, int height) {
        this.listener = listener;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        listener.player.videoWidth = width;
        listener.player.videoHeight = height;
    }
}
