/*
 * Returns a map of flag values for a given type after a validation step: the code from
 * SignatureChecker must equal 10000, or a RuntimeException carrying that code is thrown. When
 * checkMainThread rejects the call, each flag maps to a locally chosen fallback instead of a
 * provider result, so appContext and the static switches must be set beforehand for the provider
 * query to happen.
 */
package app.settings2;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import app.strings.StringLookup;

import java.util.HashMap;
import java.util.List;

public class ActionHandler {

    public static Context appContext;
    public static boolean initialized = false;
    public static boolean strictMode = false;
    public static boolean loggingEnabled = false;

    public static HashMap<String, String> fetchValues(int type) {
        int response = SignatureChecker.validateCode(type);
        if (response != 10000) {
            throw new RuntimeException("" + response);
        }
        List<String> flags = SignatureChecker.collectFlagValues(type);
        if (!checkMainThread()) {
            HashMap<String, String> flagValues = new HashMap<>();
            for(String flag:flags){
                flagValues.put(flag, flag==StringLookup.lookup("","")?StringLookup.lookup("",""):"");
            }
            return flagValues;
        }
        return DeviceIdProvider.SingletonHolder.INSTANCE.queryProvider(appContext, flags);
    }

    // True only when initialized, a mode is enabled and the call is off the main thread; otherwise logs why.
    public static boolean checkMainThread() {
        String msg;
        String tagText;
        String tagKey;

            if (!initialized) {
                msg = StringLookup.lookup("", "");
                tagText = "";
                tagKey = "";
            } else if (!strictMode && !loggingEnabled) {
                msg = StringLookup.lookup("", "");
                tagText = "";
                tagKey = "";
            } else {
                // myLooper is null on a thread without a Looper, which also differs from the main
                // looper, so such threads pass.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    return true;
                }
                msg = StringLookup.lookup("", "");
                tagText = "";
                tagKey = "";
            }
        // Every rejecting branch reaches this single log call with its own message, then returns
        // false.
        Log.e(StringLookup.lookup(tagText, tagKey), msg);
        return false;
    }

}
