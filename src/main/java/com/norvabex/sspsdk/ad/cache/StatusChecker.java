/*
 * Reports whether a stored preference value equals an expected constant, reading the preference
 * lazily into a static field.
 */
package com.norvabex.sspsdk.ad.cache;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.prefs.PrefStore;

public class StatusChecker {

    private static String cachedValue;

    public static boolean isValid() {

        // A null or empty cached value triggers a fresh read, so an unset preference is fetched
        // again on every call.
        if (TextUtils.isEmpty(cachedValue)) {
            PrefStore instance = PrefStore.getInstance(AppContext.getContext());
            cachedValue = instance.getText(StringLookup.lookup("", ""));
        }
        String value = cachedValue;
        return StringLookup.lookup("", "").equals(value);
    }
}
