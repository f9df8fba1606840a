// Stand-in for the Qy ad SDK's SplashAdLoader (not in the first commit): the members its callers use.
package com.norvabex.sspsdk.splash;

public class SplashAdLoader {
}
