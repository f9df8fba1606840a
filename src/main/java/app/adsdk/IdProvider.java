package app.adsdk;

/** Hands the event log a device id of the app's own choosing (in place of the one it reads). */
public interface IdProvider {
    String getDeviceId();
}
