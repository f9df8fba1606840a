/*
 * Ad callbacks for readiness, display, click, closing, render failure, and load failure with a
 * message.
 */
package ad.listener;

public interface SolneNiaListener {

    void onRenderFail();

    void onAdReady();

    void onADClosed();

    void onAdShow();

    void onAdClick();

    void onAdFail(String msg);
}
