// Stand-in for the MobAd template engine's render result listener; the builder's onError hands on to onRenderFailed.
package com.ixtavio.mobad.template.view2;

public interface ErrorListener {
    void onRenderFailed(String error);

    void onRenderSuccess();

    default void onError(String error) {
        onRenderFailed(error);
    }
}
