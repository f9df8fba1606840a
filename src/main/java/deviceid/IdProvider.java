package deviceid;

import android.content.Context;

/**
 * One source of the device's advertising id (a vendor service, provider or setting). The sources name the
 * lookup in two ways; each name passes on to the other, so a source writes one of them.
 */
public interface IdProvider {

    String getName();

    default IdResult getId(Context context) {
        return queryId(context);
    }

    default IdResult queryId(Context context) {
        return getId(context);
    }

    boolean isSupported(Context context);

    /** The id a source found, whether the user limited ad tracking,. */
    class IdResult {
        public String id;
        public boolean limitTracking;
    }
}
