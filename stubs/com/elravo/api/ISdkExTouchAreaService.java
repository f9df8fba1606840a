// Stand-in for the Noah SDK's extended touch-area service of an ad.
package com.elravo.api;

public interface ISdkExTouchAreaService {
    void updateService();
}
