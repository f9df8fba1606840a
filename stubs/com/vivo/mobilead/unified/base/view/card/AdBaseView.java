// Stand-in for the vivo ad SDK's card base: records the touch, holds the ad owner's listener and the card's binding,
// and tells the owner when a card is rendered.
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItemData;
import com.vivo.mobilead.model.ClickEventBuilder;

public abstract class AdBaseView extends FrameLayout {
    protected EventListener eventListener;
    protected View viewBinding;
    protected int touchDownX;
    protected int touchDownY;
    protected int touchUpX;
    protected int touchUpY;
    protected Bitmap loadedBitmap;
    protected String tagExtra = "";

    /** The card owner's side: clicks on the card, its button and its close mark, and the rendered card. */
    public interface EventListener {
        void onAdClick(AdItemData ad, ClickEventBuilder event);

        void onButtonClick(AdItemData ad, ClickEventBuilder event);

        void onCloseClick();

        default void onRendered(View view, AdItemData ad) {
        }
    }

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = (int) event.getRawX();
            touchDownY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touchUpX = (int) event.getRawX();
            touchUpY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    public abstract int getDefaultHeight();

    public abstract int getDefaultWidth();

    public abstract void render(AdItemData adItemData, int displayType);

    protected void notifyBound(View view, AdItemData ad) {
        if (eventListener != null) {
            eventListener.onRendered(view, ad);
        }
    }

    /** The ad's description line: its first text block, else its material's title. */
    protected String buildDescriptionText(AdItemData ad) {
        if (ad.getBaseInfo() != null) {
            return ad.getBaseInfo().getDescription();
        }
        return ad.getMaterial() == null ? "" : ad.getMaterial().getTitle();
    }
}
