/*
 * Supplies a JSON payload on demand for EventBus. Each get() builds a new object holding the
 * owner's reportJson and a copy of params, under two looked-up keys. The params object itself is
 * never placed in the payload; only the copy made by copyJsonInto is.
 */
package velroza;

import app.logging.EventBus;
import strings.StringLookup;

import org.json.JSONObject;

public class PayloadBuilder implements EventBus.ValueProvider {
   public final SyncManager owner;
   public final JSONObject params;

   @Override
   public Object get() {
      JSONObject payload = new JSONObject();
      JSONObject paramsCopy = new JSONObject();
      ViewInfoHelper.copyJsonInto(this.params, paramsCopy);
      String reportKey = StringLookup.lookup("", "");

      try {
         // If this put throws, the params copy is never added, and the payload may hold only the
         // report or nothing at all.
         payload.put(reportKey, this.owner.reportJson);
         payload.put(StringLookup.lookup("", ""), paramsCopy);
      } catch (Throwable e) {
         // a partly filled payload is returned
      }

      return payload;
   }

   public PayloadBuilder(SyncManager owner, JSONObject params) {
      this.owner = owner;
      this.params = params;
   }
}
