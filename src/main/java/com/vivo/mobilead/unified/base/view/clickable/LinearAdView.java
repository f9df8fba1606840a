/*
 * A LinearLayout typed as an S1View with no overridden methods; shorter constructors chain to the
 * three-argument one, supplying null attributes and defStyleAttr 0, so code and XML inflation
 * reach the same super call.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

public class LinearAdView extends LinearLayout implements S1View {
    public LinearAdView(Context context) {
        this(context, null);
    }

    public LinearAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String titleKey = StringLookup.lookup("", "");
    private String descriptionKey = StringLookup.lookup("", "");
    private String iconKey = StringLookup.lookup("", "");

}
