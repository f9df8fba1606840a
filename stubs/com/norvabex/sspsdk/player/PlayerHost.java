// Stand-in for the Qy ad SDK's internal PlayerHost (its own class is not in the first commit): called members only.
package com.norvabex.sspsdk.player;

public interface PlayerHost {
}
