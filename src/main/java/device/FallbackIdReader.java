package device;

import android.content.Context;

/** The kind of device the event log reports in its header: 2 a tablet (smallest screen width 600dp or more), 1 a phone. */
public final class FallbackIdReader {
    private FallbackIdReader() {
    }

    public static int getType(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 2 : 1;
    }
}
