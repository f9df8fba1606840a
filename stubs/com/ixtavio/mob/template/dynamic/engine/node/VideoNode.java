// Stand-in for the dynamic template engine's video node: plays through the first commit's VideoPlayer and
// follows the template's pause, resume and destroy.
package com.ixtavio.mob.template.dynamic.engine.node;

import android.content.Context;
import android.view.View;

import com.ixtavio.mob.template.dynamic.engine.video.PlaybackListener;
import com.ixtavio.mob.template.dynamic.engine.video.VideoPlayer;

public class VideoNode extends ViewNode {
    private VideoPlayer player;

    public VideoNode(Context context, ViewNode parent) {
        super(context, parent);
    }

    @Override
    protected View createView() {
        player = new VideoPlayer(context, new PlaybackListener() {
            public void onPrepared() {}
            public void onBufferingStart() {}
            public void onBufferingEnd() {}
            public void onRenderingStart() {}
            public void onCompletion() {}
            public void onError(int what, String msg) {}
            public void onPlayStart() {}
            public void onPause() {}
            public void onResume() {}
        });
        return player.getView();
    }

    public void setVideoUrl(String url) {
        player.play(url);
    }

    @Override
    public void onResume() {
        player.resume();
    }

    @Override
    public void onPause() {
        player.pause();
    }

    @Override
    public void onDestroy() {
        player.release();
    }
}
