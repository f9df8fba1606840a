// Stand-in for the Qy ad SDK's click handler (not in the first commit).
package com.norvabex.sspsdk.click;

public interface ClickHandler {
    class Config {
    }
}
