/*
 * Chooses between two ad layouts for a TemplateData and places the chosen view as the only child
 * of a FrameLayout. bindData checks ImageAdInfo.hasMaterialImage. When there is an image URL, it
 * hands binding to the ImageTemplateView and shows that view's container at 85dp tall. Otherwise
 * it shows the title text view at its content size and wires the view's touch, click and
 * visibility events to the stored TemplateListener. setEventListener also passes the listener to
 * the image template view.
 */
package com.ixtavio.mobad.template.container;

import strings.StringDecoder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.TemplateTextView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.TemplateData;

public class AdPresenter {

    protected ImageTemplateView templateView;
    protected TemplateTextView titleView;
    private FrameLayout container;
    /**
     * Records which branch the last bindData took: 0 for the image layout, 1 for the text layout.
     */
    protected int templateType;
    /**
     * The title view callbacks read this field when an event fires, so a listener set after
     * bindData still gets later events; while it is null, events are dropped.
     */
    private AdTemplate2.TemplateListener eventListener;
    private Context context;

    /**
     * templateView must be non-null; unlike bindData, this call has no try block, so a null view
     * throws.
     */
    public void setEventListener(AdTemplate2.TemplateListener l) {
        this.eventListener = l;
        templateView.setEventListener(l);
    }

    public void bindData(TemplateData data) {
        if (data == null) {
            return;
        }

        // Any exception while binding or attaching is logged and swallowed, and the container
        // keeps whatever state it had reached.
        try {

            View view = null;
            FrameLayout.LayoutParams params = null;
            // templateType: 0 image template, 1 text only
            if (ImageAdInfo.hasMaterialImage(data)) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(context, 85));
                templateType = 0;
                templateView.bindData(data);
                view = templateView.getContainerView();
            } else {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                templateType = 1;
                titleView.setText(data.name);
                // One ClickListener serves as both touch and click listener, and it reports
                // through onTouchEvent rather than onClickEvent.
                ClickListener listener = new ClickListener() {
                    @Override
                    public void onClick(View v, int[] loc) {
                        if(eventListener != null) {
                            eventListener.onTouchEvent(v, loc);
                        }
                    }
                };
                titleView.setOnTouchListener(listener);
                titleView.setOnClickListener(listener);
                titleView.setViewEventListener(new ViewEventListener() {
                    @Override
                    public void onViewEvent(View v, int what, boolean visible) {
                        Logger2.verbose(StringDecoder.decode("", ""), StringDecoder.decode("", "") + what + StringDecoder.decode("", "") + visible + StringDecoder.decode("", "") + v.getClass().getName());
                        if (eventListener != null) {
                            eventListener.onViewEvent(v, what, visible);
                        }
                    }
                });
                view = titleView;
            }

            if (null != view) {
                // If the chosen view is already a child, nothing is removed or re-added, so the
                // params from its first attach stay. Switching layouts clears the container first.
                int index = container.indexOfChild(view);
                if (index < 0) {
                    container.removeAllViews();
                    view.setVisibility(View.VISIBLE);
                    container.addView(view, params);
                }
            }
        } catch (Exception e) {
            Logger2.verbose(StringDecoder.decode("", ""), "", e);
        }
    }
}
