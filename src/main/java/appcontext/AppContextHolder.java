package appcontext;

import android.content.Context;

/**
 * 持有主界面设置的上下文
 */
public final class AppContextHolder {
    private static Context context;

    private AppContextHolder() {
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }
}
