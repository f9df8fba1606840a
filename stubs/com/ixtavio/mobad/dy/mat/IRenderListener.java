// Stand-in for the dynamic-template engine's render listener: the material loaded, or failed with the error.
package com.ixtavio.mobad.dy.mat;

import java.util.Map;

public interface IRenderListener {
    void onLoadFailed(Map map, String error);

    void onLoadSuccess(Map map);
}
