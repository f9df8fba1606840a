// Stand-in for the Huawei ads dynamic loader's binder-wrapped object.
package com.huawei.hms.ads.dynamic;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
