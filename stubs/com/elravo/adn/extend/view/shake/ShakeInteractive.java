// Stand-in for the Noah SDK's shake view contract (vendor SDK not served).
package com.elravo.adn.extend.view.shake;

import com.elravo.adn.extend.InteractiveCallback;

public interface ShakeInteractive {
    void setInteractiveCallback(InteractiveCallback callback, String shakeRange, boolean isFullScreen);
}
