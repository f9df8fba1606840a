// Stand-in for the Qy ad SDK's prefetch request: the ad files to fetch into the cache.
package com.norvabex.sspsdk.cache2;

import com.norvabex.sspsdk.ad.info.AdItem;

import java.util.ArrayList;
import java.util.List;

public class NetRequest {
    public List<AdItem> items = new ArrayList<>();
}
