/*
 * Writes the SIM country ISO code from the telephony service into a JSON report. If the service is
 * unavailable nothing is written. The method returns true in both cases.
 */
package velroza;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SimInfo extends BaseHandler {

    public final Context context;

    public SimInfo(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public String getKey() {
        return StringTable.StringLookup.lookup("", "");
    }

    @Override
    public boolean putInfo(JSONObject json) throws JSONException {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(StringTable.StringLookup.lookup("", ""));
        if (manager != null) {
            // The value goes through `JsonUtils.putValue` rather than `json.put`, so that helper
            // decides how an empty or null code is stored.
            String simCountryIso = manager.getSimCountryIso();
            JsonUtils.putValue(json, StringTable.StringLookup.lookup("", ""), simCountryIso);
        }
        return true;
    }
}
