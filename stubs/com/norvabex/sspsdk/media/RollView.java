// Stand-in for the Qy ad SDK's RollView (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.media;

public class RollView {
}
