package app.adsdk;

/** Gives the device id that the channel analytics SDK keeps. */
public interface IdProvider {
    String getDeviceId();
}
