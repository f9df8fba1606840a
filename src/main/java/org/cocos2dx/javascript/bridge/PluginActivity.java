/*
 * Base Cocos2d-x activity that points the renderer's default resource path at a folder in
 * app-private storage and forwards each lifecycle event to the PluginManager singleton. Every
 * override calls super first and then the manager, so plugins see each event after the engine has
 * handled it. Because it is abstract and implements MainFunction, concrete subclasses must provide
 * all the native game actions.
 */
package org.cocos2dx.javascript.bridge;

import android.os.Bundle;

import app.strings.StringLookup;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxRenderer;

public abstract class PluginActivity extends Cocos2dxActivity implements MainFunction {
    private static final String TAG = StringLookup.lookup("", "");

    @Override
    public void hookRenderer(Cocos2dxRenderer renderer) {
        super.hookRenderer(renderer);
        // The default path becomes a subfolder of internal files storage; it is set after
        // super.hookRenderer, so this value is the one left in place.
        File internal = new File(Cocos2dxActivity.getContext().getFilesDir(), StringLookup.lookup("", ""));
        String strPath = internal.getAbsolutePath();
        renderer.setDefaultResourcePath(strPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plugins receive this activity only after super.onCreate has run, so their shared static
        // activity is set before any JS call is made.
        PluginManager.getInstance().initPlugin(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PluginManager.getInstance().onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PluginManager.getInstance().onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginManager.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PluginManager.getInstance().onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PluginManager.getInstance().onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        PluginManager.getInstance().onStart();
    }

}
