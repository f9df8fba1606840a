// Stand-in for the SDK class that VideoPlayer uses (called members only).
package com.ixtavio.mob.template.dynamic.engine.video;

public class PlaybackListener {
}
