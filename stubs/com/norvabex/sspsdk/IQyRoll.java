// Stand-in for the Qy ad SDK's roll ad interface (not in the first commit).
package com.norvabex.sspsdk;

public interface IQyRoll {
    interface IRollAdInteractionListener {
    }
}
