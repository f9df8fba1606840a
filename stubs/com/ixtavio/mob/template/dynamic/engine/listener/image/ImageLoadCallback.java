// Stand-in for the dynamic template engine's image callback (errCode 0: loaded).
package com.ixtavio.mob.template.dynamic.engine.listener.image;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onLoaded(int errCode, Bitmap bitmap);
}
