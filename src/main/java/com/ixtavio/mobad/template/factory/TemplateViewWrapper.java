/*
 * Places an ad template inside a TemplateContainer and presents the pair as a single AdTemplate2.
 * The constructor installs one forwarding listener on both the template and the container, so
 * events from either reach whatever listener the caller later sets through setListener. The first
 * close event hides the container's view, and any further close events are dropped. Start and stop
 * go to the template, bindData and release go to both objects, and getView returns the container's
 * view, which holds the template's view.
 */
package com.ixtavio.mobad.template.factory;

import app.strings.StringLookup;

import android.view.View;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.dialog.TemplateContainer;
import com.ixtavio.mobad.template.model.TemplateBuilder;

public class TemplateViewWrapper implements AdTemplate2 {
    /**
     * Set by the first onClose and never cleared, so the close path runs at most once per wrapper.
     */
    private boolean closed = false;
    private TemplateContainer container;
    private AdTemplate2 template;
    /**
     * The caller's listener. It is read on every event rather than captured, so it can be set or
     * replaced after construction, and events arriving while it is null are dropped.
     */
    private TemplateListener listener;
    /**
     * Each callback relays its arguments unchanged to the current listener. The exceptions are
     * onViewAction, which also logs, and onClose, which is filtered.
     */
    private TemplateListener forwardingListener = new TemplateListener() {
        @Override
        public void onInteraction(View view, int[] eventCode, boolean pause) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onInteraction(view, eventCode, pause);
            }
        }

        @Override
        public void onVideoStart(long pauseTime, long remainTime) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onVideoStart(pauseTime, remainTime);
            }
        }

        @Override
        public void onVideoResume(long pauseTime, long remainTime) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onVideoResume(pauseTime, remainTime);
            }
        }

        @Override
        public void onVideoComplete(long pauseTime, long time) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onVideoComplete(pauseTime, time);
            }
        }

        @Override
        public void onVideoPause(long pauseTime, long remainTime) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onVideoPause(pauseTime, remainTime);
            }
        }

        @Override
        public void onAdClick(View view, int[] eventCode) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onAdClick(view, eventCode);
            }

        }

        @Override
        public void onIconClick(View view, int[] eventCode) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onIconClick(view, eventCode);
            }
        }

        @Override
        public void onTitleClick(View view, int[] eventCode) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onTitleClick(view, eventCode);
            }
        }

        @Override
        public void onDescriptionClick(View view, int[] eventCode) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onDescriptionClick(view, eventCode);
            }
        }

        @Override
        public void onImageClick(View view, int[] eventCode) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onImageClick(view, eventCode);
            }
        }

        @Override
        public void onVideoClick(View view, int[] eventCode) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onVideoClick(view, eventCode);
            }
        }

        @Override
        public void onButtonClick(View view, int[] eventCode) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onButtonClick(view, eventCode);
            }
        }

        @Override
        public void onCloseClick(View view, int[] eventCode) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onCloseClick(view, eventCode);
            }
        }

        @Override
        public void onSkipClick(View view, int[] eventCode) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onSkipClick(view, eventCode);
            }
        }

        @Override
        public void onPrivacyClick(View view, int[] eventCode) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onPrivacyClick(view, eventCode);
            }
        }

        @Override
        public void onPermissionClick(View view, int[] eventCode) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onPermissionClick(view, eventCode);
            }
        }

        @Override
        public void onAppInfoClick(View view, int[] eventCode) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onAppInfoClick(view, eventCode);
            }

        }

        @Override
        public void onViewAction(View view, int num, boolean useDefaultProcess) {
            // Logs the action number, the default-process flag and the view's class name at
            // verbose level before forwarding.
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("", "") + num + StringLookup.lookup("", "") + useDefaultProcess + StringLookup.lookup("", "") + view.getClass().getName());
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onViewAction(view, num, useDefaultProcess);
            }
        }

        @Override
        public void onStateChange(int n) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onStateChange(n);
            }
        }

        @Override
        public void onFinish() {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onFinish();
            }
        }

        @Override
        public void onAction(int code, int[] eventCode) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onAction(code, eventCode);
            }
        }

        @Override
        public void onShow(int[] eventCode) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onShow(eventCode);
            }
        }

        @Override
        public void onReady() {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onReady();
            }
        }

        @Override
        public void onRenderComplete(int[] eventCode) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onRenderComplete(eventCode);
            }
        }

        @Override
        public void onError(int code, String error) {
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onError(code, error);
            }
        }

        @Override
        public void onClose(int n) {
            // Only the first close is handled; it hides the container view
            if (TemplateViewWrapper.this.closed) {
                return;
            }
            // Marking closed before hiding and forwarding means a close raised again from inside
            // the listener returns at once instead of repeating the work.
            TemplateViewWrapper.this.closed = true;

            if (TemplateViewWrapper.this.container != null && TemplateViewWrapper.this.container.getView() != null) {
                // 8 is View.GONE, so the container's view stops taking layout space as well as
                // being hidden.
                TemplateViewWrapper.this.container.getView().setVisibility(8);
            }

            // The caller hears about the close only after the view is already hidden.
            if (TemplateViewWrapper.this.listener != null) {
                TemplateViewWrapper.this.listener.onClose(n);
            }
        }
    };

    /**
     * Both arguments are dereferenced here, so neither may be null. The template's view is placed
     * into the container before any listeners are wired. The same forwardingListener goes to both
     * objects, so the template and the container report through one path.
     */
    public TemplateViewWrapper(AdTemplate2 template, TemplateContainer container) {
        this.template = template;
        this.container = container;
        this.container.setContent(this.template.getView());
        this.template.setListener(forwardingListener);
        this.container.setListener(forwardingListener);
    }

    /**
     * Guards every public method: when either reference is null the call does nothing, getView
     * returns null and getType returns 0.
     */
    private boolean isReleased() {
        return this.template == null || this.container == null;
    }

    @Override
    public void start() {
        if (isReleased()) {
            return;
        }

        // Only the template is started; the container is not told about start or stop.
        this.template.start();
    }

    @Override
    public void setListener(TemplateListener listener) {
        if (isReleased()) {
            return;
        }

        // Only the wrapper's field changes. The template and container keep the forwarding
        // listener set in the constructor.
        this.listener = listener;
    }

    @Override
    public void bindData(TemplateBuilder data) {
        if (isReleased()) {
            return;
        }

        // The template is bound first, then the container receives the same data.
        this.template.bindData(data);
        this.container.bindData(data);
    }

    @Override
    public void stop() {
        if (isReleased()) {
            return;
        }

        this.template.stop();
    }

    @Override
    public View getView() {
        if (isReleased()) {
            return null;
        }

        // Returns the container's view rather than the template's, because the container holds the
        // template's view as its content.
        return this.container.getView();
    }

    @Override
    public void release() {
        if (isReleased()) {
            return;
        }

        // The container is released before the template it holds.
        this.container.release();
        this.template.release();
    }

    @Override
    public int getType() {
        if (isReleased()) {
            return 0;
        }

        return this.template.getType();
    }
}
