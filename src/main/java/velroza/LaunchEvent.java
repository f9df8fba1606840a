package velroza;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's launch, as an event of the event log; a retry count of -1 marks a launch the server refused. */
public class LaunchEvent extends BaseEvent {
    public int retryCount;

    @NonNull
    @Override
    public String getEventName() {
        return "launch";
    }

    @Override
    public JSONObject toTypedJson() throws JSONException {
        JSONObject json = new JSONObject();
        writeCommonFields(json);
        json.put("retry_count", retryCount);
        return json;
    }
}
