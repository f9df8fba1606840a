// Stand-in for the MobAd SDK's template interface: a template's life-cycle calls and its listener.
package com.ixtavio.mobad.template;

import android.view.View;

import com.ixtavio.mobad.template.model.TemplateBuilder;

public interface AdTemplate2 {

    View getView();

    // Its implementors name each call in several ways; each name hands on to the next, round to the first (every
    // implementor writes one of those it is called by); calls with no other name are no-ops until written.
    default void setListener(TemplateListener listener) {
        setInteractionListener(listener);
    }

    default void setInteractionListener(TemplateListener listener) {
    }

    default void startAnimation() {
    }

    default void stopAnimation() {
    }

    default void prepare() {
    }

    // the material to show
    default void render(TemplateBuilder builder) {
        bindData(builder);
    }

    default void bindData(TemplateBuilder builder) {
        setData(builder);
    }

    default void setData(TemplateBuilder builder) {
        setTemplate(builder);
    }

    default void setTemplate(TemplateBuilder builder) {
        setAdData(builder);
    }

    default void setAdData(TemplateBuilder builder) {
        bindAdData(builder);
    }

    default void bindAdData(TemplateBuilder builder) {
        updateData(builder);
    }

    default void updateData(TemplateBuilder builder) {
        setMaterial(builder);
    }

    default void setMaterial(TemplateBuilder builder) {
        bindMaterial(builder);
    }

    default void bindMaterial(TemplateBuilder builder) {
        onDataLoaded(builder);
    }

    default void onDataLoaded(TemplateBuilder builder) {
        bindTemplate(builder);
    }

    default void bindTemplate(TemplateBuilder builder) {
        bind(builder);
    }

    default void bind(TemplateBuilder builder) {
        render(builder);
    }

    // life cycle
    default void start() {
        startPlay();
    }

    default void startPlay() {
    }

    default void pause() {
        onPause();
    }

    default void onPause() {
    }

    default void resume() {
        onResume();
    }

    default void onResume() {
    }

    default void stop() {
        stopPlay();
    }

    default void stopPlay() {
    }

    default void onShow() {
        onAttached();
    }

    default void onAttached() {
    }

    default void onHidden() {
        onHide();
    }

    default void onHide() {
    }

    default void destroy() {
        release();
    }

    default void release() {
    }

    default int getState() {
        return 0;
    }

    default int getTemplateConfig() {
        return getTemplateType();
    }

    // the template's type (style)
    default int getTemplateType() {
        return getType();
    }

    default int getType() {
        return getStyle();
    }

    default int getStyle() {
        return getAdType();
    }

    default int getAdType() {
        return getViewType();
    }

    default int getViewType() {
        return getStyleId();
    }

    default int getStyleId() {
        return getTemplateId();
    }

    default int getTemplateId() {
        return getTemplateType();
    }

    // its place among the ads shown together
    default int getPosition() {
        return getIndex();
    }

    default int getIndex() {
        return getPosition();
    }

    /** The template's events, each a no-op until the listener writes it; the views call some of them by other names,
     *  which hand on to these. */
    interface TemplateListener {
        default void onInteraction(View view, int[] eventCode, boolean pause) {
        }

        default void onVideoStart(long pauseTime, long remainTime) {
        }

        default void onVideoResume(long pauseTime, long remainTime) {
        }

        default void onVideoComplete(long pauseTime, long time) {
        }

        default void onVideoPause(long pauseTime, long remainTime) {
        }

        default void onAdClick(View view, int[] eventCode) {
        }

        default void onIconClick(View view, int[] eventCode) {
        }

        default void onTitleClick(View view, int[] eventCode) {
        }

        default void onDescriptionClick(View view, int[] eventCode) {
        }

        default void onImageClick(View view, int[] eventCode) {
        }

        default void onVideoClick(View view, int[] eventCode) {
        }

        default void onButtonClick(View view, int[] eventCode) {
        }

        default void onCloseClick(View view, int[] eventCode) {
        }

        default void onSkipClick(View view, int[] eventCode) {
        }

        default void onPrivacyClick(View view, int[] eventCode) {
        }

        default void onPermissionClick(View view, int[] eventCode) {
        }

        default void onAppInfoClick(View view, int[] eventCode) {
            onAppDescClick(view, eventCode);
        }

        default void onAppDescClick(View view, int[] eventCode) {
        }

        default void onFeedbackClick(View view, int[] eventCode) {
        }

        default void track() {
        }

        default void onViewAction(View view, int num, boolean useDefaultProcess) {
        }

        default void onStateChange(int n) {
        }

        default void onFinish() {
        }

        default void onAction(int code, int[] eventCode) {
        }

        default void onShow(int[] eventCode) {
        }

        default void onReady() {
        }

        default void onDataReady() {
            onReady();
        }

        default void onDataBound() {
            onReady();
        }

        default void onDataSet() {
            onReady();
        }

        default void onFirstBind() {
            onReady();
        }

        default void onMediaStatus(int result) {
            onImageLoadResult(result);
        }

        default void onResourceResult(int result) {
            onImageLoadResult(result);
        }

        default void onRenderComplete(int[] eventCode) {
        }

        default void onError(int code, String error) {
        }

        default void onError(int code) {
            onError(code, null);
        }

        default void onClose(int n) {
        }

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

        default void onPrepare() {
        }

        default void onPrepared() {
            onPrepare();
        }

        default void onStartDefault() {
        }

        default void onStart() {
            onStartDefault();
        }

        default void onProgress(long total, long current) {
        }

        default void onProgressUpdate(long total, long current) {
            onProgress(total, current);
        }

        default void onPlayProgress(long current, long total) {
        }

        default void onTimeUpdate(long position, long duration) {
        }

        default void onFinished(long position, long duration) {
            onVideoComplete(position, duration);
        }

        default void onFinish(int[] eventCode) {
            onFinish();
        }

        default void onStatus(int status) {
            onStateChange(status);
        }

        default void onPlayState(int state) {
        }

        default void onPrompt(int[] eventCode) {
        }

        default void onEvent(int type, int[] eventCode) {
            onAction(type, eventCode);
        }

        default void onVisibilityChanged(View view, int num, boolean flag) {
            onViewAction(view, num, flag);
        }

        default void onViewStateChanged(View view, int[] eventCode, boolean state) {
        }

        default void onViewState(View view, int[] eventCode, boolean state) {
            onViewStateChanged(view, eventCode, state);
        }

        default void onViewTouch(View view, int[] eventCode) {
        }

        default void onViewShow(View view, int[] eventCode) {
        }

        default void onViewBounds(View view, int[] eventCode) {
        }

        default void onViewPress(View view, int[] eventCode) {
        }

        default void onViewRelease(View view, int[] eventCode) {
        }

        default void onViewLongPress(View view, int[] eventCode) {
        }

        default void onViewTap(View view, int[] eventCode) {
            onAdClick(view, eventCode);
        }

        default void onViewHover(View view, int[] eventCode) {
        }

        default void onViewSwipe(View view, int[] eventCode) {
        }

        default void onViewScroll(View view, int[] eventCode) {
        }

        default void onViewLoad(View view, int[] eventCode) {
        }

        default void onImageLoadResult(int result) {
        }

        default void onExposure() {
            onShow();
        }

        default void onExposed() {
            onExposure();
        }

        default void onLoaded() {
            onReady();
        }

        default void onRenderReady() {
            onReady();
        }

        default void onRenderFailed(int code) {
            onError(code);
        }

        default void onBindFailed(int code) {
            onRenderFailed(code);
        }

        default void onImageLoadStatus(int result) {
            onImageLoadResult(result);
        }

        default void onVisible() {
            onShow();
        }

        default void onBottomBarClick(View view, int[] eventCode) {
            onAdClick(view, eventCode);
        }

        default void onAppClick(View view, int[] eventCode) {
            onAdClick(view, eventCode);
        }

        default void onLandingPageClick(View view, int[] eventCode) {
            onAdClick(view, eventCode);
        }

        default void onPlayComplete(long pauseTime, long time) {
            onVideoComplete(pauseTime, time);
        }

        default void onRenderSuccess() {
            onRenderReady();
        }

        default void onViewAttached() {
            onShow();
        }

        default void onImageLoadFailed(int result) {
            onImageLoadResult(result);
        }

        default void onCountdownClick(View view, int[] eventCode) {
            onSkipClick(view, eventCode);
        }

        default void onAreaClick(View view, int[] eventCode) {
            onAdClick(view, eventCode);
        }

        default void onInteraction(int type, int[] eventCode) {
            onAction(type, eventCode);
        }

        default void onGesture(int[] eventCode) {
            onAction(2, eventCode);
        }

        default void onComplete(long pauseTime, long time) {
            onVideoComplete(pauseTime, time);
        }

        default void onRenderStart() {
        }

        default void onPlayError(int code, String message) {
            onVideoError(code, message);
        }

        default void onPlayStart() {
            onStart();
        }

        default void onControllerClick(int type, int[] eventCode) {
            onAction(type, eventCode);
        }

        default void onControllerViewClick(View view, int[] eventCode) {
            onAdClick(view, eventCode);
        }

        default void onControllerAreaClick(int[] eventCode) {
            onAction(0, eventCode);
        }

        default void onViewClick(View view, int[] eventCode) {
            onAdClick(view, eventCode);
        }

        default void onContentClick(View view, int[] eventCode) {
            onAdClick(view, eventCode);
        }

        default void onBodyClick(View view, int[] eventCode) {
            onAdClick(view, eventCode);
        }

        default void onDescClick(View view, int[] eventCode) {
            onDescriptionClick(view, eventCode);
        }

        default void onImageError(int result) {
            onImageLoadResult(result);
        }

        default void onVideoError(int code, String message) {
            onError(code, message);
        }

        default void onImageStatus(int result) {
            onImageLoadResult(result);
        }

        default void onShow() {
            onShow(null);
        }

        default void onClickEvent(View view, int[] eventCode) {
            onAdClick(view, eventCode);
        }

        default void onImmediateClick(View view, int[] eventCode) {
            onClick(view, eventCode);
        }

        default void onSoundClick(View view, int[] eventCode, boolean soundOn) {
        }

        default void onRenderFail(int code) {
            onRenderFailed(code);
        }

        default void onLoadError(int code) {
            onError(code);
        }

        default void onFirstShow() {
            onReady();
        }

        default void onRootClick(View view, int[] eventCode) {
            onAdClick(view, eventCode);
        }

        default void onActionClick(View view, int[] eventCode) {
            onButtonClick(view, eventCode);
        }

        default void onImageResult(int result) {
            onImageLoadResult(result);
        }

        default void onTouchEvent(View view, int[] eventCode) {
            onViewTouch(view, eventCode);
        }

        default void onPlayEnd(long position, long duration) {
            onVideoComplete(position, duration);
        }

        default void onFailed(int code) {
            onRenderFailed(code);
        }
    }
}
