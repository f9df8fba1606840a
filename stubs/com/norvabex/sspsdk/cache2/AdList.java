// Stand-in for the Qy ad SDK's list of preloaded ad items: the prefetch request that the cache fetches.
package com.norvabex.sspsdk.cache2;

public class AdList extends NetRequest {
}
