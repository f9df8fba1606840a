/*
 * Shows up to three ad images side by side in an ImageStripView sized from dp dimensions, with 256
 * x 168 used for any zero dimension. setData starts one asynchronous load per non-null image among
 * the first three entries and passes the template's extra data to the strip. Successful bitmaps
 * are appended in a posted task to a shared list that is handed whole to the strip, so they fill
 * in completion order. A cancelled flag passed to setData makes the callbacks drop results.
 * setListener routes the strip's clicks and view events to a template listener.
 */
package com.ixtavio.mobad.template.card;

import app.strings.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.an.display.ScreenUtils;
import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.mobad.image.ImageLoader;
import com.ixtavio.mobad.util.thread.ThreadUtil;
import com.ixtavio.mobad.template.AdTemplate2;
import com.ixtavio.mobad.template.cmn.ClickListener;
import com.ixtavio.mobad.template.cmn.ImageStripView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateData;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-picture material view
 */
public class ThreeImageView extends RelativeLayout {

    /**
     * Strip built with three slots, matching the three-image cap in setData.
     */
    private ImageStripView imageStrip;

    private int width;
    private int height;

    private AdTemplate2.TemplateListener listener;

    public ThreeImageView(Context context, int width, int height) {
        super(context);
        // A zero dimension falls back to its default, e.g. (120, 0) gives 120 x 168 dp.
        this.width = width == 0 ? 256 : width;
        this.height = height == 0 ? 168 : height;
        initView();
    }

    public static ThreeImageView create(Context context, int width, int height) {
        return new ThreeImageView(context, width, height);
    }

    private void initView() {
        int widthPx = ScreenUtils.dpToPx(getContext(), width);
        int heightPx = ScreenUtils.dpToPx(getContext(), height);
        setLayoutParams(new ViewGroup.LayoutParams(widthPx, heightPx));

        imageStrip = new ImageStripView(getContext(), 3);
        RelativeLayout.LayoutParams imageLayoutParam = new RelativeLayout.LayoutParams(widthPx, heightPx);
        addView(imageStrip, imageLayoutParam);
    }

    private void loadImage(ImageInfo image, ImageLoader imageLoader, final boolean cancelled, final List<Bitmap> bitmaps) {
        // Decode size is requested in dp units, the same values the view was sized from before
        // conversion.
        imageLoader.loadImage(image.url, image.path, width, height, new ImageLoader.ImageCallback() {
            @Override
            public void onResult(int errorCode, final Bitmap bitmap) {
                // cancelled is captured by value when setData runs, so passing true drops every
                // result and it cannot be changed for loads already started.
                if (cancelled) {
                    return;
                }

                // Codes 0 and 1 display the bitmap, with code 1 also reported; other codes are
                // only reported through onImageError.
                if (errorCode == 0 || errorCode == 1) {
                    if (errorCode == 1 && listener != null) {
                        listener.onImageError(errorCode);
                    }
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cancelled) {
                                return;
                            }

                            // Skipping null or recycled bitmaps means the strip may receive fewer
                            // than three images.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmaps.add(bitmap);

                                imageStrip.setBitmaps(bitmaps);
                            }
                        }
                    });
                } else {
                    if (listener != null) {
                        listener.onImageError(errorCode);
                    }
                }
            }
        });
    }

    public void setListener(final AdTemplate2.TemplateListener listener) {
        Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + listener);

        // Saved so the image callbacks can report errors; the click listener reads this field each
        // time a click arrives.
        this.listener = listener;
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onClick(View view, int[] actionData) {
                if (ThreeImageView.this.listener != null) {
                    ThreeImageView.this.listener.onClick(view, actionData);
                }
            }
        };
        imageStrip.setClickListener(clickListener);

        ViewEventListener eventListener = new ViewEventListener() {
            @Override
            public void onViewEvent(View view, int event, boolean fromReal) {
                Logger2.verbose(StringLookup.lookup("",
                        ""),
                        StringLookup.lookup("",
                                "") + event + StringLookup.lookup("", "") + fromReal + StringLookup.lookup("", "") + view.getClass().getName());
                if (listener != null) {
                    listener.onViewEvent(view, event, fromReal);
                }
            }
        };
        imageStrip.setEventListener(eventListener);
    }

    public void setData(TemplateData templateData, ImageLoader imageLoader, boolean cancelled) {
        if (templateData != null && templateData.images != null && templateData.images.size() != 0) {
            // One list is shared by all callbacks of this call, so each new success extends what
            // the strip already shows.
            ArrayList<Bitmap> list = new ArrayList<>();
            for (int i = 0; i < Math.min(templateData.images.size(), 3); i++) {
                ImageInfo image = templateData.images.get(i);
                if (image != null) {
                    loadImage(image, imageLoader, cancelled, list);
                }
            }

            // Only set when the image list is non-empty; with no images the strip's extra data is
            // left as it was.
            imageStrip.setExtra(templateData.extra);
        }
    }
}
