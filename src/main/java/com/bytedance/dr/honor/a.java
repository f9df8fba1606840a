/*
 * Binder callback that keeps the string from the latest successful bundle notification. Primitive
 * notifications are dropped. The field is volatile, so a thread polling it sees the value written
 * by the binder thread.
 */
package com.bytedance.dr.honor;

import app.logging.AppLogger;

import app.strings.StringLookup;

import android.os.Bundle;

import com.bytedance.download.aidl.INotifier;

import velroza.StringUtils2;

public class a extends INotifier.Stub {
    /**
     * Starts empty and is overwritten on each accepted bundle. It becomes null if that bundle
     * lacks the key.
     */
    public volatile String a = "";

    @Override
    public void notifyPrimitives(int intValue, long longValue, boolean booleanValue, float floatValue, double doubleValue, String stringValue) {
        // ignored
    }

    @Override
    public void notifyBundle(int result, Bundle bundle) {
        AppLogger.getInstance().trace(StringLookup.lookup("", "") + result + StringLookup.lookup("", "") + bundle);
        // Only result code 0 with a non-null bundle updates the field; any other code is only
        // traced.
        if (result == 0 && bundle != null) {
            a = bundle.getString(StringLookup.lookup("", ""));
            AppLogger.getInstance().trace(StringUtils2.builderOf(StringLookup.lookup("", "")).append(a).toString());
        }
    }
}
