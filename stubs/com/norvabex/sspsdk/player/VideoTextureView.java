// Stand-in for the Qy ad SDK's internal VideoTextureView (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.player;

class VideoTextureView {
}
