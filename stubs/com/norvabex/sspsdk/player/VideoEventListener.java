// Stand-in for the Qy ad SDK's VideoEventListener (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.player;

public interface VideoEventListener {
}
