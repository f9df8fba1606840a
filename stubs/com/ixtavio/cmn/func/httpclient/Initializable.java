// Stand-in for the SDK's init interface (called members only).
package com.ixtavio.cmn.func.httpclient;

import android.content.Context;

public interface Initializable {
    void init(Context context);
}
