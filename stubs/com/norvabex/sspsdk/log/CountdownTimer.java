// Stand-in for the Qy ad SDK's countdown timer (not in the first commit).
package com.norvabex.sspsdk.log;

public class CountdownTimer {
    public interface Callback {
    }
}
