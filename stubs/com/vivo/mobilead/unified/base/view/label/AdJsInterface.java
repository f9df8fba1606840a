// Stand-in for the vivo ad SDK's page bridge of an interactive ad: what the page may ask of the ad.
package com.vivo.mobilead.unified.base.view.label;

public interface AdJsInterface {
    void downloadApp();

    Boolean isViewable();

    void reportAdEvent(String eventType, String extrasJSONArray);
}
