// Stand-in for the MobAd SDK's template interface: here only its listener, which the template views call.
package com.ixtavio.mobad.template;

import android.view.View;

public interface AdTemplate2 {

    /** The template's events; the views call some of them by other names, which hand on to these. */
    interface TemplateListener {
        void onInteraction(View view, int[] eventCode, boolean pause);

        void onVideoStart(long pauseTime, long remainTime);

        void onVideoResume(long pauseTime, long remainTime);

        void onVideoComplete(long pauseTime, long time);

        void onVideoPause(long pauseTime, long remainTime);

        void onAdClick(View view, int[] eventCode);

        void onIconClick(View view, int[] eventCode);

        void onTitleClick(View view, int[] eventCode);

        void onDescriptionClick(View view, int[] eventCode);

        void onImageClick(View view, int[] eventCode);

        void onVideoClick(View view, int[] eventCode);

        void onButtonClick(View view, int[] eventCode);

        void onCloseClick(View view, int[] eventCode);

        void onSkipClick(View view, int[] eventCode);

        void onPrivacyClick(View view, int[] eventCode);

        void onPermissionClick(View view, int[] eventCode);

        void onAppInfoClick(View view, int[] eventCode);

        void onViewAction(View view, int num, boolean useDefaultProcess);

        void onStateChange(int n);

        void onFinish();

        void onAction(int code, int[] eventCode);

        void onShow(int[] eventCode);

        void onReady();

        void onRenderComplete(int[] eventCode);

        void onError(int code, String error);

        void onClose(int n);

        default void onClick(View view, int[] eventCode) {
            onButtonClick(view, eventCode);
        }

        default void onActionButtonClick(View view, int[] eventCode) {
            onButtonClick(view, eventCode);
        }

        default void onBackgroundClick(View view, int[] eventCode) {
            onAdClick(view, eventCode);
        }

        default void onIntroduceClick(View view, int[] eventCode) {
            onAppInfoClick(view, eventCode);
        }

        default void onPermissionsClick(View view, int[] eventCode) {
            onPermissionClick(view, eventCode);
        }

        default void onViewEvent(View view, int num, boolean useDefaultProcess) {
            onViewAction(view, num, useDefaultProcess);
        }

        default void onTemplateViewEvent(View view, int num, boolean useDefaultProcess) {
            onViewAction(view, num, useDefaultProcess);
        }

        default void onVisibility(View view, int num, boolean useDefaultProcess) {
            onViewAction(view, num, useDefaultProcess);
        }
    }
}
