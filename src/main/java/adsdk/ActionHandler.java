package adsdk;

import app.adsdk.NetworkCallback;
import app.adsdk.StateCallback;

/** An instance of the channel analytics SDK: its ids and the observers of its state and sends. */
public interface ActionHandler {
    void addObserver(StateCallback observer);

    void addListener(NetworkCallback listener);

    String getDid();

    String getUserId();

    String getSdkVersion();

    String getSdkInfo();
}
