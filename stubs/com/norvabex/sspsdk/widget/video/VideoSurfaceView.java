// Stand-in for the Qy ad SDK's VideoSurfaceView (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.widget.video;

public class VideoSurfaceView {
}
