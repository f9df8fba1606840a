// Stand-in for the Qy ad SDK's internal AdLoadCallback (its own class is not in the first commit): called members only.
package com.norvabex.sspsdk.cache3;

public interface AdLoadCallback {
}
