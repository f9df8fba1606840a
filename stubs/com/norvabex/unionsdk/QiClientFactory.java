// Stand-in for the Qy ad SDK's QiClientFactory (not in the first commit): the members its callers use.
package com.norvabex.unionsdk;

public class QiClientFactory {
}
