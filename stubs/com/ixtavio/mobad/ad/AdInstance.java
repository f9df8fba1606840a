// Stand-in for the MobAd SDK's loadable ad interface (called members only).
package com.ixtavio.mobad.ad;

import com.ixtavio.mobad.base.Constants;

import java.util.List;

/** A load without a placement is for the default one, without a timeout it waits 30 s. */
public interface AdInstance extends AdInteraction {

    default void loadAd() {
        loadAd(Constants.defaultPlacement());
    }

    default void loadAd(int timeoutMills) {
        loadAd(Constants.defaultPlacement(), timeoutMills);
    }

    default void loadAd(String adPlacementToken) {
        loadAd(adPlacementToken, 30000);
    }

    void loadAd(String adPlacementToken, int timeoutMills);

    void loadAd(String adPlacementToken, int timeoutMills, List<String> activeXList);

    void loadAd(String adPlacementToken, int timeoutMills, List<String> activeXList, String account);

    default void loadAd(List<String> activeXList) {
        loadAd(Constants.defaultPlacement(), 30000, activeXList);
    }

    default void loadAd(int timeoutMills, List<String> activeXList) {
        loadAd(Constants.defaultPlacement(), timeoutMills, activeXList);
    }

    default void loadAdWithAccount(String account) {
        loadAd(Constants.defaultPlacement(), 30000, null, account);
    }

    default void loadAdWithAccount(int timeoutMills, String account) {
        loadAd(Constants.defaultPlacement(), timeoutMills, null, account);
    }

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
