/*
 * Hosts an AdTemplate2, given at construction, inside a VisibilityMonitor and returns that monitor
 * as its view. Visibility changes from the monitor go to the stored AdViewListener, and building,
 * state and destroy calls go to the inner template. The template's view is added to the container
 * once, in the constructor; setTemplate only restyles it and never re-adds it.
 */
package com.ixtavio.mobad.template.view;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.adcontrol.AdViewListener;
import com.ixtavio.mobad.core.monitor.VisibilityMonitor;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.model.TemplateBuilder;

public class TemplateContainer implements AdTemplate2 {

    private Context context;
    private VisibilityMonitor container;
    private AdTemplate2 template;
    private AdViewListener listener;

    public TemplateContainer(Context context, AdTemplate2 template) {
        // Only the application context is stored, while the monitor is built with the context that
        // was passed in.
        this.context = context.getApplicationContext();
        container = new VisibilityMonitor(context);
        container.setVisibilityListener(new VisibilityMonitor.VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (listener != null) {
                    listener.onVisibilityChanged(visible);
                }
            }
        });

        this.template = template;
        // template.getView() is called here, so the constructor needs a non-null template. The
        // params -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        container.addView(template.getView(), new RelativeLayout.LayoutParams(-1, -2));
        // On API 29 and later, force dark is turned off for the container.
        if (Build.VERSION.SDK_INT >= 29) {
            this.container.setForceDarkAllowed(false);
        }
    }

    @Override
    public void prepare() {
    }

    @Override
    public void setListener(AdTemplate2.TemplateListener listener) {
        // The cast throws ClassCastException unless the listener is an AdViewListener; the same
        // listener is passed on to the inner template.
        this.listener = (AdViewListener) listener;
        this.template.setListener(listener);
    }

    @Override
    public void setTemplate(TemplateBuilder builder) {
        // A null builder reports error 1 through the listener, if one is set, instead of reaching
        // the template.
        if (null != builder && null != template) {
            template.setTemplate(builder);
        } else {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + template);
            if (null != listener) {
                listener.onError(1);
            }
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
        if (null != template) {
            template.destroy();
        }
        // Removing the container's children after destroying the template detaches the template's
        // view from this container.
        container.removeAllViews();
    }

    @Override
    public int getState() {
        if (null != template) {
            return template.getState();
        }
        return 0;
    }
}
