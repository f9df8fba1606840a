/*
 * An AdIconView that reports taps as click events: it builds a ClickEventBuilder from the stored
 * tap coordinates with the flag true, adds NativeManager's jump and area for the tapped view, and
 * passes it to the listener when one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.vivo.ad.view.AdIconView;
import com.vivo.mobilead.model.ClickConfig;
import com.vivo.mobilead.model.ClickEventBuilder;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;

public class ClickableAdImageView extends AdIconView implements S9View {
    /**
     * Chains to the two-argument constructor with null attributes, which chains on with a
     * defStyleAttr of 0, so every constructor ends in the same super call.
     */
    public ClickableAdImageView(Context context) {
        this(context, null);
    }

    public ClickableAdImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableAdImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        ClickEventBuilder clickEventBuilder = new ClickEventBuilder();
        // Only Exception is caught; an Error in create or NativeManager escapes before the
        // listener is reached.
        try {
            clickEventBuilder = ClickEventBuilder.create(rawX, rawY, clickX, clickY,
                    true, ClickConfig.ClickSource.WIDGET)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
        } catch (Exception e) {
            // the click is still reported with the default data
        }
        if (clickListener != null) {
            clickListener.onClick(v, clickEventBuilder);
        }
    }

    private String descriptionKey = StringLookup.lookup("", "");
    private String iconKey = StringLookup.lookup("", "");
    private String actionKey = StringLookup.lookup("", "");

}
