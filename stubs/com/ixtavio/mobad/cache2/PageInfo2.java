// Stand-in for the MobAd SDK's cached ad position: the position's config and the strategy version it came with.
package com.ixtavio.mobad.cache2;

import com.ixtavio.mobad.protocol.AdConfig2;

public class PageInfo2 {
    public final long version;
    public final AdConfig2 config;

    public PageInfo2(long version, AdConfig2 config) {
        this.version = version;
        this.config = config;
    }
}
