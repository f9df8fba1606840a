/*
 * A RelativeLayout that implements S3View's sibling S8View and sets three private strings from
 * StringLookup; it overrides no RelativeLayout method, so measuring, layout and touch handling are
 * inherited unchanged.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import app.strings.StringLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vivo.mobilead.nnative.viewcallback.S8View;

public class AdRelativeLayout extends RelativeLayout implements S8View {

    private String adParamKey = StringLookup.lookup("", "");
    private String adParamValue = StringLookup.lookup("", "");
    private String adParamSign = StringLookup.lookup("", "");

    /**
     * Constructors chain from one argument to two to three, supplying a null AttributeSet and
     * defStyleAttr 0, so only the last one calls super.
     */
    public AdRelativeLayout(Context context) {
        this(context, null);
    }

    public AdRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
