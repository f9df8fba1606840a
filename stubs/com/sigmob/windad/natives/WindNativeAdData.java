// Stand-in for the Sigmob SDK's native ad data: the dislike dialog's callback.
package com.sigmob.windad.natives;

public interface WindNativeAdData {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
