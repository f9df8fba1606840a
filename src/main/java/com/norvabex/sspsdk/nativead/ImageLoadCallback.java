/*
 * Adapts an image view's load result to a NativeImageAd.LoadCallback: the result object is cast to
 * an int, and any value other than 1 reports failure with a fixed message.
 */
package com.norvabex.sspsdk.nativead;

import app.strings.StringLookup;

import com.norvabex.sspsdk.roll.BooleanListener;

class ImageLoadCallback implements BooleanListener {
    final NativeImageAd.LoadCallback callback;

    ImageLoadCallback(NativeImageAd ad, NativeImageAd.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object data) {
        int code = (int) data;
        // 1 means the image was loaded.
        if (code == 1) {
            callback.onLoaded();
        } else {
            callback.onFailed(StringLookup.lookup("", ""));
        }
    }
}
