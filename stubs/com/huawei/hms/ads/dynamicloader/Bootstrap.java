// Stand-in for the Huawei ads dynamic loader's load failure that carries a result bundle for the caller.
package com.huawei.hms.ads.dynamicloader;

import android.os.Bundle;

public class Bootstrap extends Exception {
    public Bundle resultBundle;

    public Bootstrap(String message, Bundle resultBundle) {
        super(message);
        this.resultBundle = resultBundle;
    }
}
