// Stand-in for the MobAd build of ExoPlayer's Timeline.
package com.ixtavio.exoplayer.core;

public class y {
}
