// Stand-in for the vivo ad SDK's view id helper.
package com.vivo.mobilead.util;

import android.view.View;

public final class IdGenerator {
    private IdGenerator() {
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
