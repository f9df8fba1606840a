// Stand-in for the Qy ad SDK's AdConfig2 (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.ad.data;

public class AdConfig2 {
}
