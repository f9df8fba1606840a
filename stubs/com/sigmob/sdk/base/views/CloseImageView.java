// Stand-in for the Sigmob SDK's close button: a white cross on a dark round mark.
package com.sigmob.sdk.base.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.sigmob.sdk.base.models.BaseAdUnit;

public class CloseImageView extends TextView {
    private BaseAdUnit adUnit;

    public CloseImageView(Context context) {
        super(context);
        setText("✕");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(0x99000000);
        setBackground(mark);
    }

    /** The ad unit the button closes. */
    public void setAdUnit(BaseAdUnit adUnit) {
        this.adUnit = adUnit;
    }
}
