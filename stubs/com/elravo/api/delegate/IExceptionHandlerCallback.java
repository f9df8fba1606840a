// Stand-in for the Noah SDK's crash cleanup callback (vendor SDK not served).
package com.elravo.api.delegate;

import java.util.List;

public interface IExceptionHandlerCallback {
    List<String> tobeClearedCaches();

    boolean isSplashShowing();
}
