/*
 * Reads one value from the app's manifest meta-data and copies it into the supplied JSON object
 * under a looked-up key; the package name comes from the stored context.
 */
package velroza;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

public class MetaDataHandler extends BaseHandler {

    public final Context context;

    public MetaDataHandler(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public String getMetaDataKey() {
        return StringTable.StringLookup.lookup("", "");
    }

    @Override
    public boolean fillData(JSONObject jsonObject) {
        // Every path returns true, including when the package lookup fails, the meta-data is
        // absent or the key is empty; in those cases nothing is written.
        String packageName = context.getPackageName();
        Bundle metaData;
        try {
            ApplicationInfo info =
                    context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (Throwable e) {
            Log2.LoggerFactory.getInstance().error(StringTable.StringLookup.lookup("", ""), e, new Object[0]);
            return true;
        }
        String key = StringTable.StringLookup.lookup("", "");
        if (metaData == null || TextUtils.isEmpty(key)) {
            return true;
        }

        String valueKey = StringTable.StringLookup.lookup("", "");
        try {
            String value = metaData.getString(key);
            // getString yields null when the key is missing, and org.json's put with a null value
            // removes any existing mapping instead of storing one.
            jsonObject.put(valueKey, value);
        } catch (Throwable e) {
            Log2.LoggerFactory.getInstance().error(StringTable.StringLookup.lookup("", ""), e, new Object[0]);
        }
        return true;
    }
}
