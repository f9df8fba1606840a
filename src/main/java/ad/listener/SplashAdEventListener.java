/*
 * Splash ad events: an error code, a click, display, a skip, or its time running out.
 */
package ad.listener;

public interface SplashAdEventListener {
    void onError(String code);
    void onAdClicked();
    void onAdTimeOver();
    void onAdShow();
    void onAdSkip();
}
