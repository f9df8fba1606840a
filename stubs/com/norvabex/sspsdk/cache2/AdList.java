// Stand-in for the Qy ad SDK's parsed offline ad list: a prefetch request of its items.
package com.norvabex.sspsdk.cache2;

public class AdList extends NetRequest {
}
