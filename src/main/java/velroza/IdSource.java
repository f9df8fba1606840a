package velroza;

import org.json.JSONArray;

/** Where the event log client reads the device's ids. */
public interface IdSource {
    String getImei();

    String getSerial();

    String getLocalId();

    String getUuid();

    /** Forgets the id kept under the key. */
    void storeId(String key);

    String[] getIdList();

    JSONArray getAppList();

    String getKey();
}
