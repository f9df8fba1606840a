// Stand-in for the MobAd build of ExoPlayer's PlaybackParameters.
package com.ixtavio.exoplayer.core;

public class p {
}
