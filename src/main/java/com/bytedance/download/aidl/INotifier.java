package com.bytedance.download.aidl;

import android.os.Bundle;

/**
 * The notifier binder {@link e} under the method names its receivers implement.
 */
public interface INotifier extends e {
    void notifyPrimitives(int intValue, long longValue, boolean booleanValue, float floatValue, double doubleValue, String stringValue);

    void notifyBundle(int result, Bundle bundle);

    abstract class Stub extends e.a implements INotifier {
        @Override
        public void a(int p0, long p1, boolean p2, float p3, double p4, String p5) {
            notifyPrimitives(p0, p1, p2, p3, p4, p5);
        }

        @Override
        public void a(int p0, Bundle p1) {
            notifyBundle(p0, p1);
        }
    }
}
