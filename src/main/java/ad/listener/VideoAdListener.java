/*
 * Video ad playback events: start, pause, resume, and an error with a message.
 */
package ad.listener;

public interface VideoAdListener {
    void onVideoAdContinuePlay();
    void onVideoAdPaused();
    void onVideoAdStartPlay();
    void onVideoAdError(String msg);
}
