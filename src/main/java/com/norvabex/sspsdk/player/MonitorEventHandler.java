/*
 * Reacts to the changes VolumeMonitor reports for one VideoView. For the action whose value is a
 * Float volume, it syncs the view's mute flag and notifies the callback. Any other action carries
 * a Boolean network flag, which either starts auto-play or cancels it and pauses.
 */
package com.norvabex.sspsdk.player;

import ZN6hfv.UxhSlYxRhr_2;

class MonitorEventHandler implements VolumeMonitor.ChangeListener {
    final VideoView view;

    MonitorEventHandler(VideoView view) {
        this.view = view;
    }

    public void handleEvent(String action, Object value) {
        int position = view.ad.getPosition();
        if (value == null) {
            return;
        }
        if (UxhSlYxRhr_2.UxhSlYxRhr("", "").equals(action)) {
            float volume = (Float) value;
            // The volume is narrowed to int, so 0 mutes and 3 unmutes. setMuted runs only when the
            // resulting state differs from the current flag.
            if (view.muted != (((int) volume) == 0)) {
                view.setMuted(((int) volume) == 0);
            }
            if (view.callback != null) {
                view.callback.onVolumeChanged(view.ad, volume);
            }
        } else {
            view.networkAvailable = (Boolean) value;
            if (view.networkAvailable) {
                view.scheduleAutoPlay();
            } else {
                VideoView.cancelDelayed(view);
                view.pause();
            }
        }
    }
}
