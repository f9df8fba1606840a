// Stand-in for the lock-screen engine's video element: a frame that hosts the engine's VideoView and hands the
// engine's calls on to it.
package com.zk.adengine.lk_view;

import android.widget.FrameLayout;

import com.zk.adengine.lk_sdk.LockScreenEngine;
import com.zk.adengine.lk_sdk.interfaces.EventListener2;

import org.xmlpull.v1.XmlPullParser;

public class VideoContainer extends FrameLayout implements EventListener2, VideoView.RenderStartListener {
    private final VideoView video;
    private String parentName;

    public VideoContainer(LockScreenEngine engine) {
        super(engine.context);
        video = new VideoView(engine, this);
        addView(video);
    }

    public boolean parse(XmlPullParser parser, String endTag) {
        if (!video.applyAttributes(parser)) {
            return false;
        }
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG && parser.getName().equals(endTag)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getName() {
        return video.getName();
    }

    @Override
    public void dispatchEvent(String event) {
        video.handleVisibilityAction(event);
    }

    @Override
    public void onRenderStart() {
        invalidate();
    }

    /** The layout's parent attribute: the name of the group this video belongs to. */
    public void applyAttribute(String parent) {
        parentName = parent;
        setTag(parentName);
    }

    public void setSound(float volume) {
        video.setSound(volume);
    }

    public void setVideoMute(boolean mute) {
        video.setVideoMute(mute);
    }

    public void setFlags(boolean play, boolean restart) {
        video.setPlayEnabled(play, restart);
    }

    public void updateText(String url, int playOffset, String key, String extras, String stats) {
        video.configure(url, playOffset, key, extras, stats);
    }

    public void resume() {
        video.onViewShown();
    }

    public void pause() {
        video.onViewHidden();
    }

    public void release() {
        video.release();
    }

    public float getXValue() {
        return video.getXValue();
    }

    public float getYValue() {
        return video.getYValue();
    }

    public float getWidthValue() {
        return video.getWidthValue();
    }

    public float getHeightValue() {
        return video.getHeightValue();
    }
}
