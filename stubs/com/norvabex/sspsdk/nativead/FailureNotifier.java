// Stand-in for the Qy ad SDK's task that tells the load's listener that the load failed.
package com.norvabex.sspsdk.nativead;

class FailureNotifier implements Runnable {
    private final NativeAdLoader2 loader;
    private final int code;
    private final String reason;

    FailureNotifier(NativeAdLoader2 loader, int code, String reason) {
        this.loader = loader;
        this.code = code;
        this.reason = reason;
    }

    @Override
    public void run() {
        if (loader.mListener != null) {
            loader.mListener.onError(code, reason);
        }
    }
}
