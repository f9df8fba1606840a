/*
 * A FrameLayout typed as an S9View with no overridden methods and only a Context constructor, so
 * it is created from code rather than inflated from XML attributes.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.nnative.viewcallback.S9View;

public class PlainAdFrameView extends FrameLayout implements S9View {
    public PlainAdFrameView(@NonNull Context context) {
        super(context);
    }

    private String descriptionKey = StringLookup.lookup("", "");
    private String iconKey = StringLookup.lookup("", "");
    private String actionKey = StringLookup.lookup("", "");

}
