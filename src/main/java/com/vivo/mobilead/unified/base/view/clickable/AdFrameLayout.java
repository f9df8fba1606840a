/*
 * A FrameLayout that overrides no layout or event method; it implements S8View and fills three
 * private strings from StringLookup, which runs right after the FrameLayout constructor returns.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdFrameLayout extends FrameLayout implements S8View {

    private String adParamKey = StringLookup.lookup("", "");
    private String adParamValue = StringLookup.lookup("", "");
    private String adParamSign = StringLookup.lookup("", "");

    /**
     * The one- and two-argument constructors chain down to the three-argument one with a null
     * AttributeSet and defStyleAttr 0, so every creation path ends in one super call.
     */
    public AdFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public AdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
