/*
 * Holds device and app identifiers as public fields and converts them to and from a flat
 * JSONObject whose keys come from StringLookup. toJsonObject and fromJsonObject handle the same
 * fields in the same order, so a field added to the class needs a matching line in both. The few
 * setters and getters cover only some fields, and the rest are read and written directly.
 */
package velroza;

import org.json.JSONObject;

import strings.StringLookup;

public final class DeviceInfoPayload extends JsonModel {
    public String deviceId;

    public String imsi;

    public String brand;

    public String model;

    public String osVersion;

    public String language;

    public String androidId;

    public String networkOperator;

    public String packageName;

    public String appName;

    public String simOperator;

    public String resolution;

    /**
     * Boxed so an unset value can be null and be left out of toJsonObject's output, which a
     * primitive int could not be.
     */
    public Integer densityDpi;

    public String manufacturer;

    public String timezone;

    public String macAddress;

    public String screenSize;

    public String buildId;

    public String kernelVersion;

    public String networkType;

    public String appVersion;

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final String getNetworkType() {
        return networkType;
    }

    @Override
    public JSONObject toJsonObject() {
        // Android's JSONObject.put removes the key when the value is null, so any unset field is
        // omitted from the result rather than written as JSON null.
        try {
            JSONObject object = new JSONObject();
            object.put(StringLookup.lookup("", ""), deviceId);
            object.put(StringLookup.lookup("", ""), imsi);
            object.put(StringLookup.lookup("", ""), brand);
            object.put(StringLookup.lookup("", ""), model);
            object.put(StringLookup.lookup("", ""), osVersion);
            object.put(StringLookup.lookup("", ""), language);
            object.put(StringLookup.lookup("", ""), androidId);
            object.put(StringLookup.lookup("", ""), networkOperator);
            object.put(StringLookup.lookup("", ""), packageName);
            object.put(StringLookup.lookup("", ""), appName);
            object.put(StringLookup.lookup("", ""), simOperator);
            object.put(StringLookup.lookup("", ""), resolution);
            object.put(StringLookup.lookup("", ""), densityDpi);
            object.put(StringLookup.lookup("", ""), manufacturer);
            object.put(StringLookup.lookup("", ""), timezone);
            object.put(StringLookup.lookup("", ""), macAddress);
            object.put(StringLookup.lookup("", ""), screenSize);
            object.put(StringLookup.lookup("", ""), buildId);
            object.put(StringLookup.lookup("", ""), kernelVersion);
            object.put(StringLookup.lookup("", ""), networkType);
            object.put(StringLookup.lookup("", ""), appVersion);
            return object;
        } catch (Throwable thrown) {
            // A JSONException from put is rethrown unchecked, so the method needs no throws clause
            // and callers see the original exception.
            throw sneakyThrow(thrown);
        }
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    @Override
    public void fromJsonObject(JSONObject object) {
        // A null object leaves every field as it was. Otherwise every field is overwritten, so a
        // key missing from the object resets a previously set value to null.
        if (object != null) {
            deviceId = object.optString(StringLookup.lookup("", ""), null);
            imsi = object.optString(StringLookup.lookup("", ""), null);
            brand = object.optString(StringLookup.lookup("", ""), null);
            model = object.optString(StringLookup.lookup("", ""), null);
            osVersion = object.optString(StringLookup.lookup("", ""), null);
            language = object.optString(StringLookup.lookup("", ""), null);
            androidId = object.optString(StringLookup.lookup("", ""), null);
            networkOperator = object.optString(StringLookup.lookup("", ""), null);
            packageName = object.optString(StringLookup.lookup("", ""), null);
            appName = object.optString(StringLookup.lookup("", ""), null);
            simOperator = object.optString(StringLookup.lookup("", ""), null);
            resolution = object.optString(StringLookup.lookup("", ""), null);
            // optInt with no fallback yields 0 for a missing or non-numeric key, so the round trip
            // is lossy: a null densityDpi is omitted by toJsonObject and comes back as 0, not
            // null.
            densityDpi = object.optInt(StringLookup.lookup("", ""));
            manufacturer = object.optString(StringLookup.lookup("", ""), null);
            timezone = object.optString(StringLookup.lookup("", ""), null);
            macAddress = object.optString(StringLookup.lookup("", ""), null);
            screenSize = object.optString(StringLookup.lookup("", ""), null);
            buildId = object.optString(StringLookup.lookup("", ""), null);
            kernelVersion = object.optString(StringLookup.lookup("", ""), null);
            networkType = object.optString(StringLookup.lookup("", ""), null);
            appVersion = object.optString(StringLookup.lookup("", ""), null);
        }
    }

    public final void setImsi(String imsi) {
        this.imsi = imsi;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler treat T as an unchecked exception at the call site,
        // while at runtime the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
