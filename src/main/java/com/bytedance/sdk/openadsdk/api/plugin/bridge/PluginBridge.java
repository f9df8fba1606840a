/*
 * Exposes plugin operations through the generic Bridge interface. call() switches on an integer
 * code and reads the plugin name from string slot 0 of the value set. It delegates to Zeus for
 * removal, loading, install and load state, class loader and version queries, and to
 * PluginManager2 for listeners and stored values. getInstance() lazily creates one shared
 * instance. Results are cast unchecked to the caller's type, so asking for the wrong type fails at
 * the caller with a ClassCastException.
 */
package com.bytedance.sdk.openadsdk.api.plugin.bridge;

import builders.AppContextHolder;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;
import com.bytedance.sdk.openadsdk.TTPluginListener;
import com.bytedance.sdk.openadsdk.api.plugin.PluginManager2;

public final class PluginBridge implements Bridge {
	
	/**
	 * volatile lets the double-checked creation in getInstance() publish a fully built instance to
	 * other threads.
	 */
	private static volatile PluginBridge instance;
	
	public static PluginBridge getInstance() {
		if (instance == null) {
			synchronized (PluginBridge.class) {
				if (instance == null) {
					instance = new PluginBridge();
				}
			}
		}
		return instance;
	}
	
	@Override
	public <T> T call(int code, ValueSet valueSet, Class<T> type) {
		switch (code) {
			case 100:
				// Removal returns null, like any unmatched code, and a null value set is ignored.
				if (valueSet != null) Zeus.unInstallPlugin(valueSet.stringValue(0));
				break;
			case 4:
				Plugin plugin4 = findPlugin(valueSet);
				// Returns the plugin's class loader, or null when the name is missing or empty or
				// Zeus has no such plugin.
				return (T) (plugin4 != null ? plugin4.mClassLoader : null);
			case 5:
				return (T) Boolean.valueOf(valueSet != null ? Zeus.loadPlugin(valueSet.stringValue(0)) : false);
			case 7:
			case 104:
				return (T) Boolean.valueOf(valueSet != null ? Zeus.isPluginLoaded(valueSet.stringValue(0)) : false);
			case 6:
			case 105:
				return (T) Boolean.valueOf(valueSet != null ? Zeus.isPluginInstalled(valueSet.stringValue(0)) : false);
			case 101:
				Plugin plugin3 = findPlugin(valueSet);
				// Each of the three version queries returns null instead of a number when the
				// plugin is not found.
				if (plugin3 != null) return (T) Integer.valueOf(plugin3.getApiVersionCode());
				break;
			case 102:
				Plugin plugin2 = findPlugin(valueSet);
				if (plugin2 != null) return (T) Integer.valueOf(plugin2.getInternalVersionCode());
				break;
			case 103:
				Plugin plugin = findPlugin(valueSet);
				if (plugin != null) return (T) Integer.valueOf(plugin.getVersion());
				break;
			case 106:
				// The listener comes from object slot 0; without one, nothing is registered.
				TTPluginListener ttPluginListener = valueSet != null ? valueSet.objectValue(0, TTPluginListener.class) : null;
				if (ttPluginListener != null)
					PluginManager2.getInstance(TTAppContextHolder.getContext()).addListener(ttPluginListener);
				break;
			case 8:
				String result = "";
				if (valueSet != null) result = PluginManager2.getPluginValue(valueSet.stringValue(0));
				// fall back to a default value when nothing was found
				return (T) (TextUtils.isEmpty(result) ? StringLookup.lookup("", "") : result);
		}
		return null;
	}
	
	@Override
	public ValueSet values() {
		// Describes this bridge as a value set holding 4 under key 10000.
		return AppContextHolder.create().putInt(10000, 4).build();
	}
	
	private Plugin findPlugin(ValueSet valueSet) {
		if (valueSet == null) return null;
		String name = valueSet.stringValue(0);
		// A null or empty name short-circuits to null, so Zeus is only asked with a real name.
		if (TextUtils.isEmpty(name)) return null;
		return Zeus.getPlugin(name);
	}
}
