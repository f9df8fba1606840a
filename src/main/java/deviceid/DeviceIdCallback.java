package deviceid;

/** The answer of a device id request. */
public interface DeviceIdCallback {
    void onSuccess(String id);

    void onError(Exception e);
}
