/*
 * A FrameLayout typed as an S1View with no overridden methods; the one- and two-argument
 * constructors chain down, filling in null attributes and a defStyleAttr of 0, to the
 * three-argument FrameLayout constructor, so it can be built from code or inflated from XML.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S1View;

public class FrameAdView extends FrameLayout implements S1View {
    public FrameAdView(@NonNull Context context) {
        this(context, null);
    }

    public FrameAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String titleKey = StringLookup.lookup("", "");
    private String descriptionKey = StringLookup.lookup("", "");
    private String iconKey = StringLookup.lookup("", "");

}
