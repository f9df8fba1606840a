// Stand-in for the oplus logger's activity visibility listener that ActivityLogger implements.
package com.oplus.log.collector;

import android.content.Context;

public interface ActivityVisibilityListener {
    void onActivityStarted(Context activityContext);

    void onActivityStopped(Context activityContext);
}
