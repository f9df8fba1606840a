/*
 * Keeps the registry of named plugins and passes activity lifecycle events to each of them. One
 * shared instance is created on the first getInstance call, and its constructor registers a
 * JSFunction plugin under a looked-up key. initPlugin must come first: it stores the activity and
 * hands it to every plugin, which sets Plugin's shared static activity. The other on* methods walk
 * the map and call the matching hook on each plugin, in HashMap iteration order, which is
 * unspecified.
 */
package org.cocos2dx.javascript.bridge;

import app.strings.StringLookup;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PluginManager {

    private static final String TAG = StringLookup.lookup("", "");

    /**
     * Assigned lazily by getInstance and null until the first call.
     */
    public static PluginManager mInstace = null;

    private Cocos2dxActivity mActivity = null;

    private Map<String, Plugin> mPlugins = null;

    public PluginManager() {
        this.mPlugins = new HashMap<String, Plugin>();
        // Registers the only built-in plugin; more can be added through the map returned by
        // getmPlugins.
        this.mPlugins.put(StringLookup.lookup("", ""), new JSFunction());
    }

    public static PluginManager getInstance() {
        if (mInstace == null) {
            mInstace = new PluginManager();
        }
        return mInstace;
    }

    public Cocos2dxActivity getActivity() {
        return this.mActivity;
    }

    /**
     * Returns the live map rather than a copy, so changes to it affect which plugins receive
     * lifecycle calls.
     */
    public Map<String, Plugin> getmPlugins() {
        return mPlugins;
    }

    public void initPlugin(PluginActivity ctx) {
        // Stored for getActivity, and each plugin also receives it; because Plugin keeps it in a
        // static field, all plugins end up sharing this one reference.
        this.mActivity = ctx;
        Iterator<Entry<String, Plugin>> iterator = this.mPlugins.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, Plugin> next = iterator.next();
            next.getValue().initPlugin(ctx);
        }
    }

    /**
     * Does nothing, so no plugin receives new-intent events.
     */
    public void onNewIntent() {
    }

    public void onDestroy() {
        // Logs before forwarding the destroy event to each plugin.
        Log.d(TAG, StringLookup.lookup("", ""));
        Iterator<Entry<String, Plugin>> iterator = this.mPlugins.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, Plugin> next = iterator.next();
            next.getValue().onDestroy();
        }
    }

    public void onStop() {
        Iterator<Entry<String, Plugin>> iterator = this.mPlugins.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, Plugin> next = iterator.next();
            next.getValue().onStop();
        }
    }

    public void onPause() {
        Iterator<Entry<String, Plugin>> iterator = this.mPlugins.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, Plugin> next = iterator.next();
            next.getValue().onPause();
        }
    }

    public void onResume() {
        Iterator<Entry<String, Plugin>> iterator = this.mPlugins.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, Plugin> next = iterator.next();
            next.getValue().onResume();
        }
    }

    public void onRestart() {

        Iterator<Entry<String, Plugin>> iterator = this.mPlugins.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, Plugin> next = iterator.next();
            next.getValue().onRestart();
        }
    }

    public void onStart() {
        Iterator<Entry<String, Plugin>> iterator = this.mPlugins.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, Plugin> next = iterator.next();
            next.getValue().onStart();
        }
    }
}
