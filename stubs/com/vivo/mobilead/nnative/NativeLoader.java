// Stand-in for the vivo ad SDK's native ad loader: counts the ads shown in this process (logged).
package com.vivo.mobilead.nnative;

import com.vivo.mobilead.util.Logger2;

public final class NativeLoader {
    private static int shownCount;

    private NativeLoader() {
    }

    public static synchronized void notifyShow() {
        shownCount++;
        Logger2.debug("NativeLoader", "shown " + shownCount);
    }
}
