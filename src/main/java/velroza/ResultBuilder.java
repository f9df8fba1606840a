/*
 * Produces a copy of the captured JSON object, extended with one key whose value is read from the
 * owner's holder when the task is called.
 */
package velroza;

import org.json.JSONObject;

public class ResultBuilder implements Log2.Tasks.Callable2 {
    public final JSONObject data;
    public final JsonUtils owner;

    @Override
    public Object call() {
        JSONObject jsonObject = new JSONObject();
        ViewInfoHelper.copyJsonInto(this.data, jsonObject);
        String key = StringTable.StringLookup.lookup("", "");
        try {
            // A failed put is swallowed, so the copy is still returned, only without the key.
            jsonObject.put(key, this.owner.holder.value);
        } catch (Throwable unused) {
        }
        return jsonObject;
    }

    public ResultBuilder(JsonUtils jsonUtils, JSONObject jsonObject) {
        this.owner = jsonUtils;
        this.data = jsonObject;
    }
}
