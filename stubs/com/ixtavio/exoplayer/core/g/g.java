// Stand-in for the MobAd build of ExoPlayer's TrackSelectionArray (the player reports no selections).
package com.ixtavio.exoplayer.core.g;

public class g {
}
