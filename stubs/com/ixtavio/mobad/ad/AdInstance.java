// Stand-in for the MobAd SDK's loadable ad interface (called members only).
package com.ixtavio.mobad.ad;

import java.util.List;

public interface AdInstance extends AdInteraction {

    void loadAd();

    void loadAd(int timeoutMills);

    void loadAd(String adPlacementToken);

    void loadAd(String adPlacementToken, int timeoutMills);

    void loadAd(String adPlacementToken, int timeoutMills, List<String> activeXList);

    void loadAd(String adPlacementToken, int timeoutMills, List<String> activeXList, String account);

    void loadAd(List<String> activeXList);

    void loadAd(int timeoutMills, List<String> activeXList);

    void loadAdWithAccount(String account);

    void loadAdWithAccount(int timeoutMills, String account);

    void destroy();

    boolean isValid();

    /** Whether the ad is loaded and may show: its loaders ask isReady, its implementors write isValid. */
    default boolean isReady() {
        return isValid();
    }

    int getState();

    /**
     * What an ad reports while it loads and shows. The loaders call onFailed/onLoaded/onFinished; some implementors
     * write them as onError/onSuccess/onComplete, to which the loaders' names hand on.
     */
    interface AdCallback {
        default void onFailed(int code, String message) {
            onError(code, message);
        }

        default void onLoaded() {
            onSuccess();
        }

        default void onFinished() {
            onComplete();
        }

        default void onError(int code, String message) {
        }

        default void onSuccess() {
        }

        default void onComplete() {
        }
    }
}
