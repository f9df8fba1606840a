// Stand-in for the Baidu location SDK's direction sensor under the engine's name: OrientationSensor.
package com.baidu.location.cache;

public class x {
    private static final x INSTANCE = new x();

    public static x a() { return INSTANCE; }

    public void e() { OrientationSensor.getInstance().registerSensors(); }
    public void f() { OrientationSensor.getInstance().unregisterSensors(); }
}
