// Stand-in for the MobAd template engine's strip of images shown side by side (a three-image card).
package com.ixtavio.mobad.template.cmn;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtavio.mobad.template.cmn.baseview.ViewEventListener;
import com.ixtavio.mobad.template.model.AdExtra;

import java.util.List;

public class ImageStripView extends LinearLayout {
    private final ImageView[] slots;
    private ViewEventListener eventListener;
    private AdExtra extra;

    public ImageStripView(Context context, int count) {
        super(context);
        setOrientation(HORIZONTAL);
        slots = new ImageView[count];
        for (int i = 0; i < count; i++) {
            slots[i] = new ImageView(context);
            slots[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(slots[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        for (int i = 0; i < slots.length; i++) {
            slots[i].setImageBitmap(i < bitmaps.size() ? bitmaps.get(i) : null);
        }
    }

    public void setClickListener(ClickListener listener) {
        ClickListener.bind(this, listener);
    }

    public void setEventListener(ViewEventListener listener) {
        this.eventListener = listener;
    }

    public void setExtra(AdExtra extra) {
        this.extra = extra;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (eventListener != null) {
            eventListener.onViewEvent(this, visibility, isShown());
        }
    }
}
