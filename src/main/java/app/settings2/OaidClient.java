package app.settings2;

import android.content.Context;

import app.strings.StringLookup;

/** Tells whether the system's id content provider is on the device. */
public class OaidClient {
    public boolean checkProvider(Context context) {
        return context.getPackageManager().resolveContentProvider(StringLookup.lookup("", ""), 0) != null;
    }

    public static class SingletonHolder {
        public static final OaidClient INSTANCE = new OaidClient();
    }
}
