package velroza;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One part of the device header: its name and the fields it adds. Handlers override the name and the
 * filling under several names; each name passes on to the next, so a call reaches the one written.
 */
public abstract class BaseHandler {
    /** Whether the part may be read again when the header is refreshed. */
    public final boolean refreshable;
    /** Whether the part must be read again before each send. */
    public final boolean volatileValue;

    public BaseHandler(boolean refreshable, boolean volatileValue) {
        this.refreshable = refreshable;
        this.volatileValue = volatileValue;
    }

    public String getName() {
        return getMetaDataKey();
    }

    public String getMetaDataKey() {
        return getKey();
    }

    public String getKey() {
        return getClass().getSimpleName();
    }

    /** Adds the part's fields; false when they could not be had yet. */
    public boolean addFields(JSONObject json) throws JSONException {
        return fillData(json);
    }

    public boolean fillData(JSONObject json) throws JSONException {
        return collectOsInfo(json);
    }

    public boolean collectOsInfo(JSONObject json) throws JSONException {
        return putInfo(json);
    }

    public boolean putInfo(JSONObject json) throws JSONException {
        return populate(json);
    }

    public boolean populate(JSONObject json) throws JSONException {
        return handle(json);
    }

    public boolean handle(JSONObject json) throws JSONException {
        return true;
    }
}
