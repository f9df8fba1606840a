// Stand-in for the MobAd SDK's per-channel result sink of a multi-channel load. Its implementors write
// onChannelError(channel, code, message); the callers' other names of it (onChannelFailed, onResult) hand on to it.
package com.ixtavio.mobad.ad.loader;

public interface ResultDispatcher {
    void onChannelError(int channel, int code, String message);

    default void onChannelFailed(int channel, int code, String message) {
        onChannelError(channel, code, message);
    }

    default void onResult(int channel, int code, String message) {
        onChannelError(channel, code, message);
    }
}
