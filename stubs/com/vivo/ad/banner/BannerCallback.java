// Stand-in for the vivo ad SDK's banner dialog callback; the dialog hands it nothing it calls.
package com.vivo.ad.banner;

public interface BannerCallback {
}
