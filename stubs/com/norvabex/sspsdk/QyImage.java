// Stand-in for the Qy ad SDK's public ad image.
package com.norvabex.sspsdk;

public interface QyImage {
}
