// Stand-in for the Noah SDK's simple native ad assets (vendor SDK not served): the ad's main image.
package com.elravo.common;

public interface INativeSimpleAdAssets {
    String getImageUrl();

    boolean isGifAd();
}
