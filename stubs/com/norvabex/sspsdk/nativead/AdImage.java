// Stand-in for the Qy ad SDK's ad image: the link of a native ad's picture.
package com.norvabex.sspsdk.nativead;

import com.norvabex.sspsdk.QyImage;

class AdImage implements QyImage {
    final String url;

    AdImage(String url) {
        this.url = url;
    }
}
