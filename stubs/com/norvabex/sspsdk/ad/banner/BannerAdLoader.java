// Stand-in for the Qy ad SDK's BannerAdLoader (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.ad.banner;

public class BannerAdLoader {
}
