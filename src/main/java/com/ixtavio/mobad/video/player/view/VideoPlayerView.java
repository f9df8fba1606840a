/*
 * Wraps another AdTemplate2 and hosts its view inside a FrameLayout it owns, so getView returns
 * the same container before and after binding. Playback calls and the listener are forwarded to
 * the delegate when there is one, and bindData attaches the delegate's view to the container.
 */
package com.ixtavio.mobad.video.player.view;

import app.strings.StringLookup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.model.TemplateBuilder;

public class VideoPlayerView implements AdTemplate2 {

    private AdTemplate2 delegate;

    private AdTemplate2.TemplateListener listener;

    private FrameLayout container;

    private Activity activity;

    private AdItemData adItem;
    private MaterialData material;

    /**
     * The ad item must be non-null with at least one material entry, since the first one is read
     * here and cast to MaterialData.
     */
    public VideoPlayerView(Activity activity, AdItemData adItem, AdTemplate2 delegate) {
        this.activity = activity;
        this.container = new FrameLayout(activity);
        this.adItem = adItem;
        this.material = (MaterialData) adItem.getMaterialDataList().get(0);
        this.delegate = delegate;
    }

    @Override
    public void start() {
        if (this.delegate != null) {
            this.delegate.start();
        }
    }

    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        // Kept locally as well so bindData can report an error when there is no delegate; it must
        // be set before bindData for that report to arrive.
        this.listener = listener;
        if (this.delegate != null) {
            this.delegate.setListener(listener);
        }
    }

    @Override
    public void bindData(TemplateBuilder templateBuilder) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
        if (adItem != null && material != null) {
            if (this.delegate != null) {
                this.delegate.bindData(templateBuilder);
                View view = this.delegate.getView();
                // The delegate's view is added only if it is not already a child, so binding twice
                // keeps one full-size child instead of stacking copies.
                if (container.indexOfChild(view) < 0) {
                    container.removeAllViews();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    container.addView(view, layoutParams);
                }
            } else {
                Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                if(this.listener != null){
                    listener.onError(1);
                }
            }
        }
    }

    @Override
    public void pause() {
        if(this.delegate != null){
            this.delegate.pause();
        }
    }

    @Override
    public View getView() {

        return container;
    }

    @Override
    public void release() {
        // Exceptions are logged at verbose level and swallowed; if the delegate's release throws,
        // the container is not cleared.
        try {
            if (delegate != null) {
                delegate.release();
            }
            container.removeAllViews();
        } catch (Exception e) {
            Logger2.verbose(StringLookup.lookup("", ""), "", e);
        }
    }

    @Override
    public int getViewType() {
        if (delegate == null) {
            return 0;
        }
        return delegate.getViewType();

    }
}
