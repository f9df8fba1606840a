// Stand-in for the Noah SDK's gif loader that the host may hand in (vendor SDK not served): loads or preloads a gif
// and tells the listener.
package com.elravo.api;

import android.content.Context;

import com.elravo.api.bean.GifConfig;
import com.elravo.api.delegate.IGlidLoaderListener;

public interface IGlideLoader {
    void preloadGif(Context context, GifConfig config, IGlidLoaderListener listener);

    void loadGif(Context context, GifConfig config, IGlidLoaderListener listener);
}
