// Stand-in for the lock-screen ad engine's core as the ad wrapper drives it: the engine itself (LockScreenEngine)
// with the wrapper's names for loading a layout folder, reading and setting variables, and filling named views.
package com.zk.adengine.lk_sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.adengine.lk_interfaces.AdEngineCallbacks;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_sdk.interfaces.EventListener2;

public class AdSdkCore extends LockScreenEngine {
    private int orientation;
    private int engineOption;

    public AdSdkCore(Context context, AdEngineCallbacks host) {
        super(context, host);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public View createView(String folder, AdEventListener listener) {
        View view = openLayout(folder, listener);
        show();
        return view;
    }

    public String getValue(String name) {
        return variables.getValue(name);
    }

    public String getVariable(String name) {
        return getValue(name);
    }

    public void setValue(String name, String value) {
        setVariable(name, value);
    }

    public void setMuted(boolean muted) {
        setVideoMute(muted);
    }

    public float getScale() {
        return scale;
    }

    public void setEngineOption(int option) {
        engineOption = option;
    }

    /** The reveal mode the wrapper animates the ad in with: the engine option the host set (0 by default). */
    public int getRevealMode() {
        return engineOption;
    }

    public String getRevealSpec() {
        return variables.getValue("reveal_spec");
    }

    public void setImage(View view, String path, Bitmap bitmap) {
        if (view instanceof ImageView && bitmap != null) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else if (view instanceof EventListener2 && path != null) {
            ((EventListener2) view).setImage(path);
        } else if (view != null && bitmap != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    public void setText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        } else if (view instanceof EventListener2) {
            ((EventListener2) view).setText(text);
        }
    }

    public void pause() {
        hide();
    }

    public void resume() {
        show();
    }
}
