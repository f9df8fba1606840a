/*
 * Holds back eighteen template notifications until the inherited started flag is true. These cover
 * events, progress, visibility, view state, prompts, timing, finish and view gestures. Events
 * delivered through ListenerTemplate's listener land on these overrides first. Before start each
 * override writes a debug log entry and discards its arguments; after start it calls the
 * superclass method unchanged. Unlike GatedTemplate there is no extra flag, so nothing in this
 * list gets through before start. Clicks, status, play state, play progress, progress updates and
 * errors are not overridden and so are not filtered here.
 */
package com.ixtavio.mobad.template.base;

import app.strings.StringLookup;
import com.ixtavio.cmn.log.Logger2;

import android.view.View;

public abstract class TrackedTemplate extends ListenerTemplate {

    public TrackedTemplate (int tmp) {
        super(tmp);
    }

    @Override
    protected void notifyEvent(int eventType, int[] downAxis) {
        // Dropped events are not stored, so an event fired before start is lost even if start
        // follows immediately.
        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }else{
            super.notifyEvent(eventType,downAxis);
        }
    }

    @Override
    public void notifyProgress(long totalLoad, long currLoad) {
        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        }else{
            super.notifyProgress(totalLoad, currLoad);
        }
    }

    @Override
    public void notifyVisibility(View view,int viewId, boolean visible) {
        // This log runs before the gate, so each visibility change is recorded, for example viewId
        // 2 becoming visible, even when it is then dropped.
        Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("","") + viewId + StringLookup.lookup("","") + visible);
        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("",""));
        }else{
            super.notifyVisibility(view,viewId,visible);
        }
    }

    @Override
    public void notifyViewState(View view, int[] viewId, boolean state) {
        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("",""));
        }else{
            super.notifyViewState(view,viewId,state);
        }
    }

    @Override
    protected void notifyPrompt(int[] downAxis) {
        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("",""));
        }else{
            super.notifyPrompt(downAxis);
        }
    }

    @Override
    public void notifyTimeUpdate(long currpos, long duration) {
        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("",""));
        }else{
            super.notifyTimeUpdate(currpos,duration);
        }
    }

    @Override
    protected void notifyViewTouch(View view, int[] viewId) {
        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("",""));
        }else{
            super.notifyViewTouch(view,viewId);
        }
    }

    @Override
    protected void notifyFinish(int[] downAxis) {
        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("",""));
        }else{
            super.notifyFinish(downAxis);
        }
    }

    @Override
    protected void notifyViewShow(View view, int[] viewId) {
        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("",""));
        }else{
            super.notifyViewShow(view,viewId);
        }

    }

    @Override
    public void notifyViewBounds(View view, int[] viewId) {

        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("",""));
        }else{
            super.notifyViewBounds(view,viewId);
        }
    }

    @Override
    public void notifyViewPress(View view, int[] viewId) {
        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("",""));
        }else{
            super.notifyViewPress(view,viewId);
        }
    }

    @Override
    public void notifyViewRelease(View view, int[] viewId) {
        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("",""));
        }else{
            super.notifyViewRelease(view,viewId);
        }
    }

    @Override
    public void notifyViewLongPress(View view, int[] viewId) {
        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("",""));
        }else{
            super.notifyViewLongPress(view,viewId);
        }
    }

    @Override
    public void notifyViewTap(View view, int[] viewId) {
        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("",""));
        }else{
            super.notifyViewTap(view,viewId);
        }
    }

    @Override
    public void notifyViewHover(View view, int[] viewId) {
        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("",""));
        }else{
            super.notifyViewHover(view,viewId);
        }
    }

    @Override
    public void notifyViewSwipe(View view, int[] viewId) {
        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("",""));
        }else{
            super.notifyViewSwipe(view,viewId);
        }
    }

    @Override
    public void notifyViewScroll(View view, int[] viewId) {
        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("",""));
        }else{
            super.notifyViewScroll(view,viewId);
        }
    }

    /**
     * Load notifications that arrive before start are dropped too, so a view that loads before
     * start never reports its load to the superclass.
     */
    @Override
    public void notifyViewLoad(View view, int[] viewId) {
        if(!this.started) {
            Logger2.debug(StringLookup.lookup("", ""),StringLookup.lookup("",""));
        }else{
            super.notifyViewLoad(view,viewId);
        }
    }
}
