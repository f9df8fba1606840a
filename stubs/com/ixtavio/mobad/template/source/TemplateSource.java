// Stand-in for the MobAd template engine's source of the video player a video template plays in.
package com.ixtavio.mobad.template.source;

import android.content.Context;

import com.ixtavio.mobad.media.player.VideoPlayer;

public interface TemplateSource {
    VideoPlayer load(Context context);
}
