/*
 * Forwards a JSON payload to a method found by reflection on up to two classes, each resolved by
 * name through ViewInfoHelper.findClass. handle tries the two class names in turn. Each attempt
 * sits in its own try block, so a failure in the first still lets the second run, and handle
 * returns true whenever it completes. invokeMethod makes a fresh instance through the no-argument
 * constructor on every call and passes the payload along with the client's application object.
 */
package velroza;

import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class ReflectiveJsHandler extends BaseHandler {
    /**
     * Supplies the logger for traces and the application object given to each target method.
     */
    public final AppLogClient bridge;

    public final void invokeMethod(String className, JSONObject jsonObject) {
        Class<?> cls = ViewInfoHelper.findClass(className);
        // A null class means the name did not resolve; the name is traced and the call returns
        // without throwing.
        if (cls == null) {
            this.bridge.logger.trace(StringTable.StringLookup.lookup("", "") + className
                    + StringTable.StringLookup.lookup("", ""));
            return;
        }
        String methodName = StringTable.StringLookup.lookup("", "");
        try {
            // the target method takes the payload and the client's context
            Method declaredMethod = cls.getDeclaredMethod(methodName, JSONObject.class, Context.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(cls.newInstance(), jsonObject, this.bridge.application);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handle(JSONObject jsonObject) {
        try {
            invokeMethod(StringTable.StringLookup.lookup("", ""), jsonObject);
        } catch (Throwable e) {
            Log2.Logger2 logger = this.bridge.logger;
            logger.trace(StringTable.StringLookup.lookup("", ""), new Object[]{e});
        }
        try {
            invokeMethod(StringTable.StringLookup.lookup("", ""), jsonObject);
        } catch (Throwable e) {
            Log2.Logger2 logger = this.bridge.logger;
            logger.trace(StringTable.StringLookup.lookup("", ""), new Object[]{e});
        }
        return true;
    }

    public ReflectiveJsHandler(@NonNull AppLogClient appLogClient) {
        super(true, false);
        this.bridge = appLogClient;
    }

    @Override
    public String getName() {
        return StringTable.StringLookup.lookup("", "");
    }
}
