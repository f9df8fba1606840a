package app.device2;

/** The Java side's calls into the security engine; the stand-in engine hands each to the registered handler. */
public final class ReflectBridge {
    private ReflectBridge() {
    }

    public static Object call(int action, int schemeMark, long code, String name, Object args) {
        return MaterialHelper.call(action, schemeMark, code, name, args);
    }
}
