/*
 * Supplies each template subclass with one TemplateListener whose callbacks turn into calls on the
 * template's own notify and lifecycle methods. Those calls are ordinary virtual calls, so an
 * override in a subclass such as GatedTemplate or TrackedTemplate receives the event first. That
 * is how those classes filter events before start. The listener is created by a field initializer,
 * so it exists only after BaseTemplate's constructor has returned. isActive() hands out that same
 * instance on every call.
 */
package com.ixtavio.mobad.template.base;

import app.strings.StringLookup;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.template.TemplateListener;

import android.view.View;

public abstract class ListenerTemplate extends BaseTemplate {

    public ListenerTemplate(int tmp) {
        super(tmp);
    }

    /**
     * Returns the listener object itself rather than a boolean, and the same instance each time,
     * since listener4 is never reassigned in the shown code.
     */
    protected TemplateListener isActive() {
        return listener4;
    }

    // Forwards each listener callback to the matching handler of this template.
    private TemplateListener listener4=new TemplateListener(){
        @Override
        public void onPrepare() {
            prepare();
        }

        @Override
        public void onStartDefault() {
            startDefault();
        }

        @Override
        public void onProgress(long totalLoad, long currLoad) {
            notifyProgress(totalLoad,currLoad);
        }

        // Logs the position, the visibility and the view's class name before forwarding. The
        // view.getClass() call throws NullPointerException when view is null, so in that case the
        // forward never happens.
        @Override
        public void onVisibilityChanged(View view, int pos, boolean visible) {
            Logger2.verbose(StringLookup.lookup("", ""), StringLookup.lookup("","") + pos + StringLookup.lookup("","") + visible + StringLookup.lookup("","") + view.getClass().getName());
            notifyVisibility(view,pos,visible);
        }

        @Override
        public void onViewStateChanged(View view, int[] viewId, boolean state) {
            notifyViewState(view,viewId,state);
        }

        @Override
        public void onStatus(int status) {
            notifyStatus(status);
        }

        @Override
        public void onPlayState(int state) {
            notifyPlayState(state);
        }

        @Override
        public void onPrompt(int[] downAxis) {
            notifyPrompt(downAxis);
        }

        @Override
        public void onTimeUpdate(long currpos, long duration) {
            notifyTimeUpdate(currpos,duration);
        }

        // No subclass shown overrides notifyClick, so clicks reach the base handler whether or not
        // the template has started.
        @Override
        public void onClick(View view, int[] viewId) {
            notifyClick(view,viewId);
        }

        @Override
        public void onViewTouch(View view, int[] viewId) {
            notifyViewTouch(view,viewId);
        }

        @Override
        public void onFinish(int[] downAxis) {
            notifyFinish(downAxis);
        }

        @Override
        public void onEvent(int eventType, int[] downAxis) {
            notifyEvent(eventType,downAxis);
        }

        @Override
        public void onViewShow(View view, int[] viewId) {
            notifyViewShow(view,viewId);
        }

        @Override
        public void onViewBounds(View view, int[] viewId) {
            notifyViewBounds(view,viewId);
        }

        @Override
        public void onViewPress(View view, int[] viewId) {
            notifyViewPress(view,viewId);
        }

        @Override
        public void onViewRelease(View view, int[] viewId) {
            notifyViewRelease(view,viewId);
        }

        @Override
        public void onViewLongPress(View view, int[] viewId) {
            notifyViewLongPress(view,viewId);
        }

        @Override
        public void onViewTap(View view, int[] viewId) {
            notifyViewTap(view,viewId);
        }

        @Override
        public void onViewHover(View view, int[] viewId) {
            notifyViewHover(view,viewId);
        }

        @Override
        public void onViewSwipe(View view, int[] viewId) {
            notifyViewSwipe(view,viewId);
        }

        @Override
        public void onViewScroll(View view, int[] viewId) {
            notifyViewScroll(view,viewId);
        }

        @Override
        public void onViewLoad(View view, int[] viewId) {
            notifyViewLoad(view,viewId);
        }

        // The argument order is swapped on the way through: onProgressUpdate(100, 40) calls
        // updateProgress(40, 100). By contrast, onProgress keeps totalLoad first when it calls
        // notifyProgress.
        @Override
        public void onProgressUpdate(long totalLoad, long currLoad) {
            updateProgress(currLoad, totalLoad);
        }

        @Override
        public void onPlayProgress(long current, long total) {
            notifyPlayProgress(current,total);
        }

        @Override
        public void onError(int eventCode, String extra) {
            notifyError(eventCode, extra);
        }
    };
}
