/*
 * Adds a JSON object of extra data, gathered from the context by ExtraDataProvider, when the sync
 * manager says a sync is needed.
 */
package velroza;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExtraDataItem extends BaseHandler {

    public final Context mContext;
    public final SyncManager mConfig;

    public ExtraDataItem(Context context, SyncManager config) {
        super(true, false);
        this.mContext = context;
        this.mConfig = config;
    }

    @Override
    public String getName() {
        return ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }

    @Override
    public boolean addFields(JSONObject json) throws JSONException {
        SharedPreferences prefs = mConfig.prefs;
        if (mConfig.isSyncNeeded()) {
            Map extraData = ExtraDataProvider.collect(this.mContext);
            if (extraData != null) {
                JSONObject extraJson = new JSONObject(extraData);
                json.put(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), extraJson);
                return true;
            } else {
                return false;
            }
        }
        return true;
    }
}
