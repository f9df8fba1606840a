// Stand-in for the MobAd build of ExoPlayer's DefaultBandwidthMeter.
package com.ixtavio.exoplayer.core.h;

public class k {
}
