/*
 * A FrameLayout built from a Context alone that adds no layout or event handling of its own; it
 * implements S14View and fills three private strings from StringLookup when an instance is
 * created.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.nnative.viewcallback.S14View;

public class AdFrameContainer extends FrameLayout implements S14View{

    private String adParamKey = StringLookup.lookup("", "");
    private String adParamValue = StringLookup.lookup("", "");
    private String adParamTag = StringLookup.lookup("", "");

    public AdFrameContainer(@NonNull Context context) {
        super(context);
    }
}
