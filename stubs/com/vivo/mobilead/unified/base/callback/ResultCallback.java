// Stand-in for the vivo ad SDK's cache load callback: the url and its bitmap (null when it is not cached).
package com.vivo.mobilead.unified.base.callback;

import android.graphics.Bitmap;

public interface ResultCallback {
    void onResult(String url, Bitmap bitmap);
}
