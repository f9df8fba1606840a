// Stand-in for the vivo ad SDK's clickable view base StyledClickView: records where it was touched and hands clicks
// to the listener the ad gave it.
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.unified.base.callback.AdInteractionListener;

public class StyledClickView extends RoundGifImageView implements View.OnClickListener {
    protected int rawX;
    protected int rawY;
    protected int clickX;
    protected int clickY;
    protected int rawClickX;
    protected int rawClickY;
    protected AdInteractionListener clickListener;
    protected AdInteractionListener widgetClickListener;
    protected int style;

    public StyledClickView(Context context, int style) {
        super(context);
        this.style = style;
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

    private android.widget.ImageView imageView;

    private android.widget.ImageView image() {
        if (imageView == null) {
            imageView = new android.widget.ImageView(getContext());
            imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return imageView;
    }

    @Override
    public void setGifData(byte[] data, java.io.File file) {
        loadImage(data, file);
    }

    @Override
    public void setImageBitmap(android.graphics.Bitmap bitmap) {
        image().setImageBitmap(bitmap);
    }

    public void setScaleType(android.widget.ImageView.ScaleType scaleType) {
        image().setScaleType(scaleType);
    }

    public void setImageData(byte[] bytes, java.io.File file) {
        loadImage(bytes, file);
    }

    /** Shows the image from its bytes, or else from its file. */
    public void loadImage(byte[] bytes, java.io.File file) {
        android.graphics.Bitmap bitmap = null;
        if (bytes != null && bytes.length > 0) {
            bitmap = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else if (file != null && file.isFile()) {
            bitmap = android.graphics.BitmapFactory.decodeFile(file.getPath());
        }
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
