// Stand-in for the Qy ad SDK's host that a video player is handed: the view it plays in.
package com.norvabex.sspsdk.player;

interface PlayerHost {
}
