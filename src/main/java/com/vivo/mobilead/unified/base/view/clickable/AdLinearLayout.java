/*
 * A LinearLayout built from a Context alone, adding nothing beyond implementing S3View and filling
 * three private strings from StringLookup at construction.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.widget.LinearLayout;

import com.vivo.mobilead.nnative.viewcallback.S3View;

public class AdLinearLayout extends LinearLayout implements S3View {

    private String adParamValue = StringLookup.lookup("", "");
    private String adParamTag = StringLookup.lookup("", "");
    private String adParamSign = StringLookup.lookup("", "");

    public AdLinearLayout(Context context) {
        super(context);
    }
}
