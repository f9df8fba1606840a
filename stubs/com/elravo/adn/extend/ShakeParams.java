// Stand-in for the Noah SDK's shake result (vendor SDK not served).
package com.elravo.adn.extend;

public class ShakeParams {
    public int multiSlideActionType;
}
