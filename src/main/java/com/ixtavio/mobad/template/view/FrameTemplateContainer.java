/*
 * Wraps an inner AdTemplate2 in a VisibilityMonitor and exposes that monitor as its own view,
 * passing listener, build, state and destroy calls on to the inner template. The inner template
 * must be set first with setTemplate(AdTemplate2). Without it, setListener stores nothing, so a
 * later setTemplate(builder) fails with a notifyError that has no listener to report to.
 */
package com.ixtavio.mobad.template.view;

import app.strings.StringLookup;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.model.TemplateBuilder;

/**
 * 模版容器
 */
public class FrameTemplateContainer implements AdTemplate2 {

    private VisibilityMonitor container;
    private AdTemplate2 template;
    private AdTemplate2.TemplateListener listener;

    public FrameTemplateContainer(Context context) {
        container = new VisibilityMonitor(context);
    }

    @Override
    public void prepare() {
    }

    public void notifyError(int error) {
        if (null != listener) {
            listener.onError(error);
        }
    }

    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        // With no inner template the listener is dropped rather than stored, which leaves
        // notifyError unable to report anything.
        if (null == template) {
            return;
        }
        template.setListener(listener);
        this.listener = listener;
    }

    public void setTemplate(AdTemplate2 template) {
        this.template = template;
    }

    @Override
    public void setTemplate(TemplateBuilder builder) {
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + builder + StringLookup.lookup("", "") + template);
        if (null == template) {
            // 需要提前构建template
            notifyError(1);
            return;
        }
        // 构建模板样式
        template.setTemplate(builder);

        View view = template.getView();
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + view);
        if (null == view) {
            notifyError(1);
            return;
        }

        // The container is only cleared and refilled when the template returns a view that is not
        // already its child, so building again with the same view does not detach it; a new view
        // replaces the old one. The params -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        if (container.indexOfChild(view) < 0) {
            container.removeAllViews();
            container.addView(view, new FrameLayout.LayoutParams(-1, -2));
        }

    }

    @Override
    public void release() {
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void destroy() {
        // With no inner template the stored listener is kept; the container's children are never
        // removed here.
        if (null == template) {
            return;
        }
        listener = null;
        template.destroy();
    }

    @Override
    public int getState() {
        if (null != template) {
            return template.getState();
        }
        // A state of 0 is returned when no inner template has been set.
        return 0;
    }
}
