// Stand-in: the template listener under the name a video template gives it, with the video calls it names, each
// handing on to the listener's own video callbacks.
package com.ixtavio.mobad.template.card2;

import com.ixtavio.mobad.template.AdTemplate2;

public interface VideoEventListener extends AdTemplate2.TemplateListener {
    default void onVideoError(int code, String message) {
        onError(code, message);
    }

    default void onVideoPrepareStart() {
        onPrepare();
    }

    default void onVideoPrepared(long position, long duration) {
        onPrepared();
    }

    default void onVideoPlay(long duration, long position) {
        onVideoStart(duration, position);
    }

    default void onVideoRenderStart() {
        onStart();
    }
}
