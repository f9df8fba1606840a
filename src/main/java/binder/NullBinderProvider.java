package binder;

import android.os.IBinder;

/**
 * Provides no binder.
 */
public class NullBinderProvider {
    
    /**
     * Returns null binder.
     * 
     * @return Always returns null
     */
    public IBinder getBinder() {
        return null;
    }
}
