/*
 * Abstract base holding shared state for image ad templates: a context, a BaseTemplateView used as
 * container, an ImageLoader, the TemplateListener and a destroyed flag. Subclasses call the bind
 * helpers to route clicks to onClickEvent, touches to onTouchEvent and visibility changes to
 * onViewEvent. Each callback reads the listener at event time, so setEventListener may come before
 * or after binding. hasMaterialImage is the static test callers use to decide whether an image
 * layout applies.
 */
package com.ixtavio.mobad.template.container;

import strings.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.baseview.BaseTemplateView;
import com.ixtavio.mobad.template.cmn.baseview.ViewBinder;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.TemplateData;

public abstract class ImageAdInfo {

    protected Context context;
    protected BaseTemplateView containerView;
    protected ImageLoader adObject;
    protected AdTemplate2.TemplateListener eventListener;
    /**
     * Subclasses check this in asynchronous callbacks so that results arriving after teardown are
     * ignored.
     */
    protected boolean destroyed;

    /**
     * 是否含有素材图
     *
     * @param data 数据
     * @return BOOL
     */
    public static final boolean hasMaterialImage(TemplateData data) {
        if (data == null) {
            return false;
        }
        // Only a non-null imageInfo with a non-empty url counts; the image key is not checked, so
        // a url with a null key still returns true.
        boolean result = data.imageInfo != null && !TextUtils.isEmpty(data.imageInfo.url);
        Logger2.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + result);
        return result;
    }

    /**
     * The BaseTemplateView field is returned as a RelativeLayout, so that type must be a
     * RelativeLayout subtype for this to compile.
     */
    public RelativeLayout getContainerView() {
        return containerView;
    }

    /**
     * A null view is ignored. Setting both listeners replaces any the view already had, so the
     * last bind helper called on a view wins.
     */
    protected void bindClickListener(View view) {
        if (view != null) {
            ClickListener listener = new ClickListener() {
                @Override
                public void onClick(View v, int[] loc) {
                    if (eventListener != null) {
                        eventListener.onClickEvent(v, loc);
                    }
                }
            };
            view.setOnTouchListener(listener);
            view.setOnClickListener(listener);
        }
    }

    protected void setTextOrEmpty(TextView textView, String content) {
        if (textView != null) {
            // Null and empty content both become "", so text from an earlier bind never lingers.
            textView.setText(TextUtils.isEmpty(content) ? "" : content);
        }
    }

    public void setEventListener(AdTemplate2.TemplateListener l) {
        this.eventListener = l;
    }
    /**
     * A null binder is ignored; otherwise its visibility events are forwarded unchanged to the
     * current listener.
     */
    protected void bindExposureListener(ViewBinder viewBinder) {
        if (viewBinder != null) {
            viewBinder.setViewEventListener(new ViewEventListener() {
                @Override
                public void onViewEvent(View view, int event, boolean visible) {
                    Logger2.verbose(StringDecoder.decode("", ""), StringDecoder.decode("", "") + event + StringDecoder.decode("", "") + visible + StringDecoder.decode("", "") + view.getClass().getName());
                    if (eventListener != null) {
                        eventListener.onViewEvent(view, event, visible);
                    }
                }
            });
        }
    }

    /**
     * Works like bindClickListener but reports through onTouchEvent. Calling both helpers on one
     * view leaves only the later one in effect.
     */
    protected void bindTouchListener(View view) {
        if (view != null) {
            ClickListener listener = new ClickListener() {
                @Override
                public void onClick(View v, int[] loc) {
                    if (eventListener != null) {
                        eventListener.onTouchEvent(v, loc);
                    }
                }
            };
            view.setOnTouchListener(listener);
            view.setOnClickListener(listener);
        }
    }
}
