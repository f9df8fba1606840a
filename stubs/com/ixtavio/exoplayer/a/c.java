// Stand-in for the MobAd build of ExoPlayer's PlayerView: an aspect frame holding the render view it hands the
// player (a TextureView, or a SurfaceView after a(1)); it draws no controls.
package com.ixtavio.exoplayer.a;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtavio.exoplayer.core.x;

public class c extends FrameLayout {
    private final a contentFrame;
    private View renderView;
    private x player;
    private boolean useController;
    private int scaleMode;

    public c(Context context) {
        super(context);
        contentFrame = new a(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = android.view.Gravity.CENTER;
        addView(contentFrame, params);
        a(0);
    }

    // surfaceType: 1 a SurfaceView, else a TextureView
    public void a(int surfaceType) {
        if (renderView != null) {
            contentFrame.removeView(renderView);
            if (player != null) {
                player.setVideoSurface(null);
            }
        }
        if (surfaceType == 1) {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (player != null) {
                        player.setVideoSurface(holder.getSurface());
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (player != null) {
                        player.setVideoSurface(null);
                    }
                }
            });
            renderView = surfaceView;
        } else {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    if (player != null) {
                        player.setVideoSurface(new Surface(texture));
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    if (player != null) {
                        player.setVideoSurface(null);
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            renderView = textureView;
        }
        contentFrame.addView(renderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void b(int resizeMode) {
        contentFrame.a(resizeMode);
    }

    public void a(boolean useController) {
        this.useController = useController;
    }

    public void a(x player) {
        this.player = player;
        if (player == null) {
            return;
        }
        player.setVideoScalingMode(scaleMode);
        player.a(new com.ixtavio.exoplayer.core.video.e() {
            @Override
            public void a(int width, int height, int rotationDegrees, float pixelRatio) {
                contentFrame.a(height == 0 ? 1.0f : width * pixelRatio / height);
            }

            @Override
            public void a() {
            }
        });
    }

    public View b() {
        return renderView;
    }

    public void c(int scaleMode) {
        this.scaleMode = scaleMode;
        if (player != null) {
            player.setVideoScalingMode(scaleMode);
        }
    }
}
