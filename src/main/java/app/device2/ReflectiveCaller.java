package app.device2;

import android.content.Context;

import java.lang.reflect.Method;

import app.strings.StringLookup;

/** Reads a vendor's id through its system class: a static method taking the context. */
public class ReflectiveCaller {
    private final Context context;

    public ReflectiveCaller(Context context) {
        this.context = context;
    }

    public String invokeMethod() {
        try {
            Class<?> cls = Class.forName((String) ReflectBridge.call(16777217, 0, 0L, StringLookup.lookup("", ""), new byte[]{}));
            Method method = cls.getMethod((String) ReflectBridge.call(16777217, 0, 0L, StringLookup.lookup("", ""), new byte[]{}),
                    Context.class);
            Object value = method.invoke(null, context);
            return value == null ? null : value.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
