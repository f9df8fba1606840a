/*
 * Holds one attribution record (a click id, two optional text fields and the source it came from)
 * and converts the source enum to and from its constant name, for example for storage.
 */
package ads.clickid2;

import com.bytedance.ads.convert.IClickIdReceiver;

public class ClickIdData {
    public String clickId;
    public String extraInfo;
    public String extraData;
    public IClickIdReceiver.ClickIdFrom from;

    public ClickIdData(String clickId, String extraInfo, String extraData, IClickIdReceiver.ClickIdFrom from) {
        this.clickId = clickId;
        this.extraInfo = extraInfo;
        this.extraData = extraData;
        this.from = from;
    }

    /**
     * Returns null both for a null name and for a name that matches no ClickIdFrom constant; the
     * mismatch only prints a stack trace and is not rethrown.
     */
    public static IClickIdReceiver.ClickIdFrom parseFrom(String fromName) {
        if (fromName != null) {
            try {
                return IClickIdReceiver.ClickIdFrom.valueOf(fromName);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getFromName() {
        return from == null ? null : from.name();
    }
}
