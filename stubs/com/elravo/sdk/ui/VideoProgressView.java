// Stand-in for the Noah SDK's video progress line (vendor SDK not served): a horizontal progress bar.
package com.elravo.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VideoProgressView extends ProgressBar {
    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
