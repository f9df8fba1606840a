/*
 * Writes a device id field into the JSON being assembled when settings enable it, taking the id
 * from settings or, if that is empty, from a helper lookup.
 */
package velroza;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import velroza.Log2;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdItem extends BaseHandler {
    public final Context mContext;
    public final SyncManager mConfig;

    public DeviceIdItem(Context context, SyncManager config) {
        super(false, false);
        this.mContext = context;
        this.mConfig = config;
    }

    @Override
    public String getName() {
        return ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }

    @Override
    public boolean addFields(JSONObject json) throws JSONException {
        if (mConfig.settings.isDeviceIdEnabled()) {
            String deviceId = mConfig.settings.getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    deviceId = com.bytedance.bdtracker.iXyml2_2.UxhSlYxRhr(mContext, mConfig);
                } catch (ExecutionException | InterruptedException e) {
                    // keep the empty id
                } catch (TimeoutException e) {
                    Log2.getInstance().error(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), e, new Object[0]);
                } catch (Exception e2) {
                    // keep the empty id
                }
            }
            JsonUtils.put(json, ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), deviceId);
        }
        return true;
    }
}
