// Stand-in for the Noah SDK's image load listener (vendor SDK not served).
package com.elravo.adn.extend.view.widget;

import android.graphics.Bitmap;

public interface NetImageLoaderListener {
    void onComplete(boolean success, Bitmap bitmap);
}
