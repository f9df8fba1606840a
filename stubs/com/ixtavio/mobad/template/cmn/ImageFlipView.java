// Stand-in for the MobAd template engine's image carousel: shows its images one after another.
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class ImageFlipView extends ImageView {
    private static final long FLIP_MILLIS = 3000;

    private final int count;
    private final boolean loop;
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private int index;
    private boolean stopped;
    private ViewEventListener eventListener;

    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            if (stopped || bitmaps.isEmpty()) {
                return;
            }
            if (index + 1 >= Math.min(count, bitmaps.size()) && !loop) {
                return;
            }
            show((index + 1) % Math.min(count, bitmaps.size()));
            postDelayed(this, FLIP_MILLIS);
        }
    };

    public ImageFlipView(Context context, int count, boolean loop) {
        super(context);
        this.count = count;
        this.loop = loop;
        setScaleType(ScaleType.CENTER_CROP);
    }

    public static ImageFlipView create(Context context, int count, boolean loop) {
        return new ImageFlipView(context, count, loop);
    }

    public static ImageFlipView createWithFlag(Context context, int count, boolean loop) {
        return new ImageFlipView(context, count, loop);
    }

    public void setBitmaps(List<Bitmap> list) {
        bitmaps.clear();
        bitmaps.addAll(list);
        removeCallbacks(flip);
        show(Math.min(index, Math.max(bitmaps.size() - 1, 0)));
        if (!stopped && bitmaps.size() > 1) {
            postDelayed(flip, FLIP_MILLIS);
        }
    }

    public void setIndex(int index) {
        show(index);
    }

    private void show(int i) {
        index = Math.max(i, 0);
        if (index < bitmaps.size()) {
            setImageBitmap(bitmaps.get(index));
        }
    }

    public void stop() {
        stopped = true;
        removeCallbacks(flip);
    }

    public void setClickListener(ClickListener listener) {
        ClickListener.bind(this, listener);
    }

    public void setEventListener(ViewEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (eventListener != null) {
            eventListener.onViewEvent(this, visibility, isShown());
        }
    }
}
