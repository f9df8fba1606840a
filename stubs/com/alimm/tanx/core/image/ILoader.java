// Stand-in for the Tanx ad SDK's image loader that the app hands in (vendor SDK not served).
package com.alimm.tanx.core.image;

import com.alimm.tanx.core.image.util.GifConfig;
import com.alimm.tanx.core.image.util.ImageConfig;

public interface ILoader {
    void load(ImageConfig config, ImageConfig.ImageBitmapCallback callback);

    void loadGif(GifConfig config, ImageConfig.GifCallback callback);
}
