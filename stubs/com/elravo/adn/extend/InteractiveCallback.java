// Stand-in for the Noah SDK's interactive-view callback (vendor SDK not served).
package com.elravo.adn.extend;

public interface InteractiveCallback {
    String getInteractTipText();

    void onShake(ShakeParams params);

    void onSlideUnlock();

    void onMultipleBtnClick(String key, int index);
}
