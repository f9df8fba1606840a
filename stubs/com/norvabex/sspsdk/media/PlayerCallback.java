// Stand-in for the Qy ad SDK's internal PlayerCallback (its own class is not in the first commit): called members only.
package com.norvabex.sspsdk.media;

public interface PlayerCallback {
}
