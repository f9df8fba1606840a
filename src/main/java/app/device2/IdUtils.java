/*
 * Small helpers: a null-or-empty test for character sequences, a loader for a named native
 * library, and three interfaces used as callback and marker types.
 */
package app.device2;

import android.content.Context;

public class IdUtils {
    public static boolean isNullOrEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    public static void fetchId(Context context, String librarykey) {
        // Composes the loader from a file-name mapper and a base loader, then loads librarykey
        // with both remaining arguments null.
        NativeLibLoader2 nativeLibLoader = new NativeLibLoader2(new LibraryFileNameMapper(), new NativeLibLoader());
        nativeLibLoader.loadLibrary(context, librarykey, null, null);
    }

    public static interface IdCallback {
        void onSuccess();

        void onError(Throwable th);
    }

    public static interface ProviderTag {

    }

    public static interface ServiceTag {

    }
}
