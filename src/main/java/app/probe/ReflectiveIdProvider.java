/*
 * Obtains an ID by calling a method through reflection. The static initializer loads a class named
 * by StringLookup, creates an instance with its no-argument constructor and looks up a public
 * method taking a Context. The three static fields hold these results. isAvailable reports whether
 * all three were set, and getId invokes the method with the caller's context and uses a non-null
 * return as the ID string.
 */
package app.probe;

import android.content.Context;

import androidx.annotation.NonNull;

import deviceid.IdProvider;
import app.logging.AppLogger;
import app.logging.Logger2;
import app.strings.StringLookup;

import java.lang.reflect.Method;

/**
 * ID provider that obtains its ID by invoking a method on a class loaded via reflection.
 */
public final class ReflectiveIdProvider implements IdProvider {
    public static Class<?> firstService;
    public static Object secondService;
    public static Method serviceMethod;

    static {
        String first = StringLookup.lookup("","");
        Throwable meth;
        // Steps run in order, so an early failure leaves later fields null: if the class loads but
        // the method is missing, firstService and secondService are set, serviceMethod stays null
        // and isAvailable returns false.
        try {
            Class<?> cls = Class.forName(first);
            firstService = cls;
            secondService = cls.newInstance();
            String str = StringLookup.lookup("","");
            Class<?> clazz = ReflectiveIdProvider.firstService;
            serviceMethod = clazz.getMethod(str, Context.class);
        } catch (Throwable th) {
            meth = th;
            AppLogger.getInstance().logAtLevelThrowable(1, StringLookup.lookup("",""), meth, new Object[0]);
        }
    }

    @Override
    public String getName() {
        return StringLookup.lookup("","");
    }

    @Override
    public boolean isSupported(Context ctx) {
        // The context is ignored; support depends only on the static lookup done when the class
        // initialized.
        return isAvailable();
    }

    @Override
    public IdResult getId(@NonNull Context app) {
        try {
            IdResult r = new IdResult();
            Method method = serviceMethod;
            Object result = secondService;
            String id = null;
            if (result != null && method != null) {
                try {
                    // A thrown invocation, or a ClassCastException from a non-String return,
                    // leaves the id null instead of failing the call.
                    Object pResult = method.invoke(result, app);
                    if (pResult != null) {
                        id = (String) pResult;
                    }
                } catch (Throwable e) {
                    id = null;
                }
            }
            // An IdResult is returned even when the reflective lookup failed, carrying a null id.
            r.id = id;
            return r;
        } catch (Throwable t) {
            // Only failures outside the invocation reach this catch and produce a null result.
            AppLogger.getInstance().logAtLevelThrowable(1, StringLookup.lookup("",""), t, new Object[0]);
            return null;
        }
    }

    // Available only if the reflective lookup in the static initializer succeeded
    public static boolean isAvailable() {
        return firstService != null && secondService != null && serviceMethod != null;
    }
}
