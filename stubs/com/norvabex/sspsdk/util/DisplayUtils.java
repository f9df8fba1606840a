// Stand-in for the Qy ad SDK's DisplayUtils (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.util;

public class DisplayUtils {
}
