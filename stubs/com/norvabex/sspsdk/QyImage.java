// Stand-in for the Qy ad SDK's QyImage (not in the first commit): the members its callers use.
package com.norvabex.sspsdk;

public class QyImage {
}
