// Stand-in for the Noah SDK's express ad container: a frame that shows or hides with its ad.
package com.elravo.sdk.business.render.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ExpressContainerLayout extends FrameLayout {
    public ExpressContainerLayout(Context context) {
        super(context);
    }

    public void updateVisibility(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
