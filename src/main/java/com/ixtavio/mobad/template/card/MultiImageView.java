/*
 * Shows up to three ad images in an ImageFlipView sized from dp dimensions, with 256 x 168 used
 * for any zero dimension. setData starts one asynchronous load per non-null image among the first
 * three entries. Each successful result is appended, in a posted task, to one shared list, and the
 * whole list is handed to the flip view. Images therefore appear in completion order, not list
 * order. setListener forwards clicks and view events from the flip view to a template listener.
 * stop sets a flag that makes pending callbacks drop their results, and it stops the flip view.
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
import com.ixtavio.mobad.template.cmn.ImageFlipView;
import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.ImageInfo;
import com.ixtavio.mobad.template.model.TemplateData;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-image material view
 */
public class MultiImageView extends RelativeLayout {

    private ImageFlipView imageFlip;

    /**
     * Kept in dp, used once converted to px for sizing and passed unconverted as the requested
     * size in loadImage.
     */
    private int width;
    private int height;

    private AdTemplate2.TemplateListener listener;
    /**
     * Set by stop and checked in both callback stages; nothing shown clears it, so loads after
     * stop are never displayed.
     */
    private boolean stopped;

    /**
     * Constructor
     *
     * @param context  context
     * @param width    width
     * @param height   height
     */
    public MultiImageView(Context context, int width, int height, boolean infinite, boolean control) {
        super(context);
        // Zero picks a default per dimension, e.g. (0, 100) gives 256 x 100 dp.
        this.width = width == 0 ? 256 : width;
        this.height = height == 0 ? 168 : height;
        initView(infinite, control);
    }

    /**
     * Generate multi-image objects
     *
     * @param context  context
     * @param width    width
     * @param height   Height
     * @return MultiImageView object
     */
    public static MultiImageView create(Context context, int width, int height, boolean infinite) {
        return new MultiImageView(context, width, height, infinite, false);
    }

    /**
     * Same as create, except control=true selects ImageFlipView.createWithFlag instead of create.
     */
    public static MultiImageView createWithFlag(Context context, int width, int height, boolean infinite) {
        return new MultiImageView(context, width, height, infinite, true);
    }

    /**
     * Initialize the view
     */
    private void initView(boolean infinate, boolean canEnlarg) {
        int widthPx = ScreenUtils.dpToPx(getContext(), width);
        int heightPx = ScreenUtils.dpToPx(getContext(), height);
        setLayoutParams(new ViewGroup.LayoutParams(widthPx, heightPx));

		// Capacity 3 matches the most images setData will load.
		imageFlip = canEnlarg ? ImageFlipView.createWithFlag(this.getContext(),
				3, infinate) : ImageFlipView
				.create(this.getContext(), 3, infinate);

        RelativeLayout.LayoutParams imageLayoutParam = new RelativeLayout.LayoutParams(widthPx, heightPx);
        this.addView(imageFlip, imageLayoutParam);
    }

    /**
     * Load the picture
     *
     * @param image       Image Info
     * @param imageLoader ImageLoader object
     * @param bitmaps     loaded bitmaps
     */
    private void loadImage(ImageInfo image, ImageLoader imageLoader, final boolean cancelled, final List<Bitmap> bitmaps) {
        imageLoader.loadImage(image.url, image.path, width, height, new ImageLoader.ImageCallback() {
            @Override
            public void onResult(int errorCode, final Bitmap bitmap) {
                // The first check drops the result in the loader callback before anything is
                // posted.
                if (stopped) {
                    return;
                }

                // Codes 0 and 1 both go on to display the bitmap, and code 1 is also reported
                // through onImageError; any other code is only reported.
                if (errorCode == 0 || errorCode == 1) {
                    if (errorCode == 1 && listener != null) {
                        listener.onImageError(errorCode);
                    }
                    // The view update is posted, and stopped is checked again because stop may run
                    // between the callback and this task.
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            if (stopped) {
                                return;
                            }

                            // Null or recycled bitmaps are skipped, so the list can end up shorter
                            // than the number of loads started.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmaps.add(bitmap);

                                // The whole shared list is passed each time; with three successes
                                // the flip view receives lists of size 1, 2 and then 3.
                                imageFlip.setBitmaps(bitmaps);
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

    /**
     * Stop loading pictures
     */
    public void stop() {
        this.stopped = true;
        if (imageFlip != null) {
            imageFlip.stop();
        }
    }

    /**
     * Add event listener
     *
     * @param listener TemplateListener interface
     */
    public void setListener(final AdTemplate2.TemplateListener listener) {
        Logger2.debug(StringLookup.lookup("", ""),
                StringLookup.lookup("", "") + listener);
        // Stored so loadImage's callbacks can report image errors; the click listener below also
        // reads this field at click time.
        this.listener = listener;
        // Add Click Events
        ClickListener clickListener = new ClickListener() {
            @Override
            public void onClick(View view, int[] actionData) {
                if (MultiImageView.this.listener != null) {
                    MultiImageView.this.listener.onClick(view, actionData);
                }
            }
        };
        imageFlip.setClickListener(clickListener);

        // Add view events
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
        imageFlip.setEventListener(eventListener);
    }

    /**
     * Load Data
     *
     * @param templateData Template data
     * @param imageLoader  ImageLoader
     */
    public void setData(TemplateData templateData, ImageLoader imageLoader, boolean cancelled, int width) {
        // A null templateData, or a null or empty image list, loads nothing and leaves the flip
        // view's index unchanged.
        if (templateData != null && templateData.images != null && templateData.images.size() != 0) {
            ArrayList<Bitmap> list = new ArrayList<>();
            // Null entries still use up one of the three slots, e.g. [null, a, b, c] loads only a
            // and b.
            for (int i = 0; i < Math.min(templateData.images.size(), 3); i++) {
                ImageInfo image = templateData.images.get(i);
                if (image != null) {
                    loadImage(image, imageLoader, cancelled, list);
                }
            }

            // Runs right after the loads are started, before any bitmap has arrived, because every
            // load is asynchronous.
            imageFlip.setIndex(width);
        }
    }
}
