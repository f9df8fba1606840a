// Stand-in for the Huawei ads dynamic loader's object wrapping for in-process calls.
package com.huawei.hms.ads.uiengineloader;

import android.os.Binder;
import android.os.IBinder;

import com.huawei.hms.ads.dynamic.IObjectWrapper;

public final class ObjectWrapperUtil {
    private static final class Wrapper extends Binder implements IObjectWrapper {
        final Object value;

        Wrapper(Object value) {
            this.value = value;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    public static IObjectWrapper wrap(Object value) {
        return new Wrapper(value);
    }

    public static Object unwrap(IObjectWrapper wrapper) {
        return wrapper instanceof Wrapper ? ((Wrapper) wrapper).value : null;
    }
}
