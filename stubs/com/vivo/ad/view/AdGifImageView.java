// Stand-in for the vivo ad SDK's clickable view base AdGifImageView: records where it was touched and hands clicks
// to the listener the ad gave it.
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;

public class AdGifImageView extends android.widget.ImageView implements View.OnClickListener {
    protected int rawX;
    protected int rawY;
    protected int clickX;
    protected int clickY;
    protected int rawClickX;
    protected int rawClickY;
    protected AdInteractionListener clickListener;
    protected AdInteractionListener widgetClickListener;
    protected int style;

    public AdGifImageView(Context context, int styleResId) {
        super(context);
        this.style = styleResId;
        setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            clickX = (int) event.getX();
            clickY = (int) event.getY();
            rawClickX = rawX;
            rawClickY = rawY;
        }
        return super.dispatchTouchEvent(event);
    }

    /** Colour laid over the picture's rounded corners. */
    public void setGifRoundWithOverlayColor(int color) {
        setBackgroundColor(color);
    }

    /** Shows the picture's first frame, from its bytes or else its file. */
    public void setGifData(byte[] data, java.io.File file) {
        android.graphics.Bitmap bitmap = data != null && data.length > 0
                ? android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length)
                : file != null ? android.graphics.BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    public void setOnADWidgetClickListener(AdInteractionListener listener) {
        this.clickListener = listener;
        this.widgetClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v, ClickEventBuilder.create(rawX, rawY, clickX, clickY, false,
                    ClickConfig.ClickSource.WIDGET).setView(v));
        }
    }
}
