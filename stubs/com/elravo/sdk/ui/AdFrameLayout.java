// Stand-in for the Noah SDK's splash ad frame (vendor SDK not served): a frame that takes the host's container
// layout params where the host hands some.
package com.elravo.sdk.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdFrameLayout extends FrameLayout {
    public AdFrameLayout(Context context, ViewGroup.LayoutParams containerParam) {
        super(context);
        if (containerParam != null) {
            setLayoutParams(containerParam);
        }
    }
}
