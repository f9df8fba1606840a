/*
 * Adds a header flag to an event's params before it is sent. When the config flag is on, one of
 * two strings is chosen by whether the fallback id type is 2. Errors are logged at level 4 and
 * never rethrown.
 */
package velroza;

import com.bytedance.bdtracker.cUR4ir_2;

import device.FallbackIdReader;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class RequestHeaderFiller {
    public final cUR4ir_2 context;

    public RequestHeaderFiller(cUR4ir_2 trackerContext) {
        this.context = trackerContext;
    }

    public void fillHeader(BaseEvent baseEvent) {
        try {
            // Existing params are edited in place; a new object is used only when params is null.
            JSONObject jSONObject = baseEvent.params == null ? new JSONObject() : baseEvent.params;
            if (this.context.MyqMR1zK54.config.isHeaderFlagEnabled()) {
                jSONObject.put(StringTable.StringLookup.lookup("", ""), FallbackIdReader.getType(this.context.MyqMR1zK54()) == 2 ? StringTable.StringLookup.lookup("", "") : StringTable.StringLookup.lookup("", ""));
            }
            Placeholder placeholder = this.context.giN63zcdf.extension;
            // An event with null params keeps null when nothing was added.
            if (jSONObject.length() > 0) {
                baseEvent.params = jSONObject;
            }
        } catch (Throwable th) {
            Log2.Logger2 logger = this.context.giN63zcdf.logger;
            List singletonList = Collections.singletonList(StringTable.StringLookup.lookup("", ""));
            Object[] objArr = new Object[0];
            logger.logAtLevelTaggedThrowable(4, singletonList, StringTable.StringLookup.lookup("", ""), th, objArr);
        }
    }
}
