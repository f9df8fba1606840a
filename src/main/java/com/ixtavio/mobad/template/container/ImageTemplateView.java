/*
 * Concrete image template that binds a TemplateData's name, title and subtitle into text views and
 * wires container and name view events through the base helpers. It also loads the ad image into a
 * 58dp icon. The load is asynchronous, and its callback checks destroyed both when the result
 * arrives and again inside the runnable posted through ThreadUtil. Result codes 0 and 1 show the
 * bitmap, and code 1 is also reported through onError; any other code only reports the error.
 */
package com.ixtavio.mobad.template.container;

import strings.StringDecoder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.cmn.IconView;
import com.ixtavio.mobad.template.cmn.TemplateTextView;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateData;

public class ImageTemplateView extends ImageAdInfo {

    private TextView titleView;
    private TextView subtitleView;
    private IconView iconView;
    private TemplateTextView nameView;

    /**
     * Sizes the icon as a 58dp square centered vertically, with a left margin of 17dp in portrait
     * and 35dp otherwise. This runs on every bind, so an orientation change between binds takes
     * effect.
     */
    private void applyIconLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 58), ScreenUtils.dpToPx(context, 58));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        int margin = ScreenUtils.isPortrait(context) ? 17 : 35 ;
        params.leftMargin = ScreenUtils.dpToPx(context, margin);
        iconView.setLayoutParams(params);
    }

    private void showNameView() {
        nameView.setVisibility(View.VISIBLE);
    }

    public void bindData(TemplateData data) {

        // Null data returns before any view is touched, so the previous content stays.
        if (data == null) {
            Logger2.verbose(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return;
        }

        applyIconLayout();

        setTextOrEmpty(nameView, data.name);

        // The container reports clicks while the name view reports touches; both report visibility
        // through the same listener.
        bindClickListener(containerView);
        bindExposureListener(containerView);

        bindTouchListener(nameView);
        bindExposureListener(nameView);

        showNameView();

        ImageInfo imageInfo = data.imageInfo;
        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.url)) {
            // The requested size matches the icon's 58dp square. Without a non-empty url no load
            // starts, and the icon keeps whatever bitmap it already had.
            adObject.load(imageInfo.url, imageInfo.key, ScreenUtils.dpToPx(context, 58), ScreenUtils.dpToPx(context, 58), new ImageLoader.ImageCallback() {
                @Override
                public void onResult(int i, final Bitmap bitmap) {
                    if (destroyed) {
                        return;
                    }
                    // 0 and 1 both deliver a bitmap; 1 is also reported to the listener
                    if (i == 0 || i == 1) {
                        if (i == 1 && eventListener != null) {
                            eventListener.onError(i);
                        }
                        // Teardown can happen between posting and running, so destroyed is checked
                        // again inside the runnable. A null or recycled bitmap is skipped.
                        ThreadUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                if (destroyed) {
                                    return;
                                }
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    iconView.setImageBitmap(bitmap);
                                }

                            }
                        });
                    } else if (eventListener != null) {
                        eventListener.onError(i);
                    }
                }
            });
        }

        // bind others
        setTextOrEmpty(titleView, data.title);
        setTextOrEmpty(subtitleView, data.subtitle);
    }
}
