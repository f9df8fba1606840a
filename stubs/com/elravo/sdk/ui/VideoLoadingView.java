// Stand-in for the Noah SDK's video loading spinner (vendor SDK not served): a progress bar shown while loading.
package com.elravo.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VideoLoadingView extends ProgressBar {
    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
