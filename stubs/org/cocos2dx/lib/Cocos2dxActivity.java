// Stand-in for the Cocos engine's host activity (org.cocos2dx.lib): a plain game surface, no engine inside.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class Cocos2dxActivity extends Activity {

    private static Context context;

    protected FrameLayout mFrameLayout;
    private final Cocos2dxRenderer renderer = new Cocos2dxRenderer();
    private final Handler glThread = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setBackgroundColor(Color.rgb(32, 48, 64));
        TextView surface = new TextView(this);
        surface.setText("game");
        surface.setTextColor(Color.WHITE);
        surface.setGravity(Gravity.CENTER);
        mFrameLayout.addView(surface, new FrameLayout.LayoutParams(-1, -1));
        setContentView(mFrameLayout);
        hookRenderer(renderer);
    }

    /** Lets the app set up the renderer before the game runs. */
    public void hookRenderer(Cocos2dxRenderer renderer) {
    }

    /** Runs the task where the engine runs its scripts: here the main thread. */
    public void runOnGLThread(Runnable task) {
        glThread.post(task);
    }
}
