package viewfilter;

import android.view.View;

/** Tells whether the content view can still scroll up (refresh) or down (load more). */
public interface ViewFilter {
    boolean acceptsPoint(View view);

    boolean acceptsFlag(View view);
}
