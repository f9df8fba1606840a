// Stand-in for the Kuaishou ad SDK's auto-load check: this build preloads nothing on its own.
package com.kwad.components.core.load;

import com.kwad.sdk.internal.api.SceneImpl;

public final class AutoLoadChecker {
    private static final AutoLoadChecker INSTANCE = new AutoLoadChecker();

    public static AutoLoadChecker getInstance() {
        return INSTANCE;
    }

    public boolean isAutoLoad(SceneImpl scene, String type) {
        return false;
    }
}
