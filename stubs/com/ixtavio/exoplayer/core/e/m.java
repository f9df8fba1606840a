// Stand-in for the MobAd build of ExoPlayer's TrackGroupArray (the player reports no track groups).
package com.ixtavio.exoplayer.core.e;

public class m {
}
